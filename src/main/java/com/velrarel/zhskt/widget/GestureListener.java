/*
 * Turns a vertical drag on the player window into an absolute change of brightness or music
 * volume. onDown records both values at the start of the gesture. Each onScroll then sets a new
 * value from the total distance since that down event, not from the step distance, so repeated
 * callbacks do not pile up.
 */
package com.velrarel.zhskt.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Vertical swipes on the player: the left half sets the screen brightness, the right half the
 * volume.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private final Activity activity;
    private final AudioManager audioManager;
    private float startBrightness;
    private int startVolume;

    public GestureListener(Activity activity) {
        this.activity = activity;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative window brightness means the window follows the system setting, so the drag
        // starts from the middle, 0.5.
        startBrightness = brightness < 0 ? 0.5f : brightness;
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || Math.abs(e2.getY() - e1.getY()) <= Math.abs(e2.getX() - e1.getX())) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        if (decorView.getHeight() == 0) {
            return false;
        }
        // An upward drag gives a positive fraction. Dragging up half the window height adds 0.5,
        // which takes brightness from 0.5 to 1.
        float fraction = (e1.getY() - e2.getY()) / decorView.getHeight();
        if (e1.getX() < decorView.getWidth() / 2f) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = Math.max(0.01f, Math.min(1f, startBrightness + fraction));
            activity.getWindow().setAttributes(params);
        } else {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // With a maximum of 15, a drag of a third of the height adds round(5.0) = 5 steps. The
            // result is clamped to 0..max and set with flags 0, so no system volume UI is shown.
            int volume = Math.max(0, Math.min(max, startVolume + Math.round(fraction * max)));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
        return true;
    }
}
