/*
 * Keeps one overlay window per tag in a static map. Builder.build replaces any window under the
 * same tag, sets up the new window's layout params and listeners, and shows it. Visibility is
 * decided in one place, update, from three inputs: the wanted flag set by show and hide, the
 * resumed activity and foreground state fed in by the lifecycle callbacks, and the builder's
 * filter and desktopShow settings. attached mirrors whether the view is currently added to the
 * WindowManager, so views are added and removed only when that changes.
 */
package com.velrarel.zhskt.widget.floatwindow.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide float windows: a view shown in an overlay window, looked up by tag. A window can be
 * limited to (or kept off) some activities and to the app being in the foreground. isShowing
 * tells whether the window is wanted, even while those limits keep it off screen.
 */
public class FloatWindowManager {
    private static final String DEFAULT_TAG = "default_float_window";
    /**
     * Static, so entries outlive activities. They stay until build replaces them under the same
     * tag or destroy removes the default one.
     */
    private static final Map<String, FloatWindowManager> windows = new HashMap<>();

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final View view;
    private final Builder builder;
    private boolean wanted;
    private boolean attached;
    private Activity currentActivity;
    private boolean inForeground;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public static Builder with(Context context) {
        // Only the application context is kept, so neither the builder nor the window holds an
        // activity. The constructor later casts this context to Application to register callbacks.
        return new Builder(context.getApplicationContext());
    }

    public static FloatWindowManager get() {
        return get(DEFAULT_TAG);
    }

    public static FloatWindowManager get(String tag) {
        // Returns null when no window has been built under that tag.
        return windows.get(tag);
    }

    public static void destroy() {
        // Only the window under the default tag is removed and released; windows built with setTag
        // stay in the map.
        FloatWindowManager window = windows.remove(DEFAULT_TAG);
        if (window != null) {
            window.release();
        }
    }

