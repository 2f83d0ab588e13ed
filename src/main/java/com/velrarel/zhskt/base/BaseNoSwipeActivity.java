/*
 * Counterpart of BaseActivity on a plain AppCompatActivity: onCreate points HttpUtil.screen at
 * itself, registers with AccountManager, tints the status bar, sets the layout and binds views. It
 * has no toolbar, loading dialog, initViews hook or back-press analytics, so subclasses set up
 * their views after super.onCreate. Teardown matches BaseActivity: tagged calls are cancelled, and
 * HttpUtil.screen is released only if this screen still holds it.
 */
package com.velrarel.zhskt.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bugtags.library.Bugtags;
import com.gyf.barlibrary.ImmersionBar;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.AccountManager;
import com.velrarel.zhskt.net.HttpUtil;

import okhttp3.Call;

public abstract class BaseNoSwipeActivity extends AppCompatActivity {
    private Unbinder unbinder;

    /**
     * 设置状态栏颜色
     */
    public ImmersionBar immersionBar;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpUtil.screen = this;
        AccountManager.getInstance().addActivity(this);

        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.color_white).statusBarAlpha(0.2f).statusBarDarkFont(true, 0.2f).init();

        setContentView(getLayoutId());
        // Bind after setContentView, so ButterKnife finds the subclass's views in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, so it follows whichever screen is in front.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // HttpUtil.calls is shared: only the calls tagged with this screen are cancelled.
        for (Call call : HttpUtil.calls) {
            if (null != call && call.request().tag() == this && !call.isCanceled()) {
                call.cancel();
                HttpUtil.calls.remove(call);
            }
        }
        // A newer screen may already hold HttpUtil.screen; in that case it is left in place.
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
