/*
 * Shows a notice, a web page or a piece of HTML in a WebView, chosen by the intent's open_type
 * extra. Type 1 loads the url extra with JavaScript enabled and a progress bar. Type 2 shows the
 * content extra under the about-us title. Any other value asks NoticeDetailPresenter for the
 * notice with the id extra; the presenter then calls showMessageDetail, showError or
 * onRequestComplete. The HTML paths all go through buildHtml and loadHtml. The back key steps back
 * through the WebView's history before leaving the activity.
 */
package com.velrarel.zhskt.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.MessageDetailBean;
import com.velrarel.zhskt.presenter.NoticeDetailPresenter;
import com.velrarel.zhskt.ui.dialog.NoticeDetailContract;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.NoScrollWebView;

public class NoticeDetailActivity extends BaseActivity implements NoticeDetailContract.View {


    @BindView(R.id.web_view)
    NoScrollWebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.progressBar1)
    ProgressBar bar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void initViews() {
        // open_type defaults to 0, so an intent without it takes the notice-detail path.
        int openType = getIntent().getIntExtra("open_type", 0);
        if (openType == 1) {
            // Title and time rows come only from a fetched notice, so the url and content modes
            // hide them.
            tvTitle.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
            webSettings.setLoadWithOverviewMode(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            webView.setWebViewClient(new WebViewClient() {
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

                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    Log.d("Check", "onReceivedError");
                    super.onReceivedError(view, request, error);
                }
            });
            webSettings.setDefaultTextEncodingName("UTF-8");
            // The chrome client drives the progress bar from page-load progress.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar is hidden; below that, for example at 40, an invisible bar is
                    // made visible and set to 40. A bar that is already GONE stays hidden and only
                    // has its progress updated.
                    if (newProgress == 100 && bar != null) {
                        bar.setVisibility(View.GONE);
                    } else {
                        if (bar != null && View.INVISIBLE == bar.getVisibility()) {
                            bar.setVisibility(View.VISIBLE);
                        }
                        if (bar != null)
                            bar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            String url = getIntent().getStringExtra("url");
            webView.loadUrl(url);
        } else if (openType == 2) {
            getToolbarTitle().setText(R.string.about_us);
            String content = getIntent().getStringExtra("content");
            tvTitle.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            loadHtml(content);
        } else {
            getToolbarTitle().setText(R.string.notice_detail);
            // A missing id extra sends id 0 to the presenter.
            int id = getIntent().getIntExtra("id", 0);
            NoticeDetailPresenter presenter = new NoticeDetailPresenter();
            presenter.attachView(this);
            // The loading dialog shown here is dismissed by whichever of the three callbacks the
            // presenter calls.
            loadingDialog.show();
            presenter.loadNoticeDetail(id);
        }

    }

    @Override
    public void showMessageDetail(MessageDetailBean detail) {
        loadingDialog.dismiss();
        tvTitle.setText(detail.getTitle());
        tvTime.setText(detail.getCreate_time());
        loadHtml(detail.getContent());
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
    }

    @Override
    public void showError(String message) {
        loadingDialog.dismiss();
        ToastUtils.showToast(context, message);
    }

    private String buildHtml(String html) {
        // The fragment is wrapped in a full page whose viewport meta fits the device width and
        // blocks zooming, and whose style caps images at the screen width and keeps their aspect
        // ratio.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + html + "</body></html>";
    }

    private void loadHtml(String html) {
        // The base URL is null, so the HTML is loaded as data rather than from a page address.
        webView.loadDataWithBaseURL(null, buildHtml(html), "text/html", "utf-8", null);
    }

    // 返回键先回退网页历史
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first; only when there is no earlier page does
        // the activity handle it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a WebView that was never bound; destroy then frees it once the
        // activity is gone.
        if (webView != null) {
            webView.destroy();
        }
    }

}
