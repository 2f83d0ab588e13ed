/*
 * Plays the audio chapters of one course in a PLVideoTextureView and handles play, pause, seeking,
 * speed, chapter stepping, and the purchase, VIP and enrollment gates. ClassDetailPresenter
 * returns the course through showClassDetail, or hideLoading rebuilds it from LitePal rows when
 * openType is 3. The chapter list is then merged with stored download state, updateClassInfo picks
 * the current chapter and builds the tabs, and updatePlayerSource sets the stream path. The
 * playback state lives in playState, chapterIndex and currentAudio, is mirrored into AppState
 * statics, and is announced over EventBus. Every start request passes through tryStartPlayback's
 * Wi-Fi policy, and progress is reported through savePlayProgress.
 */
package com.velrarel.zhskt.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.AudioBean;
import com.velrarel.zhskt.model.entity.ClassDetailBean;
import com.velrarel.zhskt.model.entity.ClassPlayState;
import com.velrarel.zhskt.presenter.ClassDetailPresenter;
import com.velrarel.zhskt.presenter.TimesWatchedPresenter;
import com.velrarel.zhskt.presenter.EnrollPresenter;
import com.velrarel.zhskt.presenter.CourseRecordPresenter;
import com.velrarel.zhskt.ui.adapter.AudioDetailAdapter;
import com.velrarel.zhskt.ui.dialog.ClassDetailContract;
import com.velrarel.zhskt.ui.dialog.TimesWatchedContract;
import com.velrarel.zhskt.ui.dialog.CourseRecordContract;
import com.velrarel.zhskt.ui.dialog.EnrollContract;
import com.velrarel.zhskt.ui.fragment.NetworkFragment;
import com.velrarel.zhskt.ui.fragment.ShareFragment;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.ImageLoader;
import com.velrarel.zhskt.util.NetworkMonitor;
import com.velrarel.zhskt.util.NetworkUtil;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.Preferences;
import com.velrarel.zhskt.util.StorageUtil;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.floatwindow.manager.FloatWindowManager;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 课程播放页面
 */

