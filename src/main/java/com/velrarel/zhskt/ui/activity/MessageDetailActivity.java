/*
 * Shows one news item fetched by id. initViews sets up the WebView and a presenter, and loadDetail
 * shows the loading dialog and requests the item. showMessageDetail then fills in the title, time,
 * view count, HTML body and previous/next rows. Tapping a row repeats loadDetail with that
 * neighbour's id, replacing the shown item. The dialog is dismissed by whichever success,
 * completion or error callback arrives.
 */
package com.velrarel.zhskt.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.MessageDetailBean;
import com.velrarel.zhskt.presenter.MessageDetailPresenter;
import com.velrarel.zhskt.ui.dialog.MessageDetailContract;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.ToastUtils;

public class MessageDetailActivity extends BaseActivity implements MessageDetailContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_up_name)
    TextView tvUpName;
    @BindView(R.id.tv_next_name)
    TextView tvNextName;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.ll_up)
    LinearLayout llUp;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    private MessageDetailPresenter presenter;
    /**
     * Last loaded item; the previous/next click handler reads its neighbour links.
     */
    private MessageDetailBean detail;

    @Override
    public void initViews() {
        // Defaults to 0 when the launching intent has no id extra.
        int id = getIntent().getIntExtra("id", 0);
        getToolbarTitle().setText("资讯详情");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // After each page load the client runs fitImagesToWidth; the error callbacks only log and
        // defer to the default behaviour.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                fitImagesToWidth();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Log.d("Check", "onReceivedHttpError");
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d("Check", "onReceivedError");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // The request-based overload exists from API 23, hence the TargetApi marker; the older
            // overload covers earlier versions.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                Log.d("Check", "onReceivedError");
                super.onReceivedError(view, req, rerr);
            }
        });
        webSettings.setDefaultTextEncodingName("UTF-8");
        presenter = new MessageDetailPresenter();
        presenter.attachView(this);
        loadDetail(id);
    }

    private void loadDetail(int id) {
        loadingDialog.show();
        presenter.loadMessageDetail(id);
    }

    @Override
    public void showMessageDetail(MessageDetailBean result) {
        loadingDialog.dismiss();
        detail = result;
        tvTitle.setText(detail.getTitle());
        tvTime.setText(detail.getUpdate_time());
        tvCount.setText(detail.getViews() + "");
        // History is cleared before each new body is loaded.
        webView.clearHistory();
        String content = this.detail.getContent();
        if (content != null && !content.isEmpty()) {
            content = content.replaceAll("img src=\"http://", "img src=\"https://");
            String formatHtml = AnalyticsUtils.formatHtml(content);
            // A null base URL loads the formatted HTML directly as UTF-8 data.
            webView.loadDataWithBaseURL(null, formatHtml, "text/html", "utf-8", null);
        }
        // Each neighbour row is shown only when that article exists, and its title text is cleared
        // when the row is hidden.
        if (detail.getPrev_article() != null) {
            llUp.setVisibility(View.VISIBLE);
            tvUpName.setText(detail.getPrev_article().getTitle());
        } else {
            llUp.setVisibility(View.GONE);
            tvUpName.setText("");
        }

        if (detail.getNext_article() != null) {
            llNext.setVisibility(View.VISIBLE);
            tvNextName.setText(detail.getNext_article().getTitle());
        } else {
            llNext.setVisibility(View.GONE);
            tvNextName.setText("");
        }
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
    }

    @Override
    public void showError(String msg) {
        loadingDialog.dismiss();
        ToastUtils.showToast(context, msg);
    }

    @OnClick({R.id.ll_next, R.id.ll_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_next:
                if (detail.getNext_article() != null) {
                    loadDetail(detail.getNext_article().getId());
                }
                break;
            case R.id.ll_up:
                if (detail.getPrev_article() != null) {
                    loadDetail(detail.getPrev_article().getId());
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    /**
     * Injects script that caps every img at the view's width and keeps its proportions. It needs
     * the JavaScript enabled in initViews, and it does nothing once webView is null.
     */
    private void fitImagesToWidth() {
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }
}
