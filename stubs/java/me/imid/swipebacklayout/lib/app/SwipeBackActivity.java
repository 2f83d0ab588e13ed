/*
 * A small stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib.app), written for this app: an
 * AppCompatActivity that a rightward drag starting at the left edge slides away and finishes.
 */
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Only the content view is moved, and only setSwipeBackEnable is offered, unlike the library's
 * activity, which wraps the window content in a SwipeBackLayout returned by getSwipeBackLayout()
 * and also offers scrollToFinishActivity().
 */
public class SwipeBackActivity extends AppCompatActivity {
    private static final int EDGE_SIZE_DP = 20;

    private boolean swipeBackEnabled = true;
    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;

    public void setSwipeBackEnable(boolean enable) {
        this.swipeBackEnabled = enable;
    }

    /**
     * A drag that starts within 20dp of the left edge and moves mostly rightwards moves the content
     * with the finger (the children get a cancel); released beyond a third of the width the activity
     * slides out and finishes without a transition, otherwise the content slides back.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!swipeBackEnabled && !dragging) {
            return super.dispatchTouchEvent(ev);
        }
        View content = findViewById(android.R.id.content);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float edge = EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
                tracking = ev.getX() <= edge;
                dragging = false;
                downX = ev.getX();
                downY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                if (tracking && !dragging) {
                    int slop = ViewConfiguration.get(this).getScaledTouchSlop();
                    if (dx > slop && dx > Math.abs(ev.getY() - downY)) {
                        dragging = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    content.setTranslationX(Math.max(0f, dx));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                tracking = false;
                if (dragging) {
                    dragging = false;
                    if (content.getTranslationX() > content.getWidth() / 3f) {
                        content.animate().translationX(content.getWidth()).setDuration(150).withEndAction(() -> {
                            finish();
                            overridePendingTransition(0, 0);
                        }).start();
                    } else {
                        content.animate().translationX(0f).setDuration(150).start();
                    }
                    return true;
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