    private FloatWindowManager(Builder builder) {
        this.builder = builder;
        view = builder.view;
        windowManager = (WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        // From Android 8.0 app overlays use TYPE_APPLICATION_OVERLAY, and TYPE_PHONE is used below
        // that. Both need the overlay permission, and without it addView throws.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL lets touches
        // outside the window's bounds pass through.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With START | TOP gravity, x and y are offsets from the screen's top-left corner, which
        // the drag and snap arithmetic relies on.
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = builder.width;
        params.height = builder.height;
        params.x = builder.x;
        params.y = builder.y;
        // A drag listener is attached only for move type 2 and above, so a lower type keeps the
        // window fixed even when draggable is true.
        if (builder.draggable && builder.moveType >= 2) {
            view.setOnTouchListener(new DragListener());
        }
        // Callbacks are registered only when the window depends on the activity or on foreground
        // state. Without them, currentActivity stays null and inForeground stays false, and update
        // treats that as no restriction because desktopShow is then true.
        if (builder.filterClasses != null || !builder.desktopShow) {
            lifecycleCallbacks = new LifecycleCallbacks();
            ((Application) builder.context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void show() {
        wanted = true;
        update();
    }

    public void hide() {
        wanted = false;
        update();
    }

    public boolean isShowing() {
        return wanted;
    }

    private void update() {
        // With desktopShow false, a window shown before any activity has resumed stays detached
        // because inForeground is still false; the next onActivityResumed attaches it.
        boolean visible = wanted && allowedOver(currentActivity) && (builder.desktopShow || inForeground);
        // Checking attached keeps addView from running twice for one view and removeView from
        // running on a view that is not added.
        if (visible && !attached) {
            windowManager.addView(view, params);
            attached = true;
        } else if (!visible && attached) {
            windowManager.removeView(view);
            attached = false;
        }
    }

    private boolean allowedOver(Activity activity) {
        // A null activity counts as allowed. That is the case before the first resume and after
        // the recorded activity is destroyed.
        if (builder.filterClasses == null || activity == null) {
            return true;
        }
        // filterShow true means show only over the listed classes, and false means show everywhere
        // except over them. The match is on the exact class, so subclasses of a listed activity do
        // not match.
        return builder.filterShow == builder.filterClasses.contains(activity.getClass());
    }

    private void release() {
        // Detaches the view first, then stops lifecycle updates, so no later resume can attach it
        // again.
        hide();
        if (lifecycleCallbacks != null) {
            ((Application) builder.context).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    /**
     * Sizes and positions given as (screenType, ratio) are that share of the screen's width
     * (screenType 0) or height (else).
     */
    public static class Builder {
        private final Context context;
        private final DisplayMetrics metrics;
        private View view;
        /**
         * WRAP_CONTENT by default. setWidth(int) takes a pixel size or a ViewGroup.LayoutParams
         * constant.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int x;
        private int y;
        private boolean draggable = true;
        /**
         * With this default of 2 and draggable true, a built window can be dragged freely unless
         * set otherwise.
         */
        private int moveType = 2;
        private boolean desktopShow = true;
        private boolean filterShow;
        private List<Class<?>> filterClasses;
        private String tag = DEFAULT_TAG;

        private Builder(Context context) {
            this.context = context;
            // Metrics are read once here, so the ratio setters use the screen size and orientation
            // at the time the builder is made.
            metrics = context.getResources().getDisplayMetrics();
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setWidth(int screenType, float ratio) {
            return setWidth(screenSize(screenType, ratio));
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setHeight(int screenType, float ratio) {
            return setHeight(screenSize(screenType, ratio));
        }

        public Builder setX(int screenType, float ratio) {
            x = screenSize(screenType, ratio);
            return this;
        }

        public Builder setY(int screenType, float ratio) {
            y = screenSize(screenType, ratio);
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        /**
         * 2 free drag, 3 snaps to the nearer side, 4 returns to where it was.
         */
        public Builder setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        public Builder setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public Builder setFilter(boolean show, Class<?>... activities) {
            filterShow = show;
            // The varargs array is wrapped as a fixed-size list. With no classes the list is
            // empty: show true then hides the window over every activity, and false allows all of
            // them.
            filterClasses = Arrays.asList(activities);
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Replaces any window with the same tag and shows the new one.
         */
        public FloatWindowManager build() {
            // The old window is released before the new one is created, so two views under one tag
            // are never attached at once.
            FloatWindowManager old = windows.remove(tag);
            if (old != null) {
                old.release();
            }
            FloatWindowManager window = new FloatWindowManager(this);
            windows.put(tag, window);
            // The window appears as soon as build returns, subject to the activity and foreground
            // rules.
            window.show();
            return window;
        }

        private int screenSize(int screenType, float ratio) {
            // Truncates toward zero. On a 1080-pixel-wide screen, setX(0, 0.75f) gives 810 and
            // setWidth(0, 0.33f) gives 356.
            return (int) ((screenType == 0 ? metrics.widthPixels : metrics.heightPixels) * ratio);
        }
    }

    private class DragListener implements View.OnTouchListener {
        private float downRawX;
        private float downRawY;
        private int startX;
        private int startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    // The start is taken from the window params and moves are measured in raw
                    // screen coordinates, because the view moves under the finger and its local
                    // coordinates would shift with it.
                    startX = params.x;
                    startY = params.y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // For example, a down at raw (100, 200) with the window at (50, 50), followed
                    // by a move to (160, 230), puts the window at (110, 80).
                    moveTo(startX + (int) (event.getRawX() - downRawX), startY + (int) (event.getRawY() - downRawY));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (builder.moveType == 3) {
                        int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                        // Snaps by the window's center. On a 1080-wide screen, a 200-wide window
                        // at x 400 has its center at 500, which is below 540, so it goes to 0. At
                        // x 450 its center is 550, so it goes to 880.
                        moveTo(params.x + v.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - v.getWidth(), params.y);
                    } else if (builder.moveType == 4) {
                        // Goes back to the position held at touch down, so the drag only moves the
                        // window while the finger is down.
                        moveTo(startX, startY);
                    }
                    return true;
                default:
                    // Other masked actions, such as a second pointer going down, are not consumed.
                    return false;
            }
        }

        private void moveTo(int x, int y) {
            params.x = x;
            params.y = y;
            if (attached) {
                // Only an attached view can be laid out again. While detached, the new position
                // waits in params and is used by the next addView.
                windowManager.updateViewLayout(view, params);
            }
        }
    }

    private class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Records the activity the filter is checked against, then decides visibility again.
            currentActivity = activity;
            inForeground = true;
            update();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pausing clears foreground before the next activity resumes. With desktopShow false,
            // moving between two activities therefore detaches the window and attaches it again.
            inForeground = false;
            update();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when it is the recorded activity, so a destroyed activity is not held.
            // Destroying some other activity leaves it alone.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }
}
