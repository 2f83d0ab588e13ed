/*
 * Renders a lesson's HTML text, passed in through the fragment arguments, inside a WebView.
 * onCreate reads the text, and initViews configures the WebView, installs error callbacks that
 * log, runs the text through AnalyticsUtils.formatHtml and loads the result with no base URL.
 */
package com.velrarel.zhskt.ui.fragment;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseFragment;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.widget.NoScrollWebView;

public class ClassDetailFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.web_view)
    NoScrollWebView webView;

    private String content;

    /**
     * Stored under "content", the key onCreate reads back.
     */
    public static ClassDetailFragment newInstance(String content) {
        ClassDetailFragment fragment = new ClassDetailFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            content = getArguments().getString("content");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_detail;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initViews() {

        WebSettings webSettings = webView.getSettings();
        // Scripts, DOM storage and file access are all turned on for the loaded HTML.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays the page out at its declared width and then zooms
        // out so that width fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // Both onReceivedError overloads only log under the tag "Check" and then defer to the
            // default handling; the request-based one is the overload API 23 and later deliver.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d("Check", "onReceivedError");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.d("Check", "onReceivedError");
                super.onReceivedError(view, request, error);
            }

            // Reports HTTP error responses, status 400 and up; like the handlers above it only
            // logs.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Log.d("Check", "onReceivedHttpError");
                super.onReceivedHttpError(view, request, errorResponse);
            }
        });

        // The encoding the WebView falls back on; the load call below names utf-8 for this data as
        // well.
        webSettings.setDefaultTextEncodingName("UTF-8");
        String data = AnalyticsUtils.formatHtml(content);
        // Appending "" turns a null result into the text "null". The HTML is passed as it is, not
        // as a URL, so "#" and "%" in it stay text; utf-8 tells the WebView how to decode it.
        webView.loadDataWithBaseURL(null, data + "", "text/html", "utf-8", null);

        // Consume long clicks so no context menu appears
        webView.setOnLongClickListener(v -> true);
    }


}
