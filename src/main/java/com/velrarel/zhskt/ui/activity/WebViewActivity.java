/*
 * Shows a fixed agreement and privacy title and loads a fixed page into the bound WebView after
 * AnalyticsUtils configures it.
 */
package com.velrarel.zhskt.ui.activity;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.util.AnalyticsUtils;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews() {
        mToolbarTitle.setText("用户协议与隐私政策");
        // Configuration comes before loadUrl so it applies to the first page load.
        AnalyticsUtils.configureWebView(this, mWebView);
        mWebView.loadUrl("https://app.example/wechat/UserAgreement");
    }
}
