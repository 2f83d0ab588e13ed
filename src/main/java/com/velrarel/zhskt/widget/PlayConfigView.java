/*
 * Inflates the panel's buttons and wires each one to an action on whichever PLVideoTextureView was
 * last passed to setVideoView. With no view set, a tap only updates state. The ratio choice goes
 * to AppState and is marked again from there whenever a panel is created. Rotation lives on the
 * video view, and mirroring lives in a field that is reset for each new view.
 */
package com.velrarel.zhskt.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.util.AppState;

/**
 * The player's settings panel: picture ratio (kept in AppState for the next video), rotation and
 * mirroring.
 */
public class PlayConfigView extends LinearLayout {
    /**
     * Each id's index is the value selectRatio stores and passes to setDisplayAspectRatio, so
     * reordering this array changes what each button selects.
     */
    private static final int[] RATIO_IDS = {R.id.tv_ratio_origin, R.id.tv_ratio_fit, R.id.tv_ratio_paved,
            R.id.tv_ratio_16_9, R.id.tv_ratio_4_3};
    private PLVideoTextureView videoView;
    private boolean mirror;

    public PlayConfigView(Context context) {
        super(context);
        init(context);
    }

    public PlayConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.dim_bg);
        LayoutInflater.from(context).inflate(R.layout.layout_play_config, this, true);
        for (int i = 0; i < RATIO_IDS.length; i++) {
            // Copied to a final local so that each lambda captures its own index.
            final int ratio = i;
            findViewById(RATIO_IDS[i]).setOnClickListener(v -> selectRatio(ratio));
        }
        findViewById(R.id.tv_rotate).setOnClickListener(v -> rotate());
        findViewById(R.id.tv_mirror).setOnClickListener(v -> toggleMirror());
        markRatio(AppState.aspectRatio);
    }

    public void setVideoView(PLVideoTextureView videoView) {
        if (this.videoView != videoView) {
            // The mirror state is tracked here rather than read from the view, so it starts over
            // as unmirrored when a different view arrives.
            mirror = false;
        }
        this.videoView = videoView;
    }

    private void selectRatio(int ratio) {
        AppState.aspectRatio = ratio;
        // The stored name is the button's displayed text, so it follows whatever the layout shows.
        AppState.aspectRatioName = ((TextView) findViewById(RATIO_IDS[ratio])).getText().toString();
        markRatio(ratio);
        if (videoView != null) {
            videoView.setDisplayAspectRatio(ratio);
        }
    }

    private void markRatio(int ratio) {
        int selected = ContextCompat.getColor(getContext(), R.color.theme_blue);
        for (int i = 0; i < RATIO_IDS.length; i++) {
            ((TextView) findViewById(RATIO_IDS[i])).setTextColor(i == ratio ? selected : Color.WHITE);
        }
    }

    private void rotate() {
        if (videoView != null) {
            // Steps through 0, 90, 180 and 270, and the modulo wraps 270 back to 0.
            videoView.setRotation((videoView.getRotation() + 90) % 360);
        }
    }

    private void toggleMirror() {
        if (videoView != null) {
            mirror = !mirror;
            videoView.setMirror(mirror);
        }
    }
}
