/*
 * Detects the soft keyboard opening and closing by comparing the window's visible frame bottom
 * with the screen height on every global layout pass, and reports only state changes to a
 * Listener. register builds a helper that attaches itself to the decor view's tree observer. For
 * lifecycle-aware activities, the helper removes that observer on destroy. The helper is not
 * returned, so the layout listener is what keeps it reachable.
 */
package com.velrarel.zhskt.util;

import android.app.Activity;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 软键盘显示/隐藏监听
 */
public class SoftKeyboardHelper {


    /**
     * 界面根布局
     */
    private View decorView;
    /**屏幕的高度*/
    private int screenHeight;
    /**键盘显示状态*/
    boolean keyboardOpen = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private Listener listener;

    /**
     * SoftKeyboardHelper类的初始化
     *
     * @param activity The Activity
     * */
    private SoftKeyboardHelper(Activity activity) {

        // Masking with 0x0f keeps the soft-input state bits, so a window declared to show the
        // keyboard starts in the open state.
        switch (activity.getWindow().getAttributes().softInputMode & 0x000000f) {
            case WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE:
            case WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE:
                keyboardOpen = true;
                break;
        }
        decorView = activity.getWindow().getDecorView();
        // Read once here, so this height is not updated if the display later changes size.
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);

                System.out.println("rect============" + keyboardOpen +"==="+ rect.toShortString() + "==="
                        + screenHeight);
                // A visible bottom above the screen height means something covers the lower part
                // of the window. With a 1920 screen and a bottom of 1100, the reported keyboard
                // height is 820. Each branch fires only when the state changes.
                if (!keyboardOpen && screenHeight > rect.bottom) {
                    keyboardOpen = true;
                    if (listener != null)
                        listener.onKeyboardShown(screenHeight - rect.bottom);
                    return;
                }

                if (keyboardOpen && rect.bottom >= screenHeight) {
                    keyboardOpen = false;
                    if (listener != null)
                        listener.onKeyboardHidden();
                }
            }
        };

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        bindLifecycle(activity);
    }

    private void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 动态注册键盘监听
     *
     * @param activity The Activity
     * @param listener 监听方法
     */
    public static void register(Activity activity, Listener listener) {
        SoftKeyboardHelper softKeyboardHelper = new SoftKeyboardHelper(activity);
        softKeyboardHelper.setListener(listener);
    }

    private void bindLifecycle(Activity activity) {
        // Activities that are not LifecycleOwners get no cleanup, so their layout listener stays
        // on the decor view.
        if (activity instanceof LifecycleOwner) {  // Activity销毁时移除布局监听
            Lifecycle activityLifecycle = ((LifecycleOwner) activity).getLifecycle();
            activityLifecycle.addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        if (decorView != null) {
                            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                        }
                    }
                }
            });
        }
    }

    /**
     * 软键盘状态监听
     */
    public interface Listener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden();
    }
}
