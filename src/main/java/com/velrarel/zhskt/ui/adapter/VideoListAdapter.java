/*
 * Binds a list of VideoBean items to rows that each hold a PLVideoTextureView player with a cover
 * image, overlays and a MediaController, and lets at most one row count as the current player
 * through currentHolder. A cover tap, or binding a newly added video, checks the video id, then
 * the paid, enrolled or free gate, then the mobile-data prompt before startPlayback runs.
 * startPlayback calls prepareAndPlay, which stops the previous row, makes the tapped row current,
 * starts it and reports to PlayCallback; it then posts a ClassPlayState event and seeks to the
 * last position after a delay. The public pause, resume and stop methods all act on currentHolder,
 * and a row that leaves the window is paused.
 */
package com.velrarel.zhskt.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.ClassPlayState;
import com.velrarel.zhskt.model.entity.VideoBean;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.ImageLoader;
import com.velrarel.zhskt.util.NetworkUtil;
import com.velrarel.zhskt.util.Preferences;
import com.velrarel.zhskt.util.StorageUtil;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.MediaController;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 视频列表适配器
 *
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> implements MediaController.VideoStateListener {

    /**
     * 视频列表
     */
    private ArrayList<VideoBean> videos;
    /**
     * 是否自动播放
     */
    private boolean autoPlay = false;
    /**
     * 该课程用户是否付费
     */
    private int paidState = 0;
    /**
     * 未付费时的提示  0提示付费 非0提示报名
     */
    private int signUpState = 0;
    /**
     * 该课程用户是否已经报名
     */
    private int enrolled = 0;
    /**
     * 循环播放模式  1单个循环 0非单个循环
     */
    private int loopMode = 0;
    /**
     * 播放模式  为1时新增视频直接播放
     */
    private int playMode = 0;
    /**
     * 进度监听
     */
    private ProgressListener progressListener;
    /**
     * 正在被播放的view
     */
    private VideoViewHolder currentHolder;
    /**
     * 全屏点击回调监听
     */
    private FullScreenListener fullScreenListener;
    /**
     * 播放开始回调监听(可不设置)
     */
    private PlayCallback playCallback;

    /**
     * 视频当前播放进度回调
     */
    public interface ProgressListener {
        /**
         * Called with the player's current position on every info event from a row's player, not
         * only when rendering starts.
         */
        void onProgress(Long currentTime);
    }

    /**
     * 全屏事件监听
     */
    public interface FullScreenListener {
        /**
         * Receives the player and controller of the row whose full-screen button was tapped.
         */
        void onFullScreenClick(PLVideoTextureView videoTextureView, MediaController mediaController);
    }

    /**
     * 开始播放回调监听
     */
    public interface PlayCallback {
        /**
         * playMode is the mode given to startPlayback: 0 for a normal start, 1 for a resume from
         * the last position.
         */
        void onPlayStarted(PLVideoTextureView videoTextureView, MediaController mediaController, int playMode);
    }

    /**
     * The list is stored without copying, so getItemCount and bindHolder always read the caller's
     * current contents.
     */
    public VideoListAdapter(ArrayList<VideoBean> videos) {
        this.videos = videos;
    }

    /**
     * With 1, bindHolder starts a video whose newAdd is 1 right away, before the id, payment and
     * network checks.
     */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * Read at bind time, and only 1 has an effect: it turns looping on, and no value turns it off
     * again.
     */
    public void setLoopMode(int loopMode) {
        this.loopMode = loopMode;
    }

    /**
     * Read on each info event, so it can be set after rows have been created.
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 设置自动播放
     *
     * @param autoPlay 是否自动播放
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Only used to delay the seek in startPlayback; the no-argument Handler runs posts on the
     * looper of the thread that created the adapter.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
    };

    /**
     * 发送播放状态事件
     *
     * @param type 播放类型
     */
    @Override
    public void onPlayTypeChanged(int type) {
        // Positions are read from the video of the holder that is playing (video 0 before any has
        // played), so an empty list throws here. Type 2 is sent on start and resume; 1 on pause.
        VideoBean video = videos.get(currentHolder != null ? currentHolder.getLayoutPosition() : 0);
        ClassPlayState classPlayState = new ClassPlayState();
        classPlayState.setParentPosition(video.getParentPosition());
        classPlayState.setPosition(video.getOwnPosition());
        classPlayState.setPlayType(type);
        // Subscribers get the parent position and own position of the video, along with the play
        // type.
        EventBus.getDefault().post(classPlayState);
    }

    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public void setPlayCallback(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView bgText;
        LinearLayout notWifiLayout;
        TextView playText;
        ImageButton stopButton;
        PLVideoTextureView textureView;
        View loadingView;
        ImageButton fullScreenButton;
        MediaController mediaController;
        /**
         * 播放路径，或者本地路径
         */
        String videoPath;

        /**
         * The adapter registers itself as each controller's state listener, so controller play and
         * pause changes reach onPlayTypeChanged. The aspect ratio starts at 0 here, but
         * resetVideoView sets it to 2 once a row has been stopped.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover_image);
            bgText = itemView.findViewById(R.id.tv_bg);
            notWifiLayout = itemView.findViewById(R.id.ll_not_wifi);
            playText = itemView.findViewById(R.id.tv_play);
            stopButton = itemView.findViewById(R.id.cover_stop_play);
            textureView = itemView.findViewById(R.id.video_texture_view);
            loadingView = itemView.findViewById(R.id.loading_view);
            fullScreenButton = itemView.findViewById(R.id.full_screen_image);
            mediaController = itemView.findViewById(R.id.media_controller);
            mediaController.setVideoStateListener(VideoListAdapter.this);
            textureView.setAVOptions(AnalyticsUtils.getAVOptions());
            textureView.setBufferingIndicator(loadingView);
            textureView.setMediaController(mediaController);
            textureView.setDisplayAspectRatio(0);
            textureView.setOnInfoListener(new PLOnInfoListener() {
                @Override
                public void onInfo(int what, int extra) {
                    // The cover, background text and stop button stay visible until the first
                    // frame renders, which avoids a blank view while the video buffers.
                    if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                        coverImage.setVisibility(View.GONE);
                        bgText.setVisibility(View.GONE);
                        stopButton.setVisibility(View.GONE);
                        //控制栏默认隐藏
                        mediaController.hide();
                    }
                    if (progressListener != null) {
                        progressListener.onProgress(textureView.getCurrentPosition());
                    }
                }
            });
            fullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the full-screen button does nothing.
                    if (fullScreenListener != null) {
                        fullScreenListener.onFullScreenClick(textureView, mediaController);
                    }
                }
            });
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * 列表项移出窗口时暂停播放
     */
    @Override
    public void onViewDetachedFromWindow(VideoViewHolder holder) {
        pauseHolder(holder);
    }

    public VideoViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_movie_video, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * 绑定视频数据
     */
    public void bindHolder(final VideoViewHolder holder, int position) {
        // Non-recyclable holders keep one player per bound row, so the player state is not carried
        // into another position.
        holder.setIsRecyclable(false);

        // A row that was bound with looping on keeps it, even if loopMode is later set to 0.
        if (loopMode == 1) {
            holder.textureView.setLooping(true);
        }

        final Context context = MyApplication.getAppContext();

        final VideoBean video = videos.get(position);
        // For vid 42 this checks downloadDir + "zhskt_42.mp4"; an existing file is played in place
        // of the transcoded stream.
        String localPath = AppState.downloadDir + "zhskt_" + video.getVid() + ".mp4";
        //检查本地是否存在视频，有则本地播放
        if (StorageUtil.fileExists(localPath)) {
            // The path is chosen at bind time, so a download that finishes later is used only
            // after the row is bound again.
            holder.videoPath = localPath;
        } else {
            holder.videoPath = video.getTranscoding_path();
        }

        //加载封面图
        ImageLoader.loadImage(context, video.getBanner(), holder.coverImage);

        //点击列表item加载视频
        holder.coverImage.setOnClickListener((view) -> {
            // Checks run in order: missing id, then payment, then network; the first one that
            // fails shows a toast or prompt and stops.
            if (video.getId() == null) {
                ToastUtils.showToast(context, "该课程暂无视频~");
                return;
            }
            //如果不是免费课程，判断是否已购买、已报名
            if (video.getFree() == 0 && paidState == 0 && enrolled == 0) {
                //未购买且未报名时提示
                if (signUpState == 0) {
                    ToastUtils.showToast(context, "该课程需要付费，请先购买");
                } else {
                    ToastUtils.showToast(context, "该课程需要先报名");
                }
                return;
            }
            //非wifi网络且未下载到本地时，提示使用流量
            if (!NetworkUtil.isWifiConnected(context) && Preferences.getNotWifiCanPlay(context) == 0
                    && video.getHasDownload() != 2 && AppState.mobilePlayAllowed == 0) {
                // The prompt shows only off wifi, with non-wifi play not allowed in preferences,
                // the video not downloaded (hasDownload != 2) and mobilePlayAllowed still 0. Confirming
                // sets the global mobilePlayAllowed to 1, so later videos skip the prompt.
                holder.notWifiLayout.setVisibility(View.VISIBLE);
                // The stop button is hidden while the prompt is up; tapping the play text starts
                // from the beginning, in mode 0.
                holder.stopButton.setVisibility(View.GONE);
                holder.playText.setOnClickListener((view1) -> {
                    startPlayback(holder, 0, video.getLast_time());
                    AppState.mobilePlayAllowed = 1;
                });
            } else {
                //非流量下直接播放
                this.startPlayback(holder, 0, video.getLast_time());
            }
        });

        // Newly added videos run the same checks as a cover tap but start in mode 1, unless
        // playMode 1 starts them at once.
        if (video.getNewAdd() == 1) {
            //新增的视频自动播放
            if (playMode == 1) {
                startPlayback(holder, 1, video.getLast_time());
                return;
            }
            //先停止正在播放的视频
            stopCurrent();
            // stopCurrent runs before the checks, so the previous video stops even when this one
            // is then refused.
            if (video.getId() == null) {
                ToastUtils.showToast(context, "该课程暂无视频~");
                return;
            }
            //如果不是免费课程，判断是否已购买、已报名
            if (video.getFree() == 0 && paidState == 0 && enrolled == 0) {
                //未购买且未报名时提示
                if (signUpState == 0) {
                    ToastUtils.showToast(context, "该课程需要付费，请先购买");
                } else {
                    ToastUtils.showToast(context, "该课程需要先报名");
                }
                return;
            }

            //非wifi网络且未下载到本地时，提示使用流量
            if (!NetworkUtil.isWifiConnected(context) && Preferences.getNotWifiCanPlay(
                    context) == 0 && video.getHasDownload() != 2 && AppState.mobilePlayAllowed == 0) {
                // Same mobile-data prompt as the cover tap, but confirming starts playback in mode
                // 1.
                holder.notWifiLayout.setVisibility(View.VISIBLE);
                holder.stopButton.setVisibility(View.GONE);
                holder.playText.setOnClickListener((view) -> {
                    startPlayback(holder, 1, video.getLast_time());
                    AppState.mobilePlayAllowed = 1;
                });
            } else {
                //非流量下直接播放
                this.startPlayback(holder, 1, video.getLast_time());
            }
        }

        //播放失败
        holder.textureView.setOnErrorListener(errorCode -> {
            // Any error code shows the same toast.
            ToastUtils.showToast(context, "视频加载失败");
            return false;
        });
    }

    /**
     * 启动播放
     *
     * @param holder   holder
     * @param playMode 是否需要从上次播放的位置播放  0：正常播放 1：上次点播放
     * @param lastTime 上次播放的时间(毫秒数)
     */
    private void startPlayback(VideoViewHolder holder, int playMode, Integer lastTime) {
        // prepareAndPlay must run before onPlayTypeChanged and the seek, because it stops the
        // old video and sets currentHolder.
        holder.notWifiLayout.setVisibility(View.GONE);
        holder.stopButton.setVisibility(View.VISIBLE);
        prepareAndPlay(holder, playMode);
        onPlayTypeChanged(2);
        // The seek runs 1000 ms after start and targets the holder captured here; e.g. lastTime
        // 90000 jumps to 1:30.
        if (lastTime != null) {
            //延时1秒后跳转到上次播放的位置
            handler.postDelayed(() -> seekToPosition(holder, lastTime), 1000);
        }
        //提示已跳转到上次观看的位置
        if (AppState.unreadCount != 1 && playMode == 1) {
            // Shown whenever mode is 1 and unreadCount is not 1, even when lastTime is null and no
            // seek is posted.
            ToastUtils.showToast(MyApplication.getAppContext(), "已跳转到上次观看的时间");
        }
    }

    /**
     * Static so the delayed task holds only the holder; callers post it only for a non-null time,
     * so unboxing never sees null.
     */
    private static void seekToPosition(VideoViewHolder holder, Integer seekTime) {
        holder.textureView.seekTo(seekTime);
    }

    /**
     * 设置付费状态
     *
     * @param paidState 0未付费 1已付费
     */
    public void setPaidState(int paidState) {
        // The paid, sign-up and enrolled states are read when a cover is tapped or a row is bound,
        // so changing them affects later taps without rebinding.
        this.paidState = paidState;
    }

    /**
     * 设置未付费时的提示
     *
     * @param signUpState 0提示付费 非0提示报名
     */
    public void setSignUpState(int signUpState) {
        this.signUpState = signUpState;
    }

    /**
     * 设置报名状态
     *
     * @param enrolled 0未报名 1已报名
     */
    public void setEnrolled(int enrolled) {
        this.enrolled = enrolled;
    }

    /**
     * 停止之前的播放并播放holder中的视频
     *
     * @param holder holder
     */
    private void prepareAndPlay(VideoViewHolder holder, int playMode) {

        // The old row must be stopped before currentHolder is replaced, or its player would keep
        // running unreferenced; if the same holder is passed again, it is stopped and restarted.
        stopCurrent();

        currentHolder = holder;
        this.playCurrent();
        if (playCallback != null) {
            // The callback fires after start has been requested, not after the first frame
            // renders.
            playCallback.onPlayStarted(holder.textureView, holder.mediaController, playMode);
        }
    }

    /**
     * Used for detached rows: it leaves currentHolder unchanged and posts no play-type event.
     */
    public void pauseHolder(VideoViewHolder holder) {
        holder.textureView.pause();
        holder.loadingView.setVisibility(View.GONE);
        holder.coverImage.setVisibility(View.VISIBLE);
        holder.stopButton.setVisibility(View.VISIBLE);
    }

    /**
     * 播放当前的视频
     */
    public void playCurrent() {
        if (currentHolder != null) {
            // The path is set again on each call, so playCurrent restarts from the beginning
            // rather than resuming.
            currentHolder.textureView.setVideoPath(currentHolder.videoPath);
            currentHolder.textureView.start();
            currentHolder.loadingView.setVisibility(View.GONE);
            currentHolder.stopButton.setVisibility(View.GONE);
            currentHolder.coverImage.setVisibility(View.GONE);
        }
    }

    /**
     * 恢复当前播放
     */
    public void resumeCurrent() {
        if (currentHolder != null) {
            // Continues from the paused position without resetting the path, and, unlike
            // resumeFromControls, posts no event and leaves the cover as it is.
            currentHolder.textureView.start();
            currentHolder.stopButton.setVisibility(View.GONE);
        }
    }

    /**
     * 当前holder是否正在播放
     */
    public boolean isPlaying() {
        if (currentHolder != null) {
            // With no current row, this reports false.
            return currentHolder.textureView.isPlaying();
        }
        return false;
    }

    /**
     * 当前视频是否是后台play的
     *
     * @return true 后台playing  false 非后台playing
     */
    public boolean isBackstagePlay() {
        if (currentHolder != null) {
            Object tag = currentHolder.textureView.getTag();
            // Compares with equals, so a null tag gives false.
            return "backstage_play".equals(tag);
        }
        return false;
    }

    /**
     * 暂停当前的播放
     */
    public void pauseCurrent() {
        if (currentHolder != null) {
            // A quiet pause: no overlay and no play-type event, unlike showPausedControls.
            currentHolder.textureView.pause();
            currentHolder.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 主动暂停   显示播放图标、灰色背景，提示文字
     */
    public void showPausedControls() {
        // Reuses the not-wifi layout as a paused overlay and replaces its click listener, so a tap
        // there resumes through resumeFromControls.
        if (currentHolder != null) {
            currentHolder.textureView.pause();
            currentHolder.loadingView.setVisibility(View.GONE);
            currentHolder.notWifiLayout.setVisibility(View.VISIBLE);
            currentHolder.bgText.setVisibility(View.VISIBLE);
            onPlayTypeChanged(1);
            currentHolder.notWifiLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resumeFromControls();
                }
            });
        }
    }

    /**
     * 隐藏提示并重新播放
     */
    public void resumeFromControls() {
        // Undoes showPausedControls and posts type 2 so subscribers see playback as running again.
        if (currentHolder != null) {
            currentHolder.notWifiLayout.setVisibility(View.GONE);
            currentHolder.bgText.setVisibility(View.GONE);
            currentHolder.textureView.start();
            currentHolder.loadingView.setVisibility(View.GONE);
            currentHolder.stopButton.setVisibility(View.GONE);
            currentHolder.coverImage.setVisibility(View.GONE);
            onPlayTypeChanged(2);
        }
    }

    /**
     * 重置视频的旋转、镜像和显示比例
     */
    private void resetVideoView() {
        // Clears any rotation or mirroring, so the next video in this row starts upright.
        if (currentHolder != null) {
            currentHolder.textureView.setRotation(0.f);
            currentHolder.textureView.setMirror(false);
            currentHolder.textureView.setDisplayAspectRatio(2);
        }
    }

    /**
     * 停止当前的播放
     */
    public void stopCurrent() {
        // currentHolder stays set after stopping, so playCurrent, resumeCurrent and the pause
        // methods still target this row.
        if (currentHolder != null) {
            resetVideoView();
            currentHolder.textureView.stopPlayback();
            currentHolder.loadingView.setVisibility(View.GONE);
            currentHolder.coverImage.setVisibility(View.VISIBLE);
            currentHolder.stopButton.setVisibility(View.VISIBLE);
        }
    }

}