public class AudioClassActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener,
        TimesWatchedContract.View, EnrollContract.View, ClassDetailContract.View,
        CourseRecordContract.View, NetworkFragment.OnConfirmListener,
        PLOnCompletionListener, PLOnErrorListener, PLOnInfoListener, PLOnPreparedListener,
        PLOnSeekCompleteListener, PLOnVideoSizeChangedListener {

    @BindView(R.id.app_bar)
    AppBarLayout            appBar;
    @BindView(R.id.current)
    TextView                current;
    private ClassDetailBean classDetail;
    private int             classId;
    /**
     * Duration of the loaded stream in milliseconds, refreshed on each onInfo event;
     * onProgressChanged scales seek bar positions against it.
     */
    private long            videoDuration;
    /**
     * The seek waiting in playHandler; it is kept so a newer drag position can cancel it.
     */
    private Runnable progressRunnable;
    /**
     * Chapter currently loaded in the player; it is null when the course has no chapters, and the
     * gates and progress reports read it.
     */
    private AudioBean       currentAudio;
    @BindView(R.id.iv_banner)
    AppCompatImageView ivBanner;
    @BindView(R.id.iv_download)
    AppCompatImageView ivDownload;
    @BindView(R.id.iv_play)
    AppCompatImageButton ivPlay;
    @BindView(R.id.iv_state)
    AppCompatImageView   ivState;
    private OptionsPickerView speedPicker;
    /**
     * Label of the chosen speed, one of speedOptions; it stays null until the picker confirms a
     * choice.
     */
    private String currentSpeed;
    @BindView(R.id.ll_tag)
    LinearLayout                llBottom;
    @BindView(R.id.ll_class_name)
    LinearLayout                llClassName;
    private CourseRecordPresenter courseRecordPresenter;
    /**
     * Whole seconds from the most recent formatTime call; savePlayProgress reports it as the
     * listened position.
     */
    private int                  currentSeconds;
    private TimesWatchedPresenter       timesWatchedPresenter;
    private EnrollPresenter     enrollPresenter;
    @BindView(R.id.detail_player)
    PLVideoTextureView detailPlayer;
    @BindView(R.id.progress)
    SeekBar            progress;
    private ClassDetailPresenter classDetailPresenter;
    @BindView(R.id.sliding_tab)
    SlidingTabLayout    slidingTab;
    @BindView(R.id.toolbar_subtitle)
    TextView           toolbarSubtitle;
    @BindView(R.id.total)
    TextView           total;
    @BindView(R.id.tv_buy_now)
    TextView           tvBuyNow;
    @BindView(R.id.tv_buy_vip)
    TextView           tvBuyVip;
    @BindView(R.id.tv_class_name)
    TextView           tvClassName;
    @BindView(R.id.tv_comments_num)
    TextView           tvCommentsNum;
    @BindView(R.id.tv_des)
    TextView           tvDes;
    @BindView(R.id.tv_price)
    TextView           tvPrice;
    @BindView(R.id.tv_speed)
    TextView           tvSpeed;
    @BindView(R.id.tv_study_num)
    TextView           tvStudyNum;
    @BindView(R.id.tv_title)
    TextView           tvTitle;
    private AudioBean        intentAudio;
    private ShareFragment    shareFragment;
    @BindView(R.id.view_pager)
    ViewPager                 viewPager;
    private NetworkFragment networkFragment;
    private NetworkMonitor networkMonitor;
    /**
     * Position of currentAudio in the chapter list; -1 means no chapter is selected.
     */
    private int              chapterIndex      = -1;
    private List<String> speedOptions      = new ArrayList<>();
    /**
     * 1 after startPlayback and 0 after pauseAndNotify; togglePlayback branches on this flag
     * rather than on the player's own state.
     */
    private int          playState         = 0;
    /**
     * Stays true until a course detail has been applied, so onResume does not restart a player
     * that has no source yet.
     */
    private boolean      detailLoading     = true;
    /**
     * 3 means the activity was opened with an AudioBean extra that decides the chapter and path; 1
     * makes the first connection seek to AppState.lastSyncTime, after which it is reset to 0.
     */
    private int                openType          = 0;
    /**
     * 1 once LitePal holds a ClassDetailBean whose cid matches the loaded course; this enables the
     * merge of download state.
     */
    private int                hasLocalRecords   = 0;
    /**
     * 1 only when onNetworkChanged paused playback because of a switch to mobile data, so a return
     * to Wi-Fi resumes only those pauses.
     */
    private int                pausedByCarrier   = 0;
    /**
     * Main-thread handler used only for delayed seeks posted as runnables; no messages are
     * handled.
     */
    @SuppressLint("HandlerLeak") private Handler playHandler = new Handler() {};

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to the AudioBean and Integer events below; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only after a course detail has been applied and only while the player reports
        // that it is playing.
        if (detailPlayer != null && !detailLoading && detailPlayer.isPlaying()) {
            detailPlayer.start();
        }
        // 关闭音频悬浮窗
        if (FloatWindowManager.get("audio") != null && FloatWindowManager.get("audio").isShowing()) {
            MyApplication.closeFloatWindow();
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the same extras as initViews and reloads the detail through the presenters that
        // initViews already attached; chapterIndex and playState keep their old values until the
        // new detail arrives.
        classId = intent.getIntExtra("id", 0);
        openType = intent.getIntExtra("openType", 0);
        if (openType == 3) {
            intentAudio = intent.getParcelableExtra("video_bean");
        }
        AppState.audioCourseId = classId;
        loadingDialog.show();
        classDetailPresenter.loadClassDetail(classId);
    }

    @Override
    public void initViews() {
        classId = getIntent().getIntExtra("id", 0);
        openType = getIntent().getIntExtra("openType", 0);
        if (openType == 3) {
            intentAudio = getIntent().getParcelableExtra("video_bean");
        }
        // Keeps the screen on while this activity is in front, so playback is not cut by the
        // display timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AppState.audioCourseId = classId;
        getToolbarTitle().setText(R.string.class_detail);
        // Gives the share icon in the toolbar subtitle slot a 20 px right margin.
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) toolbarSubtitle.getLayoutParams();
        params.setMargins(0, 0, 20, 0);
        toolbarSubtitle.setLayoutParams(params);
        toolbarSubtitle.setBackgroundResource(R.mipmap.icon_share);

        // The dialog shown by tryStartPlayback when playing on mobile data needs confirmation;
        // confirming calls onConfirm here.
        networkFragment = NetworkFragment.newInstance(3);
        networkFragment.setListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                // Page 1 hides the bottom bar; all other pages show it.
                if (position == 1) {
                    setBottomBarVisible(false);
                } else {
                    setBottomBarVisible(true);
                }
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });

        // The presenters are attached before loadClassDetail at the end of this method, because
        // each result comes back through this activity's view callbacks.
        classDetailPresenter = new ClassDetailPresenter();
        classDetailPresenter.attachView(this);

        courseRecordPresenter = new CourseRecordPresenter();
        courseRecordPresenter.attachView(this);

        timesWatchedPresenter = new TimesWatchedPresenter();
        timesWatchedPresenter.attachView(this);

        enrollPresenter = new EnrollPresenter();
        enrollPresenter.attachView(this);

        // The bar works in thousandths of the duration, so progress 500 on a 240000 ms stream
        // means 120000 ms.
        progress.setMax(1000);
        progress.setOnSeekBarChangeListener(this);

        // The activity is every listener of the player; onInfo and onCompletion carry the logic,
        // while onPrepared, onSeekComplete and onVideoSizeChanged are empty.
        detailPlayer.setOnPreparedListener(this);
        detailPlayer.setOnInfoListener(this);
        detailPlayer.setOnCompletionListener(this);
        detailPlayer.setOnVideoSizeChangedListener(this);
        detailPlayer.setOnErrorListener(this);
        detailPlayer.setOnSeekCompleteListener(this);

        setAudioPath("");

        // Publishes this player instance in AppState.videoView.
        AppState.videoView = detailPlayer;

        // The order matters: index 2 is "1.0x", which matches setSelectOptions(2) below.
        // applyPlaySpeed's cases must match these labels exactly.
        speedOptions.add("0.5x");
        speedOptions.add("0.75x");
        speedOptions.add("1.0x");
        speedOptions.add("1.25x");
        speedOptions.add("1.5x");
        speedOptions.add("2.0x");

        speedPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // options1 indexes speedOptions; resetting the selection keeps the wheel on the chosen
            // entry the next time it opens.
            @Override public void onOptionsSelect(int options1, int options2, int options3, View v) {
                currentSpeed = speedOptions.get(options1);
                tvSpeed.setText(currentSpeed);
                applyPlaySpeed();
                speedPicker.setSelectOptions(options1);
            }
        }).setContentTextSize(20)
                .setSelectOptions(2)
                .setCancelColor(getResources().getColor(R.color.color_text_99))
                .setSubmitColor(getResources().getColor(R.color.color_text_green))
                .setBgColor(getResources().getColor(R.color.color_white))
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();

        loadingDialog.show();
        classDetailPresenter.loadClassDetail(classId);
        // A single ShareFragment is created here and reused for every share tap.
        shareFragment = new ShareFragment();

        initNetworkMonitor();
    }

    /**
     * The bottom bar (ll_tag) is the bar page 1 hides.
     */
    private void setBottomBarVisible(boolean visible) {
        llBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The monitor lives as long as the activity; onDestroy unregisters its receiver.
     */
    private void initNetworkMonitor() {
        networkMonitor = new NetworkMonitor(context);
        networkMonitor.setListener(state -> onNetworkChanged(state));
    }

    /**
     * Reacts to connectivity changes only for a streamed chapter; a downloaded chapter whose file
     * still exists is left alone.
     */
    private void onNetworkChanged(int state) {
        if (currentAudio == null) return;
        if (currentAudio.getHasDownload() == 2 && StorageUtil.fileExists(
                currentAudio.getVideoPath())) {
            return;
        }
        // On mobile data, with the preference at 0, a playing chapter is paused. pausedByCarrier
        // remembers this so that only this kind of pause is undone on Wi-Fi.
        if (networkMonitor.isMobile()) {
            if (Preferences.getNotWifiCanPlay(context) == 0 && detailPlayer != null
                    && detailPlayer.isPlaying()) {
                pauseAndNotify();
                ToastUtils.showToast(context, "当前网络已切换到运营商网络，已暂停播放音频");
                pausedByCarrier = 1;
            }
        } else if (networkMonitor.isWifi() && pausedByCarrier == 1) {
            // Calls startPlayback directly, skipping tryStartPlayback's checks, because the device
            // is on Wi-Fi at this point.
            startPlayback();
            ToastUtils.showToast(context, "当前网络为wifi环境，已自动开启播放");
            pausedByCarrier = 0;
        }
    }

    /**
     * Returns whether the app may draw overlays: true below KitKat, the AppOpsManager result on
     * KitKat to Lollipop, and Settings.canDrawOverlays on M and later. onPause and onDestroy use
     * it to decide whether audio may keep playing after the screen is left.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 低版本通过反射调用 AppOpsManager 检查悬浮窗权限
            try {
                Class    clazz    = Class.forName("android.content.Context");
                Field    field    = clazz.getDeclaredField("APP_OPS_SERVICE");
                field.setAccessible(true);
                // APP_OPS_SERVICE is a static field, so the object passed to get is ignored. A
                // non-String value makes the method return false.
                Object   serviceName = field.get(clazz);
                if (!(serviceName instanceof String)) {
                    return false;
                }
                Object   service  = clazz.getMethod("getSystemService", String.class)
                        .invoke(context, serviceName);
                Class    klass    = Class.forName("android.app.AppOpsManager");
                Field    opx      = klass.getDeclaredField("MODE_ALLOWED");
                opx.setAccessible(true);
                Object result = klass.getMethod("checkOp", int.class, int.class, String.class)
                        .invoke(service, 24, Binder.getCallingUid(), context.getPackageName());
                return ((Integer) result).intValue() == opx.getInt(klass);
            } catch (Exception e) {
                return false;
            }
        } else {
            return Settings.canDrawOverlays(context);
        }
    }

    /**
     * Maps the picker label to a speed factor; a label with no matching case leaves the speed
     * unchanged. It is only called after the picker has set currentSpeed.
     */
    private void applyPlaySpeed() {
        switch (currentSpeed) {
            case "0.5x":
                detailPlayer.setPlaySpeed(0.5f);
                break;
            case "0.75x":
                detailPlayer.setPlaySpeed(0.75f);
                break;
            case "1.0x":
                detailPlayer.setPlaySpeed(1.0f);
                break;
            case "1.25x":
                detailPlayer.setPlaySpeed(1.25f);
                break;
            case "1.5x":
                detailPlayer.setPlaySpeed(1.5f);
                break;
            case "2.0x":
                detailPlayer.setPlaySpeed(2.0f);
                break;
        }
    }

    private void setAudioPath(String path) {
        // Every change of source goes through here, so AppState.audioPath always matches the
        // player's current path.
        detailPlayer.setVideoPath(path);
        // Every path change is mirrored into AppState.audioPath.
        AppState.audioPath = path;
    }

    @Override
    public void showClassDetail(ClassDetailBean bean) {
        // Dismissed before the null check so the dialog closes even when no course is returned.
        loadingDialog.dismiss();
        if (bean == null) {
            return;
        }
        List<AudioBean> audios    = new ArrayList<>();
        // Collects every stored AudioBean with this course's cid, but only when a stored
        // ClassDetailBean with the same cid exists.
        List<ClassDetailBean> dets = DataSupport.findAll(ClassDetailBean.class);
        if (dets == null || dets.size() == 0) {
            hasLocalRecords = 0;
        } else {
            for (int i = 0; i < dets.size(); i++) {
                if (bean.getCid().equals(dets.get(i).getCid())) {
                    List<AudioBean> ads = DataSupport.findAll(AudioBean.class);
                    for (int j = 0; j < ads.size(); j++) {
                        if (ads.get(j).getCid().equals(bean.getCid())) {
                            audios.add(ads.get(j));
                        }
                    }
                    hasLocalRecords = 1;
                }
            }
        }
        for (int i = 0; i < bean.getChapter_audio().size(); i++) {
            // vid is set to the chapter id so the vid comparison in updateClassInfo can match.
            bean.getChapter_audio().get(i).setVid(bean.getChapter_audio().get(i).getId());
            try {
                if (hasLocalRecords == 1) {
                    // The merge is positional: chapter i takes its download state from stored
                    // audio i. If fewer audios are stored, get(i) throws, the catch logs it, and
                    // that chapter keeps the server values.
                    bean.getChapter_audio()
                            .get(i)
                            .setHasDownload(audios.get(i).getHasDownload());
                    bean.getChapter_audio()
                            .get(i)
                            .setVideoPath(audios.get(i).getVideoPath());
                    // For a finished download (hasDownload 2) whose file still exists,
                    // transcoding_path is pointed at the local file. Every later setAudioPath call
                    // that uses getTranscoding_path then plays from disk.
                    if (bean.getChapter_audio().get(i).getHasDownload() == 2 && StorageUtil
                            .fileExists(bean.getChapter_audio().get(i).getVideoPath())) {
                        bean.getChapter_audio()
                                .get(i)
                                .setTranscoding_path(bean.getChapter_audio().get(i).getVideoPath());
                    }
                }
            } catch (Exception e) {
                Log.d("Exception", "数组下标越界");
            }
        }
        classDetail = bean;
        AppState.audioBanner = classDetail.getBanner();
        // updateClassInfo selects currentAudio and chapterIndex; updatePlayerSource then sets the
        // stream path. detailLoading turns false only after both have run.
        updateClassInfo();
        updatePlayerSource();
        detailLoading = false;
        if (openType == 3) {
            // When openType is 3, playback starts as soon as the detail is applied, without a tap.
            togglePlayback();
        }
    }

    /**
     * Chooses the source in this order: the intent AudioBean's videoPath when openType is 3, then
     * curChannel's path, then the first chapter's transcoding_path, and finally an empty path when
     * there are no chapters.
     */
    private void updatePlayerSource() {
        ImageLoader.loadImage(context, classDetail.getBanner(), ivBanner);
        String videoPath;
        if (openType == 3) {
            videoPath = intentAudio.getVideoPath();
            setAudioPath(videoPath);
        } else {
            if (classDetail.getCurChannel() != null) {
                videoPath = classDetail.getCurChannel().getPath();
                setAudioPath(videoPath);
            } else {
                if (classDetail.getChapter_audio() != null && classDetail.getChapter_audio()
                        .size() != 0) {
                    videoPath = classDetail.getChapter_audio().get(0).getTranscoding_path();
                } else {
                    videoPath = "";
                }
                setAudioPath(videoPath);
            }
        }
    }

    private void updateClassInfo() {
        // A null tvTitle means the views are not bound, so nothing is updated.
        if (tvTitle == null) {
            return;
        }
        tvTitle.setText(classDetail.getTitle());
        tvDes.setText(classDetail.getDesc());
        // The price is a decimal string, so "0" and "0.00" both count as free; a missing one does
        // not. A value that is not numeric throws here.
        if (classDetail.getPrice() != null && Double.parseDouble(classDetail.getPrice()) == 0) {
            tvPrice.setText("免费");
        } else {
            tvPrice.setText("¥" + classDetail.getPrice());
        }
        // Shows the sum of virtual_amount and study_count; for example, 100 and 23 display as 123.
        tvStudyNum.setText("已有" + (classDetail.getVirtual_amount() + classDetail.getStudy_count())
                + "人在学");
        tvCommentsNum.setText("" + classDetail.getComment_total());
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.detail));
        titles.add(getResources().getString(R.string.directory));
        // Selects the chapter to show. In each loop the last matching chapter wins and gets
        // show=true and showType 1. When nothing matches, currentAudio and chapterIndex keep their
        // previous values.
        if (openType == 3) {
            for (int i = 0; i < classDetail.getChapter_audio().size(); i++) {
                if (intentAudio.getVid().equals(classDetail.getChapter_audio().get(i).getId())) {
                    classDetail.getChapter_audio().get(i).setShow(true);
                    classDetail.getChapter_audio().get(i).setShowType(1);
                    tvClassName.setText(classDetail.getChapter_audio().get(i).getTitle());
                    currentAudio = classDetail.getChapter_audio().get(i);
                    chapterIndex = i;
                }
            }
        } else {
            if (classDetail.getCurChannel() != null
                    && classDetail.getChapter_audio() != null) {
                for (int i = 0; i < classDetail.getChapter_audio().size(); i++) {
                    if (classDetail.getCurChannel().getId()
                            .intValue() == classDetail.getChapter_audio().get(i).getId()) {
                        classDetail.getChapter_audio().get(i).setShow(true);
                        classDetail.getChapter_audio().get(i).setShowType(1);
                        tvClassName.setText(classDetail.getChapter_audio().get(i).getTitle());
                        currentAudio = classDetail.getChapter_audio().get(i);
                        chapterIndex = i;
                    }
                }
            } else if (classDetail.getCurChannel() == null
                    && classDetail.getChapter_audio() != null
                    && classDetail.getChapter_audio().size() != 0
                    && classDetail.getChapter_audio().get(0) != null) {
                classDetail.getChapter_audio().get(0).setShow(true);
                classDetail.getChapter_audio().get(0).setShowType(1);
                tvClassName.setText(classDetail.getChapter_audio().get(0).getTitle());
                currentAudio = classDetail.getChapter_audio().get(0);
                chapterIndex = 0;
            } else if (classDetail.getCurChannel() == null && (classDetail.getChapter_audio() == null
                    || classDetail.getChapter_audio().size() == 0)) {
                llClassName.setVisibility(View.GONE);
                currentAudio = null;
                chapterIndex = -1;
            }
        }
        // A new adapter is built on every call, so reloading the detail after enrolling replaces
        // both tab pages.
        AudioDetailAdapter adapter = new AudioDetailAdapter(getSupportFragmentManager(), titles,
                classDetail.getContent(), classDetail.getChapter_audio());
        viewPager.setAdapter(adapter);
        slidingTab.setViewPager(viewPager);
        // For VIP the buy button becomes a non-clickable label. Otherwise its text follows
        // checkbuy and price, and the VIP button follows vip_switch. The download icon is shown
        // when download is 1 but is never hidden here.
        if (classDetail.getIs_vip() == 1) {
            tvBuyVip.setVisibility(View.GONE);
            tvBuyNow.setText("VIP会员免费观看");
            tvBuyNow.setClickable(false);
            tvBuyNow.setBackgroundColor(getResources().getColor(R.color.light_blue));
            if (classDetail.getDownload() != null && classDetail.getDownload() == 1) {
                ivDownload.setVisibility(View.VISIBLE);
            }
        } else {
            if (classDetail.getVip_switch() == 0) {
                tvBuyVip.setVisibility(View.GONE);
            } else {
                tvBuyVip.setVisibility(View.VISIBLE);
            }
            if (classDetail.getDownload() != null && classDetail.getDownload() == 1) {
                ivDownload.setVisibility(View.VISIBLE);
            }
            if (classDetail.getCheckbuy() == 1) {
                tvBuyNow.setText("立即学习");
            } else if (classDetail.getCheckbuy() == 0) {
                if (classDetail.getPrice() != null && Double.parseDouble(classDetail.getPrice()) == 0) {
                    tvBuyNow.setText("立即报名");
                } else {
                    tvBuyNow.setText("立即购买");
                }
            }
        }
    }

    @Override
    public void showLastWatchedTime(String lastTime) {
        // lastTime is a whole number of seconds sent as a string; seeking multiplies it by 1000 to get
        // milliseconds. A value of 0 means there is nothing to restore.
        if (lastTime == null || Integer.parseInt(lastTime) == 0) {
            return;
        }
        if (detailPlayer == null) {
            return;
        }
        // Already playing, the seek waits 200 ms; otherwise it waits 5000 ms so the stream has
        // time to load before the seek.
        if (detailPlayer.isPlaying()) {
            ToastUtils.showToast(context, "已跳转到上次播放的时间");
            playHandler.postDelayed(() -> seekToSavedPosition(lastTime), 200);
        } else {
            ToastUtils.showToast(context, "正在加载到上次播放的时间，请稍后");
            playHandler.postDelayed(() -> seekToSavedPosition(lastTime), 5000);
        }
    }

    private void seekToSavedPosition(String lastTime) {
        // Runs after a delay, so the player is checked again.
        if (detailPlayer == null) return;
        detailPlayer.seekTo(Integer.parseInt(lastTime) * 1000);
    }

    @Override
    public void showEnrolled(String msg) {
        ToastUtils.showToast(context, "报名成功");
        // Reloads the detail so the new checkbuy value updates the buttons. The download check
        // here still reads the classDetail from before the reload.
        classDetailPresenter.loadClassDetail(classId);
        if (classDetail.getDownload() != null && classDetail.getDownload() == 1) {
            ivDownload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
        // When openType is 3, the course is rebuilt from LitePal rows with the intent audio's cid.
        // This needs at least one stored ClassDetailBean for that cid, because get(0) throws
        // otherwise.
        if (openType == 3) {
            List<ClassDetailBean> detail = DataSupport.select("*")
                    .where("cid = ?", intentAudio.getCid() + "")
                    .find(ClassDetailBean.class);
            List<AudioBean> audios = DataSupport.select("*")
                    .where("cid = ?", intentAudio.getCid() + "")
                    .find(AudioBean.class);
            detail.get(0).setChapter_audio(audios);
            classDetail = detail.get(0);
            AppState.audioBanner = classDetail.getBanner();
            updateClassInfo();
            updatePlayerSource();
            detailLoading = false;
            // Unlike showClassDetail, this path starts through tryStartPlayback directly rather
            // than through togglePlayback.
            tryStartPlayback();
        }
    }

    @Override
    public void showFailure(String msg) {
        loadingDialog.dismiss();
        ToastUtils.showToast(context, msg);
        // Only this exact message disables the play button; iv_next and iv_up make it clickable
        // again.
        if ("课程已下架".equals(msg)) {
            ivPlay.setClickable(false);
        }
    }

    @OnClick({ R.id.toolbar_subtitle, R.id.ll_speed, R.id.tv_buy_now, R.id.tv_buy_vip,
            R.id.tv_share, R.id.iv_next, R.id.iv_play, R.id.iv_up, R.id.tv_go_home, R.id.iv_download })
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.iv_play:
                // Playing needs VIP, a purchase, or a free chapter. The second branch tests the
                // same free flag as the first, so any other case shows the payment message.
                if (classDetail.getChapter_audio() == null
                        || classDetail.getChapter_audio().size() == 0) {
                    ToastUtils.showToast(context, "暂无音频课程播放");
                    return;
                }
                if (classDetail.getIs_vip() == 1 || classDetail.getCheckbuy() == 1
                        || currentAudio.getFree() == 1) {
                    togglePlayback();
                } else if (currentAudio.getFree() == 1) {
                    ToastUtils.showToast(context, "该课程需要先报名");
                } else {
                    ToastUtils.showToast(context, "该课程需要付费，请先购买");
                }
                break;
            case R.id.iv_download:
                // Downloading needs VIP or a purchase. Each chapter is stamped with its list index
                // before the whole course is handed to SelectDownloadActivity, and this activity
                // then finishes.
                if ((classDetail.getIs_vip() != 1) && (classDetail.getCheckbuy() == 0)) {
                    ToastUtils.showToast(context, "请先购买该课程");
                    return;
                }
                if (classDetail.getChapter_audio() == null) {
                    return;
                }
                for (int i = 0; i < classDetail.getChapter_audio().size(); i++) {
                    classDetail.getChapter_audio().get(i).setPosition(i);
                }
                bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putParcelable("class_detail_bean", classDetail);
                Navigator.startActivityWithBundle(this, SelectDownloadActivity.class, bundle);
                finish();
                break;
            case R.id.iv_next:
                if (classDetail.getChapter_audio() == null
                        || classDetail.getChapter_audio().size() == 0) {
                    ToastUtils.showToast(context, "暂无音频");
                    return;
                }
                // A single chapter has no neighbour, so it gets the same message as an empty list.
                if (classDetail.getChapter_audio().size() == 1) {
                    ToastUtils.showToast(context, "暂无音频");
                    return;
                }
                if ((chapterIndex + 1) < classDetail.getChapter_audio().size()) {
                    // Blocks only when the user is not VIP, has not bought the course, and the
                    // target chapter is not free.
                    if (classDetail.getIs_vip() == 0 && classDetail.getCheckbuy() == 0
                            && (classDetail.getChapter_audio().get(chapterIndex + 1).getFree()
                            == 0)) {
                        ToastUtils.showToast(context, "下一个课程需要付费购买~");
                    } else {
                        setAudioPath(classDetail.getChapter_audio()
                                .get(chapterIndex + 1)
                                .getTranscoding_path());
                        currentAudio = classDetail.getChapter_audio().get(chapterIndex + 1);
                        // The posted string carries 1 and the index being left, because it is
                        // built before chapterIndex is incremented. For example, moving from 2 to
                        // 3 posts "1,2".
                        String str = "1," + chapterIndex;
                        EventBus.getDefault().post(str);
                        tvClassName.setText(
                                classDetail.getChapter_audio().get(chapterIndex + 1).getTitle());
                        chapterIndex++;
                        // The new path is loaded but not started; the play button is re-enabled in
                        // case a failure had disabled it.
                        ivPlay.setClickable(true);
                    }
                } else {
                    ToastUtils.showToast(context, "已经是最后一个课程了~");
                }
                break;
            case R.id.iv_up:
                if (classDetail.getChapter_audio() == null
                        || classDetail.getChapter_audio().size() == 0) {
                    ToastUtils.showToast(context, "暂无音频");
                    return;
                }
                if (classDetail.getChapter_audio().size() == 1) {
                    ToastUtils.showToast(context, "暂无音频");
                    return;
                }
                if ((chapterIndex - 1) >= 0) {
                    if (classDetail.getIs_vip() == 0 && classDetail.getCheckbuy() == 0
                            && (classDetail.getChapter_audio().get(chapterIndex - 1).getFree()
                            == 0)) {
                        ToastUtils.showToast(context, "上一个课程需要付费购买~");
                    } else {
                        setAudioPath(classDetail.getChapter_audio()
                                .get(chapterIndex - 1)
                                .getTranscoding_path());
                        currentAudio = classDetail.getChapter_audio().get(chapterIndex - 1);
                        // Same as the next-chapter case, with prefix 0: moving from 3 to 2 posts
                        // "0,3".
                        String str = "0," + chapterIndex;
                        EventBus.getDefault().post(str);
                        tvClassName.setText(
                                classDetail.getChapter_audio().get(chapterIndex - 1).getTitle());
                        chapterIndex--;
                        ivPlay.setClickable(true);
                    }
                } else {
                    ToastUtils.showToast(context, "已经是第一个课程了~");
                }
                break;
            case R.id.ll_speed:
                speedPicker.setTitleText("播放速度");
                speedPicker.setPicker(speedOptions);
                speedPicker.show(view);
                break;
            case R.id.tv_buy_vip:
                // The course id is stored in AppState.orderItemId before the membership screen
                // opens with open_type 2.
                AppState.orderItemId = classId;
                bundle = new Bundle();
                bundle.putInt("open_type", 2);
                Navigator.startActivityNewTaskWithBundle(context, OpenMemberActivity.class, bundle);
                break;
            // With VIP or a purchase this only starts playback. A free course that has not been
            // bought is enrolled through the presenter with a null first argument, and a paid one
            // opens the order confirmation for this cid.
            case R.id.tv_buy_now:
                if (currentAudio == null) {
                    ToastUtils.showToast(context, "当前课程无视频");
                    return;
                }
                if (classDetail.getIs_vip() == 1 || classDetail.getCheckbuy() == 1) {
                    if (detailPlayer != null && detailPlayer.isPlaying()) {
                        ToastUtils.showToast(context, "音频已在播放，请勿重复点击");
                    } else {
                        togglePlayback();
                    }
                } else if (classDetail.getCheckbuy() == 0) {
                    if (classDetail.getPrice() != null && Double.parseDouble(classDetail.getPrice()) == 0) {
                        loadingDialog.show();
                        enrollPresenter.enroll(null, classDetail.getCid(), 0, "course");
                    } else {
                        bundle = new Bundle();
                        bundle.putInt("item_id", classDetail.getCid());
                        bundle.putString("order_type", "course");
                        Navigator.startActivityWithBundle(this, ConfirmOrderActivity.class, bundle);
                    }
                }
                break;
            case R.id.tv_go_home:
                Navigator.startActivityNewTask(context, MainActivity.class);
                onBackPressed();
                break;
            case R.id.toolbar_subtitle:
            // The toolbar share icon and the share text open the same dialog with the current
            // detail.
            case R.id.tv_share:
                shareFragment.setClassDetail(classDetail);
                shareFragment.show(getSupportFragmentManager(), "");
                break;
        }
    }

    @OnClick(R.id.tv_comments_num) public void onViewClicked() {
        // Hands the comments screen the purchase and VIP flags and the current count along with
        // the course id.
        Bundle bundle = new Bundle();
        bundle.putInt("id", classId);
        bundle.putInt("checkBuy", classDetail.getCheckbuy());
        bundle.putInt("vip", classDetail.getIs_vip());
        bundle.putInt("comment_count", classDetail.getComment_total());
        Navigator.startActivityWithBundle(this, CommentsActivity.class, bundle);
    }

    private void recordPlayStart() {
        // Reports one listen of the current chapter under type "audio". togglePlayback calls this
        // only when starting from position 0, and each chapter chosen through EventBus calls it
        // too.
        timesWatchedPresenter.loadTimesWatched(classDetail.getCid(), currentAudio.getId(), "audio");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek; changes made by onInfo's setProgress are ignored.
        if (fromUser) {
            // For example, on a 300000 ms stream, progress 250 gives 75000 ms, which displays as
            // "01:15".
            long newPosition = videoDuration * progress / 1000;
            String time = formatTime(newPosition);
            // Each new drag position cancels the pending seek and schedules another 200 ms later,
            // so only the last position of a quick drag is sought.
            playHandler.removeCallbacks(progressRunnable);
            progressRunnable = () -> seekTo(newPosition);
            playHandler.postDelayed(progressRunnable, 200);
            if (current != null) {
                current.setText(time);
            }
        }
    }

    private void seekTo(long newPosition) {
        detailPlayer.seekTo(newPosition);
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing during a drag keeps onInfo from moving the thumb under the user's finger.
        if (detailPlayer != null && detailPlayer.isPlaying()) {
            detailPlayer.pause();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Resumes after a drag only when the current chapter may be played; tryStartPlayback still
        // applies the network policy.
        if (classDetail.getIs_vip() == 1 || classDetail.getCheckbuy() == 1
                || currentAudio.getFree() == 1) {
            if (detailPlayer != null) {
                tryStartPlayback();
            }
        }
    }

    @Override
    public void onCompletion() {
        if (detailPlayer == null) return;
        // Saved before the position is reset and chapterIndex and currentAudio move on, so the
        // finished chapter gets the record.
        savePlayProgress();
        // The stream is rewound and paused before the next source is set, so the bar and label
        // start from zero.
        detailPlayer.seekTo(0);
        progress.setProgress(0);
        current.setText("00:00");
        detailPlayer.pause();
        // Advances to the next chapter and posts "1,<finished index>". After the last chapter it
        // wraps to chapter 0 and posts "2,0"; for example, with 3 chapters, finishing index 2 goes
        // back to 0.
        if ((chapterIndex + 1) < classDetail.getChapter_audio().size()) {
            String s = "1," + chapterIndex;
            EventBus.getDefault().post(s);
            chapterIndex++;
            currentAudio = classDetail.getChapter_audio().get(chapterIndex);
            tvClassName.setText(classDetail.getChapter_audio().get(chapterIndex).getTitle());
            setAudioPath(currentAudio.getTranscoding_path());
            // A chapter that is locked is loaded but left paused with a payment message.
            if (classDetail.getIs_vip() != 1 && classDetail.getCheckbuy() != 1
                    && classDetail.getChapter_audio().get(chapterIndex).getFree() != 1) {
                ToastUtils.showToast(context, "该课程需要付费，请先购买");
                pauseAndNotify();
            } else {
                tryStartPlayback();
            }
        } else {
            String s = "2,0";
            EventBus.getDefault().post(s);
            chapterIndex = 0;
            currentAudio = classDetail.getChapter_audio().get(0);
            tvClassName.setText(classDetail.getChapter_audio().get(0).getTitle());
            setAudioPath(currentAudio.getTranscoding_path());
            if (classDetail.getIs_vip() != 1 && classDetail.getCheckbuy() != 1
                    && classDetail.getChapter_audio().get(0).getFree() != 1) {
                ToastUtils.showToast(context, "该课程需要付费，请先购买");
                pauseAndNotify();
            } else {
                tryStartPlayback();
            }
        }
    }

    @Override public boolean onError(int code) {
        Log.d("video_error", code + "");
        return false;
    }

    @Override
    public void onInfo(int what, int i1) {
        if (detailPlayer == null) return;
        // Only the first connection event with openType 1 starts playback and seeks to
        // AppState.lastSyncTime 500 ms later. Resetting openType to 0 keeps this from happening
        // again.
        if (what == MEDIA_INFO_CONNECTED && openType == 1) {
            tryStartPlayback();
            playHandler.postDelayed(() -> seekToGlobalPosition(), 500);
            openType = 0;
        }
        long currentPosition = detailPlayer.getCurrentPosition();
        long videoDuration = detailPlayer.getDuration();
        AppState.startTime = currentPosition;
        AppState.endTime = videoDuration;
        this.videoDuration = videoDuration;
        // The duration is formatted before the position, so currentSeconds ends up as the position
        // in seconds.
        String allTime = formatTime(videoDuration);
        String time = formatTime(currentPosition);
        current.setText(time);
        total.setText(allTime);
        // The position becomes thousandths of the duration; for example, 45000 of 180000 ms gives
        // 250. A zero duration skips this step and avoids dividing by zero.
        if (videoDuration > 0) {
            long pos = 1000L * currentPosition / videoDuration;
            progress.setProgress((int) pos);
        }
        // The state icon is animated only while the player is in the PLAYING state.
        if (detailPlayer.getPlayerState() == PlayerState.PLAYING) {
            Glide.with(this).load(R.mipmap.icon_gif_audio).into(ivState);
        } else {
            ivState.setImageResource(R.mipmap.icon_blue_listener);
        }
    }

    private void seekToGlobalPosition() {
        // AppState.lastSyncTime is passed to seekTo unchanged.
        detailPlayer.seekTo(AppState.lastSyncTime);
    }

    @Override
    public void onPrepared(int i) {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onVideoSizeChanged(int i, int i1) {
    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss from one hour up; for example, 3725000 ms
     * gives "01:02:05" and 125000 ms gives "02:05". It also stores the whole seconds in
     * currentSeconds. Locale.US keeps the digits ASCII.
     */
    private String formatTime(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000), seconds = totalSeconds % 60,
                minutes = (totalSeconds / 60) % 60, hours = totalSeconds / 3600;
        currentSeconds = totalSeconds;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // Without a network the player is stopped and no progress is saved.
        if (!NetworkUtil.isNetworkConnected(context)) {
            if (detailPlayer != null && detailPlayer.isPlaying()) {
                detailPlayer.stopPlayback();
            }
            return;
        }
        savePlayProgress();
        // With overlay permission, playing audio keeps running, and AppState records float state 2
        // and the chapter id. Without the permission, playing audio is paused with a prompt.
        if (canDrawOverlays(context)) {
            if (detailPlayer != null && detailPlayer.isPlaying()) {
                AppState.audioFloatState = 2;
                AppState.audioId = currentAudio.getId();
            } else {
                if (detailPlayer != null) {
                    detailPlayer.pause();
                }
            }
        } else {
            if (detailPlayer != null && detailPlayer.isPlaying()) {
                ToastUtils.showToast(context, "悬浮窗权限未打开，前往打开获取更好的体验。");
                pauseAndNotify();
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        networkMonitor.unregisterReceiver();
        // With overlay permission the player is not stopped here.
        if (!canDrawOverlays(context)) {
            if (detailPlayer != null) {
                detailPlayer.stopPlayback();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AudioBean event) {
        savePlayProgress();
        if (classDetail.getIs_vip() == 1 || classDetail.getCheckbuy() == 1
                || event.getFree() == 1) {
            currentAudio = event;
            chapterIndex = event.getPosition();
            tvClassName.setText(event.getTitle());
            setAudioPath(currentAudio.getTranscoding_path());
            tryStartPlayback();
            ivPlay.setClickable(true);
            recordPlayStart();
        } else {
            // The message depends on price: a free course that has not been bought asks for
            // enrollment, and any other asks for purchase.
            if (classDetail.getPrice() != null && Double.parseDouble(classDetail.getPrice())
                    == 0) {
                ToastUtils.showToast(context, "该课程需要先报名");
            } else {
                ToastUtils.showToast(context, "该课程需要付费，请先购买");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        // Shows the comment count carried by an Integer event.
        tvCommentsNum.setText("" + event);
    }

    @Override
    public void showCourseRecordSaved(String msg) {

    }

    /**
     * Reports progress only when the player has a position other than zero and currentSeconds is
     * positive. It sends the course id, "audio", -1, the chapter id, currentSeconds, and the
     * duration in whole seconds (180500 ms becomes "180").
     */
    private void savePlayProgress() {
        if (detailPlayer == null || detailPlayer.getCurrentPosition() == 0) {
            return;
        }
        if (currentSeconds > 0) {
            courseRecordPresenter.updateCourseRecord(classDetail.getCid(), "audio", -1, currentAudio.getId(),
                    currentSeconds + "", (int) (detailPlayer.getDuration() / 1000) + "");
        }
    }

    private void pauseAndNotify() {
        // Pauses and sets the play icons, then posts ClassPlayState type 1 with the current
        // chapter index.
        detailPlayer.pause();
        playState = 0;
        ivPlay.setImageResource(R.mipmap.icon_blue_play_big);
        ivState.setImageResource(R.mipmap.icon_blue_listener);
        ClassPlayState psc = new ClassPlayState();
        psc.setPlayType(1);
        psc.setPosition(chapterIndex);
        EventBus.getDefault().post(psc);
    }

    private void tryStartPlayback() {
        // When openType is 3, playback always starts. Otherwise it starts on Wi-Fi, or off Wi-Fi
        // when the preference is anything other than 0.
        boolean shouldPlay = openType == 3;
        if (!shouldPlay) {
            if (NetworkUtil.isWifiConnected(context)) {
                shouldPlay = true;
            } else if (Preferences.getNotWifiCanPlay(context) == 0) {
                // Off Wi-Fi, with the preference at 0, playback only starts for a downloaded
                // chapter (hasDownload 2) or once the user has confirmed in the network dialog
                // (AppState.mobilePlayAllowed not 0). Otherwise the dialog is shown and nothing plays.
                if (currentAudio.getHasDownload() == 2 || AppState.mobilePlayAllowed != 0) {
                    shouldPlay = true;
                } else {
                    shouldPlay = false;
                    networkFragment.show(getSupportFragmentManager(), "");
                }
            } else {
                shouldPlay = true;
            }
        }
        if (shouldPlay) {
            startPlayback();
        }
    }

    private void startPlayback() {
        // Marks the state as playing, starts the player, and posts ClassPlayState type 2 with
        // chapterIndex.
        playState = 1;
        ivPlay.setImageResource(R.mipmap.icon_pause_blue);
        detailPlayer.start();
        Glide.with(this).load(R.mipmap.icon_gif_audio).into(ivState);
        ClassPlayState psc = new ClassPlayState();
        psc.setPlayType(2);
        psc.setPosition(chapterIndex);
        EventBus.getDefault().post(psc);
    }

    private void togglePlayback() {
        // A start from position 0 while not playing counts as a fresh listen and is reported
        // before the start request.
        if (playState == 0) {
            if (detailPlayer.getCurrentPosition() == 0 && !detailPlayer.isPlaying()) {
                recordPlayStart();
            }
            tryStartPlayback();
        } else if (playState == 1) {
            pauseAndNotify();
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_audio_class;
    }

    @Override public void onConfirm() {
        // The confirmation is stored in the static AppState, so later starts off Wi-Fi skip the
        // dialog as long as the value stays 1.
        AppState.mobilePlayAllowed = 1;
        tryStartPlayback();
    }
}
