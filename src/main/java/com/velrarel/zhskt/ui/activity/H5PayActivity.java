/*
 * initViews reads order_sn and payUrl from the intent and loads payUrl in the WebView. The
 * WebView's client keeps http and https pages inside and hands any other scheme to the system with
 * ACTION_VIEW, setting payStarted. Both a later onResume and the back key lead to showPayState,
 * which opens PayStateActivity with the order number and closes this screen.
 */
package com.velrarel.zhskt.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.Navigator;

/**
 * H5 支付页：在 WebView 中打开支付链接（微信 mweb_url 或支付宝 url），非 http 链接交给支付应用。
 * 从支付应用回到本页或离开本页时，带着订单号进入 PayStateActivity 查询支付结果。
 */
public class H5PayActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView mWebView;

    private String orderSn;
    private boolean payStarted;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_pay;
    }

    @Override
    protected void initViews() {
        orderSn = getIntent().getStringExtra("order_sn");
        AnalyticsUtils.configureWebView(this, mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http")) {
                    return false;
                }
                // weixin:// 或 alipays:// 由支付应用打开
                payStarted = true;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("payUrl"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start, when payStarted is still false, so the state page
        // opens only after a hand-off to another app.
        if (payStarted) {
            showPayState();
        }
    }

    @Override
    public void onBackPressed() {
        showPayState();
    }

    private void showPayState() {
        Bundle bundle = new Bundle();
        bundle.putString("order_sn", orderSn);
        Navigator.startActivityWithBundle(this, PayStateActivity.class, bundle);
        // Calls the inherited onBackPressed, not the override, so closing does not re-enter
        // showPayState.
        super.onBackPressed();
    }
}
