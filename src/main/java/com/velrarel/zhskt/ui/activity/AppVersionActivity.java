/*
 * Shows the installed version and whether AppState holds a newer one. A tap on the update row
 * either opens VersionUpdateFragment or shows a toast saying the app is already current.
 */
package com.velrarel.zhskt.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.ui.fragment.VersionUpdateFragment;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.ToastUtils;

/**
 * 版本信息：当前版本；主页查到新版本(AppState.appVersion)时可在此更新。
 */
public class AppVersionActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_version;
    }

    @Override
    protected void initViews() {
        // The current version is a fixed string here, not read from the package's own data.
        tvVersion.setText("版本1.0.3");
        if (AppState.appVersion != null) {
            tvNewVersion.setText("发现新版本" + AppState.appVersion.getVersion());
        } else {
            tvNewVersion.setText("已是最新版本");
        }
    }

    @OnClick(R.id.rl_update)
    public void onViewClicked(View view) {
        // AppState.appVersion is read again at tap time, so a value set after initViews still
        // opens the update dialog.
        if (AppState.appVersion != null) {
            VersionUpdateFragment.newInstance().show(getSupportFragmentManager(), "");
        } else {
            ToastUtils.showToast(this, "已是最新版本");
        }
    }
}
