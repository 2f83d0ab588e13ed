/*
 * One Robolectric test of ShareFragment on two screens. It first builds MainActivity so that
 * AppState.courseShare loads, then opens course 1's detail through ClassDetailActivityTest.open,
 * taps share, finds the fragment among the attached fragments and taps each share target, checking
 * a toast or the SDK's log. It then opens PackageDetailActivity for id 1, waits for the member
 * price label and repeats the share to the tv_qq target. Wi-Fi and media come from PlayerTestBase.
 */
package com.velrarel.zhskt.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.ui.activity.ClassDetailActivity;
import com.velrarel.zhskt.ui.activity.MainActivity;
import com.velrarel.zhskt.ui.activity.PackageDetailActivity;
import com.velrarel.zhskt.ui.fragment.ShareFragment;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/**
 * J13: sharing course 1, then as a member package 1, with the share links the main screen loaded. Neither WeChat nor QQ is on
 * the device: the WeChat SDK refuses the request; the QQ stand-in takes the share and the app
 * shows its completion.
 */
public class ShareFragmentTest extends PlayerTestBase {

    @Test
    public void sharesTheCourseToWechatAndQq() {
        Preferences.setFirstOpen(MyApplication.getAppContext(), false);
        signIn("jwt-user-1", "13800000001");
        // Cleared so the wait below ends only when MainActivity has fetched the share links again.
        AppState.courseShare = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AppState.courseShare != null);

        ClassDetailActivity detail = ClassDetailActivityTest.open(1).get();
        tap(detail.findViewById(R.id.tv_share));
        // The last ShareFragment found wins. If none was added, share stays null and the next tap
        // throws.
        ShareFragment share = null;
        for (Fragment shown : detail.getSupportFragmentManager().getFragments()) {
            if (shown instanceof ShareFragment) share = (ShareFragment) shown;
        }

        tap(share.getView().findViewById(R.id.tv_qq));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onComplete: "));

        tap(share.getView().findViewById(R.id.tv_wechat));
        // Uses playUntil rather than a plain wait, so the looper clock moves while the test polls
        // the log tag for the SDK's send failure.
        playUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.contains("sendReq failed")));

        // A member shares package 1, which is free to members.
        PackageDetailActivity pack = Robolectric.buildActivity(PackageDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
        // The buy button shows the member label only after the package details have loaded for the
        // signed-in member, so sharing waits for that text.
        waitFor(() -> "VIP会员免费观看".contentEquals(((TextView) pack.findViewById(R.id.tv_buy_now)).getText()));
        tap(pack.findViewById(R.id.tv_share));
        // Reassigns share to the fragment attached to the package screen.
        for (Fragment shown : pack.getSupportFragmentManager().getFragments()) {
            if (shown instanceof ShareFragment) share = (ShareFragment) shown;
        }
        // Reset so a toast left over from the course share cannot satisfy the package check.
        ShadowToast.reset();
        tap(share.getView().findViewById(R.id.tv_qq));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("办公技能套餐"));
    }
}
