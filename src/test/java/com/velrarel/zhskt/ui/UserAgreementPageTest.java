/*
 * Builds WebViewActivity with no extras and checks two things: its toolbar title, and the last URL
 * the WebView was asked to load, as recorded by Robolectric's WebView shadow. The shadow only
 * records the request and fetches nothing.
 */
package com.velrarel.zhskt.ui;

import android.webkit.WebView;
import android.widget.TextView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.ServerTestBase;
import com.velrarel.zhskt.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J29: the user agreement page asks its WebView for the agreement address (another host). */
public class UserAgreementPageTest extends ServerTestBase {

    @Test
    public void pageLoadsTheAgreement() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals("用户协议与隐私政策", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        WebView webView = page.findViewById(R.id.web_view);
        assertEquals("https://app.example/wechat/UserAgreement", shadowOf(webView).getLastLoadedUrl());
    }
}
