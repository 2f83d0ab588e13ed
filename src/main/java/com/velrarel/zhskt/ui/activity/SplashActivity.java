/*
 * Acts as the launch screen: it sets up the immersive status bar and a floating window tagged
 * "audio", and asks for storage, phone-state and fine-location permissions each time it starts. On
 * the first grant, a first-time user sees an agreement dialog whose dismissal schedules
 * navigation, while a returning user gets navigation scheduled at once. The navigation runs one
 * second later, chooses the guide, login or main screen, and then closes this screen.
 */
package com.velrarel.zhskt.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.base.BugtagsBaseActivity;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.PermissionCallback;
import com.velrarel.zhskt.util.Preferences;
import com.velrarel.zhskt.widget.AgreementDialog;
import com.velrarel.zhskt.widget.floatwindow.manager.FloatWindowManager;
import com.parkingwang.android.SwUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

//  启动页
public class SplashActivity extends BugtagsBaseActivity {

    /**
     * Set on the first grant so that later grant callbacks, such as those from a repeated request
     * when onStart runs again, do not show the dialog or schedule navigation a second time.
     */
    private boolean permissionGranted;
    private ImmersionBar immersionBar;
    /**
     * Held so onDestroy can dispose the permission request if it is still running.
     */
    private Disposable permissionSubscription;
    /**
     * Built lazily on first show and reused afterwards.
     */
    private AgreementDialog agreementDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        //创建悬浮窗，之后通过tag "audio" 控制显示
        FloatWindowManager.with(getApplicationContext())
                .setView(MyApplication.floatView)
                .setWidth(130)
                .setHeight(36)
                .setX(0, 0.0f)
                .setY(1, 0.7f)
                .setDraggable(false)
                .setMoveType(4)
                .setTag("audio")
                .build();
    }

    /**
     * Each call starts a new Timer whose task runs once on that Timer's background thread, not on
     * the main thread.
     */
    private void scheduleNavigation() {
        //这里采用Timer和TimerTask实现页面停留1秒后跳转
        new Timer().schedule(new NavigateTask(), 1000);
    }

    class NavigateTask extends TimerTask {

        @Override
        public void run() {
            navigateNext();
        }
    }

    private void navigateNext() {
        //当app是第一次打开时，启动引导页
        //否则进入登录页或应用主页
        if (Preferences.isFirstOpen(getApplicationContext())) {

            final Intent intent = getIntent();
            // When the intent has no link data, the guide page starts without it; otherwise that
            // intent is handed on to it.
            if (AnalyticsUtils.hasNoLinkData(intent)) {
                Navigator.startActivityWithAnim(this, GuidePageActivity.class);
            } else {
                Navigator.startActivityWithIntent(this, GuidePageActivity.class, intent);
            }

        } else {

            // An empty or null token sends the user to login; any other token goes straight to the
            // main screen.
            String token = Preferences.getToken(MyApplication.getAppContext());
            if (TextUtils.isEmpty(token)) {
                Navigator.startActivityWithAnim(this, LoginActivity.class);
            } else {
                Navigator.startActivityWithAnim(this, MainActivity.class);
            }
        }

        // Finishing removes the splash screen from the back stack, whichever target was started.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible, so the request is made again on each
        // return; the flag checked in onGranted keeps the follow-up from repeating.
        permissionSubscription = new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new PermissionCallback(this) {
                    @Override
                    protected void onGranted() {
                        if (permissionGranted) {
                            return;
                        }
                        permissionGranted = true;
                        if (Preferences.isFirstOpen(SwUtils.getContext())) {
                            showAgreementDialog();
                        } else {
                            scheduleNavigation();
                        }
                    }

                });
    }

    //显示用户协议弹窗，关闭后继续跳转
    private void showAgreementDialog() {
        if (agreementDialog == null) {
            final View content = View.inflate(this, R.layout.dialog_user_agreement, null);
            // Tapping the read button only dismisses the dialog; navigation comes from the dismiss
            // listener set below.
            content.findViewById(R.id.tv_read).setOnClickListener(this::dismissAgreementDialog);

            TextView tvUserAgreement = content.findViewById(R.id.tv_user_agreement);
            // Lets the agreement text scroll inside its TextView.
            tvUserAgreement.setMovementMethod(ScrollingMovementMethod.getInstance());

            agreementDialog = new AgreementDialog(this);
            agreementDialog.setDialogContent(content);
            // Any dismissal, by the read button or otherwise, schedules navigation.
            agreementDialog.setOnDismissListener(this::onAgreementDismissed);
        }
        agreementDialog.show();
    }

    private void dismissAgreementDialog(View view) {
        agreementDialog.dismiss();
    }

    private void onAgreementDismissed(DialogInterface dialog) {
        scheduleNavigation();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        if (FloatWindowManager.get("audio") != null) {
            //用tag 控制悬浮窗的显示
            FloatWindowManager.get("audio").show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }

        // Disposing keeps the permission callback from reaching a destroyed activity.
        if (permissionSubscription != null && !permissionSubscription.isDisposed()) {
            permissionSubscription.dispose();
        }
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }
    }

}
