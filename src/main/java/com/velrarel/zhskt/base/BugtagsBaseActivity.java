/*
 * A base activity that forwards resume, pause and touch events to Bugtags. It also keeps
 * HttpUtil.screen pointing at the screen the user is looking at.
 */
package com.velrarel.zhskt.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.bugtags.library.Bugtags;
import com.velrarel.zhskt.net.HttpUtil;

/**
 * An AppCompatActivity that reports to Bugtags, for screens that set up their own layout.
 */
public abstract class BugtagsBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also set in onCreate, so calls started before the first onResume are tagged with this
        // screen.
        HttpUtil.screen = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The calls made from here on are tagged with this screen, so a screen above that
        // finishes later does not cancel them.
        HttpUtil.screen = this;
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if no later screen has taken the tag, so destroying a background screen
        // leaves the front screen's tag in place.
        if (HttpUtil.screen == this) {
            HttpUtil.screen = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is reported before normal dispatch, and the superclass's return value is kept.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
