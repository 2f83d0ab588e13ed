/*
 * Runs the settings screen: it shows the saved phone number, app version and cache size, keeps two
 * network switches in step with stored preferences, and opens dialogs for clearing cache, logging
 * out and showing a code image. initViews creates the presenter and the dialogs. Each onResume
 * then asks the presenter for about data, which arrives in showAbout and makes the about and code
 * rows usable. Turning the download switch on restarts stopped downloads recorded in the local
 * database. Turning it off pauses running ones when no network is connected.
 */
package com.velrarel.zhskt.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.AccountManager;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.AboutBean;
import com.velrarel.zhskt.model.entity.DownloadListBean;
import com.velrarel.zhskt.presenter.AboutPresenter;
import com.velrarel.zhskt.ui.dialog.AboutContract;
import com.velrarel.zhskt.ui.fragment.CleanDataFragment;
import com.velrarel.zhskt.ui.fragment.LogOutFragment;
import com.velrarel.zhskt.ui.fragment.SaveCodeFragment;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.CacheUtil;
import com.velrarel.zhskt.util.NetworkUtil;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.Preferences;
import com.velrarel.zhskt.util.ToastUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 设置中心
 */

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, AboutContract.View, CleanDataFragment.OnCleanConfirmListener, LogOutFragment.LogOutListener {


    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_data_size)
    TextView tvDataSize;

    @BindView(R.id.tv_vision)
    TextView tvVision;
    @BindView(R.id.switch_network_video_auto_play)
    Switch switchNetworkVideoAutoPlay;
    @BindView(R.id.switch_not_wifi_can_download)
    Switch switchNotWifiCanDownload;
    //注销确认弹窗
    private LogOutFragment logOutFragment;
    //微信二维码dialog
    private SaveCodeFragment saveCodeFragment;

    /**
     * Created in initViews and used by onResume, so initViews must run before the first onResume.
     */
    private AboutPresenter presenter;
    /**
     * Null until the first showAbout call; each later call replaces it.
     */
    private AboutBean aboutBean;
    private CleanDataFragment cleanDataFragment;

    /**
     * Reloads the about data and shows the saved phone each time the screen returns to the front.
     * The loading dialog is dismissed by showAbout, hideLoading or showError.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tvPhoneNum.setText(Preferences.getUname(SettingActivity.this));
        loadingDialog.show();
        presenter.loadAbout();

    }

    @Override
    public void initViews() {
        getToolbarTitle().setText(R.string.setting);
        // This fixed text stays unless AppState holds a version record, in which case it is
        // replaced with that version and recoloured.
        tvVision.setText("版本1.0.3");
        tvPhoneNum.setOnClickListener(v -> Navigator.startActivityWithAnim(SettingActivity.this, BindingPhoneActivity.class));
        if (AppState.appVersion != null) {
            tvVision.setText("最新版"+AppState.appVersion.getVersion());
            tvVision.setTextColor(getResources().getColor(R.color.theme_blue));
        }
        logOutFragment = new LogOutFragment();
        logOutFragment.setListener(this);
        cleanDataFragment = new CleanDataFragment();
        cleanDataFragment.setListener(this);
        presenter = new AboutPresenter();
        presenter.attachView(this);
        // If the size cannot be computed, the trace is printed and the text keeps its layout
        // value.
        try {
            tvDataSize.setText(CacheUtil.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化开关 显示状态
        if (Preferences.getNotWifiCanDownload(context) == 1) {
            switchNotWifiCanDownload.setChecked(true);
        }
        if (Preferences.getNotWifiCanPlay(context) == 1) {
            switchNetworkVideoAutoPlay.setChecked(true);
        }
        // Listeners are attached only after the initial setChecked calls, so restoring state does
        // not rewrite preferences or start downloads.
        switchNetworkVideoAutoPlay.setOnCheckedChangeListener(this);
        switchNotWifiCanDownload.setOnCheckedChangeListener(this);
    }


    //开关监听
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // One listener serves both switches and tells them apart by reference.
        if (buttonView == switchNetworkVideoAutoPlay) {
            if (isChecked) {
                Preferences.setNotWifiCanPlay(context, 1);
            } else {
                Preferences.setNotWifiCanPlay(context, 0);
            }

        } else if (buttonView == switchNotWifiCanDownload) {
            if (isChecked) {
                Preferences.setNotWifiCanDownload(context, 1);
                //停止下载的继续下载
                List<DownloadListBean> downloadList = DataSupport.findAll(DownloadListBean.class);
                // In these records a hasDownload of 1 is the state that gets paused, and 1 or 3
                // are the states this branch restarts.
                if (downloadList == null || downloadList.size() == 0)
                    return;
                // If any record already has state 1, nothing is restarted.
                for (int i = 0; i < downloadList.size(); i++) {
                    if (downloadList.get(i).getHasDownload() == 1) {
                        return;
                    }
                }
                // Because of the check above, only records in state 3 reach the start calls. For
                // example, states [2, 3, 3] restart the second and third records, while [3, 1]
                // restarts none.
                for (int i = 0; i < downloadList.size(); i++) {
                    if (downloadList.get(i).getHasDownload() == 3 || downloadList.get(i).getHasDownload() == 1) {
                        // Class type 1 stores an encrypted download path that is decrypted before
                        // use and started with mode 1. Other types use the transcoding path with
                        // mode 2.
                        if (downloadList.get(i).getClassType() == 1) {
                            String downloadPath = null;
                            try {
                                downloadPath = AnalyticsUtils.decrypt(downloadList.get(i).getDownload_path(), "12345678");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MyApplication.startDownload(downloadPath, downloadList.get(i).getVid(), downloadList.get(i).getParentPosition(), downloadList.get(i).getOwnPosition(),1);
                            MyApplication.startTask(downloadPath);
                        } else {
                            MyApplication.startDownload(downloadList.get(i).getTranscoding_path(), downloadList.get(i).getVid(), downloadList.get(i).getParentPosition(), downloadList.get(i).getOwnPosition(),2);
                            MyApplication.startTask(downloadList.get(i).getTranscoding_path());
                        }
                    }
                }

            } else {
                Preferences.setNotWifiCanDownload(context, 0);
                // While any network is connected, switching off only stores the preference and
                // running downloads continue.
                if (NetworkUtil.isNetworkConnected(context)) {
                    return;//有网络
                }
                //停止下载
                pauseDownloads();
            }
        }
    }

    //没有网络情况下暂停下载
    private void pauseDownloads() {
        // Mirrors the restart loop: each state-1 record is paused, using the decrypted path and
        // mode 1 for class type 1, and the transcoding path with mode 2 otherwise.
        List<DownloadListBean> downloadList = DataSupport.findAll(DownloadListBean.class);
        if (downloadList == null || downloadList.size() == 0)
            return;
        for (int i = 0; i < downloadList.size(); i++) {
            if (downloadList.get(i).getHasDownload() == 1) {
                if(downloadList.get(i).getClassType() == 1){
                    String downloadPath = null;
                    try {
                        downloadPath = AnalyticsUtils.decrypt(downloadList.get(i).getDownload_path(), "12345678");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MyApplication.pauseDownload(downloadPath,1);
                }else {
                    MyApplication.pauseDownload(downloadList.get(i).getTranscoding_path(),2);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.rl_about_us, R.id.rl_focus_wechat, R.id.tv_exit, R.id.rl_clean_data, R.id.rl_vision})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_about_us:
                // aboutBean is assigned only in showAbout; until the about data has loaded the row
                // does nothing.
                if (aboutBean == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("open_type", 2);
                bundle.putString("content", aboutBean.getAboutus());
                Navigator.startActivityWithBundle(SettingActivity.this, NoticeDetailActivity.class, bundle);
                break;
            case R.id.rl_clean_data:
                cleanDataFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.rl_focus_wechat:
                // saveCodeFragment is created only in showAbout; until then the row does nothing.
                if (saveCodeFragment == null) {
                    break;
                }
                saveCodeFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.rl_vision:
                Navigator.startActivityWithAnim(this, AppVersionActivity.class);
                break;
            case R.id.tv_exit:
                logOutFragment.show(getSupportFragmentManager(), "");
                break;
        }
    }


    @Override
    public void onLogoutConfirmed() {
        ToastUtils.showToast(this, "退出登录成功");
        // Preferences are cleared before the account logout and before the login screen opens.
        Preferences.clearAll();
        AccountManager.getInstance().logout();
        Navigator.startActivityWithAnim(this, LoginActivity.class);
    }

    @Override
    public void showAbout(AboutBean aboutBean) {
        loadingDialog.dismiss();
        // The code dialog is rebuilt on each about result, so it shows the code value from the
        // latest response.
        saveCodeFragment = SaveCodeFragment.newInstance(aboutBean.getWechat(), getString(R.string.focus_tips), 0);
        this.aboutBean = aboutBean;
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showError(String msg) {
        loadingDialog.dismiss();
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void onConfirm() {
        CacheUtil.clearAllCache(context);
        ToastUtils.showToast(context, "清除缓存成功");
        // The label is set to a fixed zero value rather than recomputed from the cleared cache.
        tvDataSize.setText("0.00MB");
    }
}
