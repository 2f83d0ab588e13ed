/*
 * A small stand-in for PLDroidPlayer (com.pili.pldroid.player.widget), written for this app: a video
 * view on Android's MediaPlayer and a TextureView, with the PL* listeners, a buffering indicator,
 * an optional media controller, play speed, mirroring and the display aspect ratios.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;

import java.io.IOException;

/**
 * Playback here runs on Android's MediaPlayer, so supported formats, codecs and timings are those
 * of the platform player rather than of PLDroidPlayer's own engine.
 */
public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private static final int ASPECT_RATIO_ORIGIN = 0;
    private static final int ASPECT_RATIO_FIT_PARENT = 1;
    private static final int ASPECT_RATIO_PAVED_PARENT = 2;
    private static final int ASPECT_RATIO_16_9 = 3;
    private static final int ASPECT_RATIO_4_3 = 4;

    private static final int ERROR_CODE_OPEN_FAILED = -2;
    private static final long FRAME_INFO_INTERVAL_MS = 500;

    private final TextureView textureView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Surface surface;
    private MediaPlayer player;
    private PlayerState state = PlayerState.IDLE;
    private String videoPath;
    private boolean startWhenPrepared;
    private long seekWhenPrepared = -1;
    private long openTime;
    private float playSpeed = 1f;
    private boolean looping;
    private int aspectRatio = ASPECT_RATIO_ORIGIN;
    private int videoWidth;
    private int videoHeight;
    private int bufferPercentage;
    private View bufferingIndicator;
    private IMediaController mediaController;

    private PLOnPreparedListener onPreparedListener;
    private PLOnInfoListener onInfoListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnVideoSizeChangedListener onVideoSizeChangedListener;
    private PLOnErrorListener onErrorListener;
    private PLOnSeekCompleteListener onSeekCompleteListener;

    /** While playing, reports a frame-rendering info (video, or audio-only) with the position every 500 ms. */
    private final Runnable frameInfo = new Runnable() {
        @Override
        public void run() {
            if (state != PlayerState.PLAYING) {
                return;
            }
            notifyInfo(videoWidth > 0
                            ? PLOnInfoListener.MEDIA_INFO_VIDEO_FRAME_RENDERING
                            : PLOnInfoListener.MEDIA_INFO_AUDIO_FRAME_RENDERING,
                    (int) getCurrentPosition());
            handler.postDelayed(this, FRAME_INFO_INTERVAL_MS);
        }
    };

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (player != null) {
                    player.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The player's options; this stand-in has none to apply. */
    public void setAVOptions(AVOptions options) {
    }

    /** The view is shown while preparing or buffering and hidden otherwise. */
    public void setBufferingIndicator(View view) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(View.GONE);
        }
        bufferingIndicator = view;
        showBuffering(state == PlayerState.PREPARING);
    }

    public void setMediaController(IMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(getParent() instanceof View ? (View) getParent() : this);
            controller.setEnabled(isInPlaybackState());
        }
    }

    public void setDisplayAspectRatio(int ratio) {
        this.aspectRatio = ratio;
        requestLayout();
    }

    public void setMirror(boolean mirror) {
        textureView.setScaleX(mirror ? -1f : 1f);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setPlaySpeed(float speed) {
        this.playSpeed = speed;
        if (state == PlayerState.PLAYING) {
            applyPlaySpeed();
        }
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnSeekCompleteListener(PLOnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    /** Opens (prepares) the path at once; playback begins when start() was called. */
    public void setVideoPath(String path) {
        this.videoPath = path;
        this.seekWhenPrepared = -1;
        openVideo();
        requestLayout();
    }

    private void openVideo() {
        release();
        if (videoPath == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(this::onPrepared);
        mp.setOnVideoSizeChangedListener((p, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(width, height);
            }
        });
        mp.setOnCompletionListener(p -> {
            state = PlayerState.COMPLETED;
            handler.removeCallbacks(frameInfo);
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        // The code given to onError here is Android MediaPlayer's extra or what value, not one of
        // PLDroidPlayer's own error codes.
        mp.setOnErrorListener((p, what, extra) -> {
            release();
            state = PlayerState.ERROR;
            notifyError(extra != 0 ? extra : what);
            return true;
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                showBuffering(true);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                showBuffering(false);
            }
            notifyInfo(what, extra);
            return true;
        });
        mp.setOnSeekCompleteListener(p -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete();
            }
        });
        mp.setOnBufferingUpdateListener((p, percent) -> bufferPercentage = percent);
        try {
            mp.setDataSource(videoPath);
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.setLooping(looping);
            openTime = SystemClock.elapsedRealtime();
            state = PlayerState.PREPARING;
            showBuffering(true);
            mp.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            release();
            state = PlayerState.ERROR;
            notifyError(ERROR_CODE_OPEN_FAILED);
        }
    }

    private void onPrepared(MediaPlayer mp) {
        state = PlayerState.PREPARED;
        showBuffering(false);
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        requestLayout();
        if (mediaController != null) {
            mediaController.setEnabled(true);
        }
        notifyInfo(PLOnInfoListener.MEDIA_INFO_CONNECTED, 0);
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared((int) (SystemClock.elapsedRealtime() - openTime));
        }
        // A listener may have opened another video or stopped playback.
        if (player != mp) {
            return;
        }
        if (seekWhenPrepared >= 0) {
            mp.seekTo((int) seekWhenPrepared);
            seekWhenPrepared = -1;
        }
        if (startWhenPrepared) {
            start();
        }
    }

    /** Plays now when prepared; otherwise plays once prepared (reopening the path after stopPlayback). */
    @Override
    public void start() {
        startWhenPrepared = true;
        if (isInPlaybackState()) {
            player.start();
            state = PlayerState.PLAYING;
            applyPlaySpeed();
            handler.removeCallbacks(frameInfo);
            handler.postDelayed(frameInfo, FRAME_INFO_INTERVAL_MS);
        } else if (player == null && videoPath != null) {
            openVideo();
        }
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (player != null && state == PlayerState.PLAYING) {
            player.pause();
            state = PlayerState.PAUSED;
            handler.removeCallbacks(frameInfo);
        }
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        release();
        state = PlayerState.IDLE;
    }

    /** Before the video is prepared the position is kept and applied once it is. */
    @Override
    public void seekTo(long position) {
        if (isInPlaybackState()) {
            player.seekTo((int) position);
        } else {
            seekWhenPrepared = position;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return isInPlaybackState() ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? player.getDuration() : 0;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    @Override
    public int getBufferPercentage() {
        return player != null ? bufferPercentage : 0;
    }

    private boolean isInPlaybackState() {
        return player != null && (state == PlayerState.PREPARED || state == PlayerState.PLAYING
                || state == PlayerState.PAUSED || state == PlayerState.COMPLETED);
    }

    private void applyPlaySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && player != null) {
            try {
                player.setPlaybackParams(new PlaybackParams().setSpeed(playSpeed));
            } catch (IllegalArgumentException | IllegalStateException ignored) {
                // The speed is not supported in this state or by this source: keep playing as is.
            }
        }
    }

    private void release() {
        handler.removeCallbacks(frameInfo);
        showBuffering(false);
        if (player != null) {
            MediaPlayer mp = player;
            player = null;
            mp.reset();
            mp.release();
        }
        bufferPercentage = 0;
        if (mediaController != null) {
            mediaController.setEnabled(false);
        }
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void notifyInfo(int what, int extra) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(what, extra);
        }
    }

    private void notifyError(int errorCode) {
        if (onErrorListener != null) {
            onErrorListener.onError(errorCode);
        }
    }

    /** A touch toggles the media controller once something is playable. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isInPlaybackState() && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Sizes the picture inside the view: fit (letterbox) by default, fill-and-crop for PAVED_PARENT,
     * 16:9 / 4:3 forced ratios, and ORIGIN keeps the video's own size when it fits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float videoRatio;
        switch (aspectRatio) {
            case ASPECT_RATIO_16_9:
                videoRatio = 16f / 9f;
                break;
            case ASPECT_RATIO_4_3:
                videoRatio = 4f / 3f;
                break;
            default:
                if (videoWidth == 0 || videoHeight == 0) {
                    return;
                }
                videoRatio = (float) videoWidth / videoHeight;
        }
        float viewRatio = (float) width / height;
        boolean wider = videoRatio > viewRatio;
        int pictureWidth;
        int pictureHeight;
        if (aspectRatio == ASPECT_RATIO_PAVED_PARENT ? !wider : wider) {
            pictureWidth = width;
            pictureHeight = Math.round(width / videoRatio);
        } else {
            pictureHeight = height;
            pictureWidth = Math.round(height * videoRatio);
        }
        if (aspectRatio == ASPECT_RATIO_ORIGIN && videoWidth <= width && videoHeight <= height) {
            pictureWidth = videoWidth;
            pictureHeight = videoHeight;
        }
        textureView.measure(MeasureSpec.makeMeasureSpec(pictureWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(pictureHeight, MeasureSpec.EXACTLY));
    }
}
