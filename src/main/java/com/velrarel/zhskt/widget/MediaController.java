/*
 * Implements the player library's IMediaController on a FrameLayout. The player hands over a
 * MediaPlayerControl and calls show and hide, and the bar reads playback state back through that
 * control. Two runnables are posted to the view's own queue: progressTask refreshes the bar every
 * 500 ms, but only while it is visible, and hideTask hides it after a timeout. While the user
 * holds the thumb, the dragging flag stops progress updates from moving it, and the seek happens
 * only on release.
 */
package com.velrarel.zhskt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;
import com.velrarel.zhskt.R;

import java.util.Locale;

/**
 * The video player's control bar: play/pause, position, seek. A tap shows or hides it; it hides
 * itself after a few seconds. Play and pause taps are reported to the VideoStateListener (1 pause,
 * 2 play).
 */
public class MediaController extends FrameLayout implements IMediaController {
    private static final int DEFAULT_TIMEOUT = 3000;
    private static final int PROGRESS_INTERVAL = 500;
    /**
     * The seek bar works in thousandths of the duration, so progress 250 of a 200,000 ms video
     * means 50,000 ms.
     */
    private static final int SEEK_MAX = 1000;

    private View bar;
    private ImageView playPauseButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar seekBar;
    private MediaPlayerControl player;
    private boolean dragging;
    private VideoStateListener videoStateListener;
    private OnShownListener onShownListener;

    /**
     * Kept as fields so that removeCallbacks cancels exactly the instances that were posted.
     */
    private final Runnable hideTask = this::hide;
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (isShowing()) {
                // Reschedules itself. The chain ends once the bar is hidden, or when hide or
                // detach removes the pending post.
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public interface VideoStateListener {
        void onPlayTypeChanged(int playType);
    }

    public interface OnShownListener {
        void onShown();
    }

    public MediaController(Context context) {
        super(context);
        init(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_media_controller, this, true);
        bar = findViewById(R.id.mc_bar);
        playPauseButton = findViewById(R.id.mc_play_pause);
        currentTimeText = findViewById(R.id.mc_current_time);
        totalTimeText = findViewById(R.id.mc_total_time);
        seekBar = findViewById(R.id.mc_seek_bar);
        seekBar.setMax(SEEK_MAX);
        playPauseButton.setOnClickListener(v -> togglePlay());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    // While dragging, only the time label follows the thumb. Multiplying before
                    // dividing keeps precision: 200,000 × 250 / 1000 = 50,000 ms.
                    currentTimeText.setText(formatTime(player.getDuration() * progress / SEEK_MAX));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                // Cancels the pending hide so the bar does not vanish under the finger.
                removeCallbacks(hideTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                if (player != null) {
                    player.seekTo(player.getDuration() * seekBar.getProgress() / SEEK_MAX);
                }
                // Restarts the hide countdown from the release, not from the start of the drag.
                show(DEFAULT_TIMEOUT);
            }
        });
        // Starts hidden. isShowing reads this visibility, so the first tap shows the bar.
        bar.setVisibility(GONE);
    }

    public void setVideoStateListener(VideoStateListener listener) {
        videoStateListener = listener;
    }

    public void setOnShownListener(OnShownListener listener) {
        onShownListener = listener;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        // Refreshes at once, so the icon and times match the new player even before show is
        // called.
        updateProgress();
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    @Override
    public void show(int timeout) {
        bar.setVisibility(VISIBLE);
        updateProgress();
        // Removing before posting keeps a single progress chain, however often show runs.
        removeCallbacks(progressTask);
        post(progressTask);
        removeCallbacks(hideTask);
        // A timeout of 0 or less leaves the bar up until hide is called or the view is tapped.
        if (timeout > 0) {
            postDelayed(hideTask, timeout);
        }
        if (onShownListener != null) {
            onShownListener.onShown();
        }
    }

    @Override
    public void hide() {
        bar.setVisibility(GONE);
        removeCallbacks(progressTask);
        removeCallbacks(hideTask);
    }

    @Override
    public boolean isShowing() {
        return bar.getVisibility() == VISIBLE;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        playPauseButton.setEnabled(enabled);
        seekBar.setEnabled(enabled);
    }

    /**
     * The bar lives inside this view's own layout, so the anchor the player passes is ignored.
     */
    @Override
    public void setAnchorView(View view) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event toggles, so one tap toggles once rather than once per move.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (isShowing()) {
                hide();
            } else {
                show(DEFAULT_TIMEOUT);
            }
        }
        // Returning true for every event keeps the rest of the gesture coming here, so touches on
        // this view do not reach views below it.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops both pending runnables so neither runs after the view leaves the window.
        removeCallbacks(progressTask);
        removeCallbacks(hideTask);
    }

    private void togglePlay() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            if (videoStateListener != null) {
                videoStateListener.onPlayTypeChanged(1);
            }
        } else {
            player.start();
            if (videoStateListener != null) {
                videoStateListener.onPlayTypeChanged(2);
            }
        }
        updateProgress();
        // Also restarts the hide timer after a play or pause tap.
        show(DEFAULT_TIMEOUT);
    }

    private void updateProgress() {
        if (player == null) {
            return;
        }
        // The icon is updated even while dragging; only the bar position and times are frozen.
        playPauseButton.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (dragging) {
            return;
        }
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        // A zero or unknown duration gives progress 0 instead of dividing by zero. For example,
        // 30,000 of 120,000 ms gives 250.
        seekBar.setProgress(duration > 0 ? (int) (position * SEEK_MAX / duration) : 0);
        // The buffer percentage is scaled to the same 0..1000 range, so 40 % gives 400.
        seekBar.setSecondaryProgress(player.getBufferPercentage() * SEEK_MAX / 100);
        currentTimeText.setText(formatTime(position));
        totalTimeText.setText(formatTime(duration));
    }

    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            // Hours appear only from 3600 s on: 3,725,000 ms is 3725 s and shows as 1:02:05, while
            // 125,000 ms shows as 2:05. Locale.US keeps the digits ASCII.
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
