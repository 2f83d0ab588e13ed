/*
 * Hosts the bottom-tab screen. It swaps one fragment per tab inside fl_main and receives
 * MainPresenter results through the MainContract.View callbacks. Startup runs onCreate and then
 * handleIntent. That either loads the main data or, when the intent carries link data with a
 * token, first asks the presenter to check the token; the later token callbacks all end up in
 * loadMainData. The fragments and tabItems lists stay index-aligned with the navigation items, and
 * currentTabIndex tracks the visible fragment, so switchTab and rebuildTabs must keep all three in
 * step.
 */
package com.velrarel.zhskt.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.android.tu.loadingdialog.LoadingDailog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.gyf.barlibrary.ImmersionBar;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.AccountManager;
import com.velrarel.zhskt.base.BugtagsBaseActivity;
import com.velrarel.zhskt.common.RetryEvent;
import com.velrarel.zhskt.live.util.StringUtils;
import com.velrarel.zhskt.model.entity.AllNoticeNumBean;
import com.velrarel.zhskt.model.entity.AlphaBgBean;
import com.velrarel.zhskt.model.entity.AppVersionBean;
import com.velrarel.zhskt.model.entity.CourseShareBean;
import com.velrarel.zhskt.model.entity.UserPrefBean;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.presenter.MainPresenter;
import com.velrarel.zhskt.ui.dialog.MainContract;
import com.velrarel.zhskt.ui.fragment.ClassFragment;
import com.velrarel.zhskt.ui.fragment.HomeFragment;
import com.velrarel.zhskt.ui.fragment.MessageFragment;
import com.velrarel.zhskt.ui.fragment.MineFragment;
import com.velrarel.zhskt.ui.fragment.VersionUpdateFragment;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.Preferences;
import com.velrarel.zhskt.widget.AgreementDialog;
import com.parkingwang.android.SwDoubleClick;
import com.parkingwang.android.SwResource;
import com.parkingwang.android.SwToast;
import com.parkingwang.android.SwUtils;
import com.parkingwang.android.SwVersion;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BugtagsBaseActivity implements MainContract.View {

    /**
     * Fragments in tab order; fragment i is shown when navigation item i is selected, so this list
     * must match tabItems in length and order.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<AHBottomNavigationItem> tabItems = new ArrayList<>();
    /**
     * Receives key events from onKeyDown; its double-click callback is what calls exitApp.
     */
    private final SwDoubleClick backPressHandler;
    @BindView(R.id.bottom_navigation)
    AHBottomNavigation bottomNavigation;
    @BindView(R.id.fl_main)
    FrameLayout mFlMain;
    @BindView(R.id.tv_notice_num)
    TextView tvNoticeNum;
    @BindView(R.id.view_bg)
    View viewBg;
    private MainPresenter mainPresenter;
    private LoadingDailog loadingDialog;
    private ImmersionBar immersionBar;
    /**
     * Index into fragments of the fragment now shown; switchTab hides this one before showing the
     * next, and rebuildTabs resets it to 0.
     */
    private int currentTabIndex;
    /**
     * showAppVersion opens the update dialog only while this is true; loadMainData sets it and
     * handleIntent clears it before a token check.
     */
    private boolean pendingVersionCheck;

    public MainActivity() {
        backPressHandler = new SwDoubleClick(this, SwResource.getString(R.string.click_back))
                .setOnDoubleClickHandler(() -> exitApp())
        ;
    }

    /**
     * Finishes this activity first, then hands the app exit to AccountManager.
     */
    private void exitApp() {
        finish();
        AccountManager.getInstance().appExit(this);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first open with link data, the intent is passed unchanged to SplashActivity and
        // this instance finishes before setContentView, so none of the setup below runs for it.
        if (Preferences.isFirstOpen(SwUtils.getContext())) {
            Intent intent = getIntent();
            if (!AnalyticsUtils.hasNoLinkData(intent)) {
                Navigator.startActivityWithIntent(this, SplashActivity.class, intent);
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_main);
        AccountManager.getInstance().addActivity(MainActivity.this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).navigationBarColor(R.color.theme_black).fitsSystemWindows(false).init();
        // Binding must follow setContentView so the @BindView fields resolve; setupTabs below
        // needs bottomNavigation bound.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; the @Subscribe methods receive events from here
        // on.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).setCancelOutside(false).create();

        // Only a stored value of exactly 1 sets mobilePlayAllowed; any other value leaves AppState
        // as it was.
        if (Preferences.getNotWifiCanPlay(this) == 1) {
            AppState.mobilePlayAllowed = 1;
        }

        // The presenter must exist before handleIntent, which calls into it straight away.
        mainPresenter = new MainPresenter(this);
        setupTabs();
        handleIntent(getIntent());
    }

    /**
     * With no link data this is a plain data load. With link data and a non-empty token query
     * parameter, it starts a token check whose result arrives in showTokenUser. Link data without
     * a token shows a failure toast and falls back to the plain load. Example: a URI with
     * ?token=abc calls checkToken("abc").
     */
    private void handleIntent(Intent intent) {
        if (AnalyticsUtils.hasNoLinkData(intent)) {
            loadMainData();
        } else {
            Uri uri = intent.getData();
            String token = uri.getQueryParameter("token");
            if (StringUtils.isNotEmpty(token)) {
                pendingVersionCheck = false;
                mainPresenter.checkToken(token);
            } else {
                SwToast.showShort("授权失败");
                loadMainData();
            }
        }
    }

    /**
     * Builds the initial home, class and mine tabs but adds only the home fragment; switchTab adds
     * the others on first selection. rebuildTabs later replaces this layout.
     */
    private void setupTabs() {
        fragments.add(HomeFragment.newInstance());
        fragments.add(ClassFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main, fragments.get(0)).commitAllowingStateLoss();

        AHBottomNavigationItem homeItem = new AHBottomNavigationItem(R.string.app_home, R.mipmap.icon_home, R.color.colorBottomNavigationActiveColored);
        AHBottomNavigationItem classItem = new AHBottomNavigationItem(R.string.app_class, R.mipmap.icon_class, R.color.colorBottomNavigationActiveColored);
        AHBottomNavigationItem mineItem = new AHBottomNavigationItem(R.string.app_mine, R.mipmap.icon_mine, R.color.colorBottomNavigationActiveColored);

        tabItems.add(homeItem);
        tabItems.add(classItem);
        tabItems.add(mineItem);
        bottomNavigation.addItems(tabItems);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.setDefaultBackgroundColor(Color.parseColor("#FEFEFE"));
        bottomNavigation.setAccentColor(Color.parseColor("#303133"));
        bottomNavigation.setInactiveColor(Color.parseColor("#C0C0C0"));
        // A tap on a new tab switches fragments, and a repeated tap on position 1 posts the
        // integer event 100 instead; returning true accepts the selection.
        bottomNavigation.setOnTabSelectedListener((position, wasSelected) -> {
            if (!wasSelected) {
                switchTab(position);
            }

            if (wasSelected && position == 1) {
                EventBus.getDefault().post(100);
            }
            return true;
        });
    }

    /**
     * Hides the visible fragment, then shows the target if the fragment manager already holds it,
     * or adds it to fl_main otherwise, so each fragment is attached once. Example: going from 0 to
     * 2 the first time hides 0 and adds 2; going back hides 2 and shows 0.
     */
    private void switchTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment currentFragment = fragments.get(currentTabIndex);
        transaction.hide(currentFragment);
        currentTabIndex = position;
        if (getSupportFragmentManager().getFragments().contains(fragments.get(position))) {
            transaction.show(fragments.get(position));
        } else {
            transaction.add(R.id.fl_main, fragments.get(position));
        }

        // Allowing state loss lets the switch commit even after the activity state was saved,
        // though such a change may not be restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Replaces every tab: home, class, an optional message tab when showMessageTab is true, then
     * mine. Example: true gives four tabs with mine at index 3, and false gives three with mine at
     * index 2. The old fragments are removed in the same transaction that adds the new home
     * fragment.
     */
    private void rebuildTabs(boolean showMessageTab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        // Both lists are cleared together so their indices stay aligned with the navigation items
        // rebuilt below.
        fragments.clear();
        tabItems.clear();
        AHBottomNavigationItem homeItem = new AHBottomNavigationItem(R.string.app_home, R.mipmap.icon_home, R.color.colorBottomNavigationActiveColored);
        AHBottomNavigationItem classItem = new AHBottomNavigationItem(R.string.app_class, R.mipmap.icon_class, R.color.colorBottomNavigationActiveColored);
        tabItems.add(homeItem);
        tabItems.add(classItem);
        fragments.add(HomeFragment.newInstance());
        fragments.add(ClassFragment.newInstance());
        if (showMessageTab) {
            AHBottomNavigationItem classMessageItem = new AHBottomNavigationItem(R.string.app_message, R.mipmap.icon_message, R.color.colorBottomNavigationActiveColored);
            tabItems.add(classMessageItem);
            fragments.add(MessageFragment.newInstance());
        }
        fragments.add(MineFragment.newInstance());
        AHBottomNavigationItem mineItem = new AHBottomNavigationItem(R.string.app_mine, R.mipmap.icon_mine, R.color.colorBottomNavigationActiveColored);
        tabItems.add(mineItem);
        bottomNavigation.removeAllItems();
        bottomNavigation.addItems(tabItems);
        transaction.add(R.id.fl_main, fragments.get(0)).commitAllowingStateLoss();
        currentTabIndex = 0;
        // The false argument selects item 0 without calling the tab-selected listener, so
        // switchTab does not run against the new list.
        bottomNavigation.setCurrentItem(0, false);

        // The status bar styling is reapplied after a 500 ms delay on the navigation view.
        bottomNavigation.postDelayed(() -> dimStatusBar(), 500);
        mainPresenter.loadTabData();
    }

    private void dimStatusBar() {
        immersionBar.statusBarDarkFont(true, 0.5f).navigationBarColor(R.color.theme_black).init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back-press handler sees the key first; only keys it does not consume reach the
        // default handling.
        return backPressHandler.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.onAppResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null when onCreate returned early for the splash redirect.
        if (mainPresenter != null) {
            mainPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
        AccountManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so handleIntent reads the new link data; the
        // selection is first reset to the home tab.
        setIntent(intent);
        bottomNavigation.setCurrentItem(0);
        handleIntent(getIntent());
    }

    @Override
    public void showUserPref(UserPrefBean result) {
        // Uses the signed-in user's uid as the push alias.
        JPushInterface.setAlias(this, 11, result.getUser().getUid());
    }

    @Override
    public void showAppVersion(AppVersionBean result) {
        // Only a server version higher than the fixed "1.0.3" counts. In that case the result is
        // stored in AppState and integer event 5 is posted, and the dialog opens only if
        // pendingVersionCheck is set. Example: "1.0.4" qualifies; "1.0.3" or lower does nothing.
        if (SwVersion.parse("1.0.3").isLowerThan(SwVersion.parse(result.getVersion()))) {
            AppState.appVersion = result;
            EventBus.getDefault().post(5);
            if (pendingVersionCheck) {
                VersionUpdateFragment fragment = VersionUpdateFragment.newInstance();
                fragment.show(getSupportFragmentManager(), "");
            }
        }
    }

    @Override
    public void showTokenUser(String uname, String token) {
        // If a session token is stored and the link names a user, a different name opens a
        // non-cancelable dialog that either keeps the current account through loadMainData or
        // switches, and the same name just loads. With no stored token or no name, it switches
        // directly.
        if (StringUtils.isNotEmpty(Preferences.getToken(MainActivity.this)) && StringUtils.isNotEmpty(uname)) {
            String currentUname = Preferences.getUname(MainActivity.this);
            hideLoading();
            if (!uname.equals(currentUname)) {
                View view = View.inflate(MainActivity.this, R.layout.dialog_switch_user, null);
                AgreementDialog dialog = new AgreementDialog(MainActivity.this);
                dialog.setDialogContent(view);
                dialog.setCancelable(false);
                view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                    loadMainData();
                    dialog.dismiss();
                });
                view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                    switchAccount(token);
                    dialog.dismiss();
                });
                ((TextView) view.findViewById(R.id.tv_content)).setText(String.format("是否切换账号%s进行登录？", uname));
                dialog.show();
            } else {
                loadMainData();
            }
        } else {
            switchAccount(token);
        }
    }

    private void switchAccount(String token) {
        // Shows the loading dialog, then logs in with the link token.
        showLoading();
        mainPresenter.loginByToken(token);
    }

    @Override
    public void showMessage(String msg) {
        // Ends the loading, shows the message and continues with the normal load.
        hideLoading();
        SwToast.showShort(msg);
        loadMainData();
    }

    private void loadMainData() {
        // Set before loading so that a newer version found by this load may open the update
        // dialog.
        pendingVersionCheck = true;
        mainPresenter.loadData();
    }

    @Override
    public void showError(String msg) {
        // With a stored token the error is shown and the load retried without setting
        // pendingVersionCheck. Without one, preferences are cleared, all tracked activities are
        // finished and the login screen opens.
        if (StringUtils.isNotEmpty(Preferences.getToken(MainActivity.this))) {
            SwToast.showShort(msg);
            mainPresenter.loadData();
        } else {
            SwToast.showShort("请先登录");
            Preferences.clearAll();
            AccountManager.getInstance().finishAllActivities();
            Navigator.startActivityWithAnim(this, LoginActivity.class);
        }
    }

    @Override
    public void showCourseShare(CourseShareBean result) {
        AppState.courseShare = result;
    }

    @Override
    public void showAuditFlag(boolean result) {
        // The boolean decides whether rebuildTabs adds the message tab.
        rebuildTabs(result);
    }

    @Override
    public void showLoading() {
        // Skips showing when the dialog is already visible or the activity is finishing, so
        // repeated calls show it at most once.
        if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showThrowable(Throwable throwable, String msg) {
        SwToast.showShort(msg);
    }

    @Override
    public void showErrorMessage(int code, String msg) {
        ErrorHelper.handleLogout(this, code, msg);
    }

    @Subscribe
    public void onMainErrorRetryEvent(RetryEvent event) {
        // No thread mode is given, so this reload runs on the thread that posted the RetryEvent.
        mainPresenter.loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AlphaBgBean event) {
        // A dismiss value of 0 hides the background at once; any other value shows it after 250
        // ms.
        if (event.getDismiss() == 0) {
            viewBg.setVisibility(View.GONE);
        } else {
            viewBg.postDelayed(() -> showViewBg(), 250);
        }
    }

    private void showViewBg() {
        viewBg.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AllNoticeNumBean event) {
        // Only the badge's visibility changes; the count is never written to tvNoticeNum.
        if (event.getNum() == 0) {
            tvNoticeNum.setVisibility(View.GONE);
        } else {
            tvNoticeNum.setVisibility(View.VISIBLE);
        }
    }

}
