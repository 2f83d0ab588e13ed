/*
 * Every screen built on this class runs a fixed onCreate order: point HttpUtil.screen at itself,
 * register with AccountManager, tint the status bar, inflate getLayoutId, bind views, wire the
 * toolbar, build the loading dialog and only then call the subclass's initViews. HttpUtil.screen
 * is set again on each onResume so it follows the screen in front, and onDestroy releases it only
 * if no later screen has taken it. Bugtags receives resume, pause and every touch event.
 */
package com.velrarel.zhskt.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bugtags.library.Bugtags;
import com.gyf.barlibrary.ImmersionBar;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.AccountManager;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.net.HttpUtil;
import com.velrarel.zhskt.util.AnalyticsUtils;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import okhttp3.Call;

/**
 * Base screen. It registers with AccountManager, binds views, sets up the toolbar and a loading
 * dialog, and on destroy cancels its own calls in HttpUtil.calls and unregisters.
 */
public abstract class BaseActivity extends SwipeBackActivity {
    private Unbinder unbinder;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_subtitle)
    TextView mToolbarSubTitle;

    public Context context;

    public LoadingDailog loadingDialog;

    /**
     * 设置状态栏颜色
     */
    public ImmersionBar immersionBar;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initViews, so requests started during setup already see this screen as
        // HttpUtil.screen.
        HttpUtil.screen = this;
        AccountManager.getInstance().addActivity(this);

        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.color_white).statusBarAlpha(0.2f).statusBarDarkFont(true, 0.2f).init();

        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife finds the toolbar views in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);
        // This is the application context, not this activity, so it has no window or activity
        // theme.
        context = MyApplication.getAppContext();

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(getTitle());
            // The title TextView shows the activity title, so the toolbar's own title is switched
            // off to keep it from being drawn twice.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The dialog is only built here, and subclasses show and dismiss it. The back key cancels
        // it, but a tap outside does not.
        loadingDialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();

        // Runs last, so subclasses find views bound and the toolbar and dialog ready.
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Done in onStart, so the icon and listener are set again each time the screen becomes
        // visible.
        if (getToolbar() != null && needsBackButton()) {
            initBackButton();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a screen above is finished, this one resumes and becomes HttpUtil.screen again.
        HttpUtil.screen = this;
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    public TextView getToolbarTitle() {
        return mToolbarTitle;
    }

    public TextView getToolbarSubTitle() {
        return mToolbarSubTitle;
    }

    /**
     * Looks the toolbar up in the view tree on each call rather than using the bound field, and
     * returns null if the layout has no toolbar id.
     */
    public Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    /**
     * 设置Toolbar返回按钮
     */
    private void initBackButton() {
        getToolbar().setNavigationIcon(R.mipmap.icon_back);
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Subclasses override this with false to keep the toolbar without a back arrow.
     */
    protected boolean needsBackButton() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Logged before super, because super may finish the activity.
        AnalyticsUtils.onActivityBack(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // HttpUtil.calls is shared: only the calls tagged with this screen are cancelled, so a
        // screen that has resumed below keeps its own.
        for (Call call : HttpUtil.calls) {
            if (null != call && call.request().tag() == this && !call.isCanceled()) {
                call.cancel();
                HttpUtil.calls.remove(call);
            }
        }
        // Cleared only if it still points here. For example, when A opens B, B's onCreate sets
        // screen to B, so A's later destroy leaves B in place.
        if (HttpUtil.screen == this) {
            HttpUtil.screen = null;
        }

        if (null != immersionBar) {
            immersionBar.destroy();
        }

        if (null != unbinder) {
            unbinder.unbind();
        }

        AccountManager.getInstance().removeActivity(this);
    }
}
