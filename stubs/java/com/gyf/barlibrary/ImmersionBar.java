/*
 * A small stand-in for ImmersionBar (com.gyf.barlibrary), written for this app: collects the
 * status/navigation bar settings of an Activity (or a Fragment's Activity) and applies them to its
 * Window on init().
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private float statusBarAlpha;
    private boolean darkFont;
    private float darkFontAlpha;
    private Integer navigationBarColor;
    private boolean fits = true;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        this.statusBarColor = ContextCompat.getColor(activity, statusBarColor);
        return this;
    }

    /** How much black is blended into the status bar color. */
    public ImmersionBar statusBarAlpha(@FloatRange(from = 0f, to = 1f) float statusAlpha) {
        this.statusBarAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** statusAlpha is the black blend used instead when the system cannot draw dark icons (below API 23). */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, @FloatRange(from = 0f, to = 1f) float statusAlpha) {
        this.darkFont = isDarkFont;
        this.darkFontAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar navigationBarColor(@ColorRes int navigationBarColor) {
        this.navigationBarColor = ContextCompat.getColor(activity, navigationBarColor);
        return this;
    }

    /** true: content stays below the status bar; false: content is laid out behind it. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    public void init() {
        // Below Lollipop this stub leaves the bars untouched, whereas ImmersionBar also tints
        // KitKat status bars by placing its own view behind a translucent status bar.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        boolean lightStatusBar = darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        float alpha = statusBarAlpha;
        if (darkFont && !lightStatusBar) {
            alpha = darkFontAlpha;
        }
        window.setStatusBarColor(ColorUtils.blendARGB(statusBarColor, Color.BLACK, alpha));
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }

        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (fits) {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void destroy() {
        activity = null;
    }
}
