/*
 * Shows one course and plays its videos through a single player that moves between the course
 * screen, a floating window and a landscape fullscreen group. A detail load goes through the
 * presenter to showClassDetail, which merges stored download state into the server data.
 * refreshVideoList then puts exactly one current entry into videoList, and bindClassInfo fills the
 * text, the tab pager and the purchase buttons. The adapter hands over its player and controller
 * through onPlayStarted and onFullScreenClick. After that, scrolling, orientation changes and
 * completion use the shared playerView, controller, playerParent and videoList.get(0). Progress is
 * saved through the course-record presenter, and position changes are broadcast on EventBus.
 */
package com.velrarel.zhskt.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.ChangeBean;
import com.velrarel.zhskt.model.entity.Chapter;
import com.velrarel.zhskt.model.entity.ClassDetailBean;
import com.velrarel.zhskt.model.entity.ClassPlayState;
import com.velrarel.zhskt.model.entity.VideoBean;
import com.velrarel.zhskt.presenter.ClassDetailPresenter;
import com.velrarel.zhskt.presenter.AccessTokenPresenter;
import com.velrarel.zhskt.presenter.TimesWatchedPresenter;
import com.velrarel.zhskt.presenter.EnrollPresenter;
import com.velrarel.zhskt.presenter.CourseRecordPresenter;
import com.velrarel.zhskt.ui.adapter.ClassDetailAdapter;
import com.velrarel.zhskt.ui.adapter.VideoListAdapter;
import com.velrarel.zhskt.ui.dialog.AccessTokenContract;
import com.velrarel.zhskt.ui.dialog.ClassDetailContract;
import com.velrarel.zhskt.ui.dialog.TimesWatchedContract;
import com.velrarel.zhskt.ui.dialog.CourseRecordContract;
import com.velrarel.zhskt.ui.dialog.EnrollContract;
import com.velrarel.zhskt.ui.fragment.ShareFragment;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.DeviceUtil;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.NetworkMonitor;
import com.velrarel.zhskt.util.NetworkUtil;
import com.velrarel.zhskt.util.Preferences;
import com.velrarel.zhskt.util.StorageUtil;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.GestureListener;
import com.velrarel.zhskt.widget.LoadingView;
import com.velrarel.zhskt.widget.MediaController;
import com.velrarel.zhskt.widget.PlayConfigView;
import com.velrarel.zhskt.widget.floatwindow.manager.FloatWindowManager;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Course detail screen. One player is moved between its inline list slot, a float window and a
 * fullscreen group, and presenter results come back through the View callbacks.
 */
public class ClassDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, TimesWatchedContract.View,
        AccessTokenContract.View, EnrollContract.View, ClassDetailContract.View, CourseRecordContract.View, VideoListAdapter.FullScreenListener, VideoListAdapter.PlayCallback,
        VideoListAdapter.ProgressListener, PLOnCompletionListener {

    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.frame_bg)
    FrameLayout frameBg;
    @BindView(R.id.tv_study_num)
    TextView tvStudyNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.view_pager)

    ViewPager viewPager;
    @BindView(R.id.iv_download)
    AppCompatImageView ivDownload;
    @BindView(R.id.tv_buy_vip)
    TextView tvBuyVip;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.ll_audio)
    LinearLayout llAudio;
    @BindView(R.id.ll_tag)
    LinearLayout llBottom;
    @BindView(R.id.tv_comments_num)
    TextView tvCommentsNum;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.rl_ban)
    LinearLayout rlBan;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;

    /**
     * Inflated floating-window layout, handed to FloatWindowManager in initFloatWindow.
     */
    private View floatView;
    /**
     * Container inside the floating window that receives the player while it floats.
     */
    private FrameLayout floatFrame;
    private AppCompatImageView floatCloseButton, floatFullButton;
    /**
     * Holds the player in landscape. Its visibility is the fullscreen test used by onBackPressed
     * and onFullScreenClick.
     */
    private FrameLayout fullScreenGroup;
    private MediaController fullScreenController;
    private PlayConfigView playConfigView;
    private PLVideoTextureView playerView;
    private GestureDetector gestureDetector;
    /**
     * Set in onPause only when the adapter is not in background-play mode. onResume resumes the
     * player and clears it.
     */
    private boolean wasPlayingOnPause;
    /**
     * Set to true when the player moves into the floating window. onAppBarOffsetChanged reads it
     * to decide when to bring the player back.
     */
    private boolean floatWindowShown = false;
    /**
     * Set by the floating window's close and fullscreen buttons so the window is not shown again.
     * It is cleared when the app bar scrolls back above the threshold.
     */
    private boolean floatDismissedByUser = false;
    /**
     * 0 in portrait, 1 in landscape. onDestroy copies it to AppState.lastScreenMode, which
     * refreshVideoList reads on the next open.
     */
    private int screenMode = 0;

    /**
     * Every path that fills this list clears it first and adds one entry, so index 0 is the
     * current video. The adapter keeps a reference to this same list.
     */
    private ArrayList<VideoBean> videoList = new ArrayList<>();
    private VideoListAdapter videoAdapter;
    private CourseRecordPresenter courseRecordPresenter;
    private TimesWatchedPresenter timesWatchedPresenter;
    private ClassDetailPresenter classDetailPresenter;
    private EnrollPresenter enrollPresenter;
    private AccessTokenPresenter accessTokenPresenter;
    /**
     * The slot the player was detached from when it went floating or fullscreen, so it can be put
     * back there.
     */
    private ViewGroup playerParent;
    /**
     * Playback position in whole seconds, as sent to the course-record presenter.
     */
    private int currentPosition;
    private ShareFragment shareFragment;
    /**
     * Inline media controller supplied by the adapter. It is rebound whenever the player returns
     * to its slot.
     */
    private MediaController controller;

    private ViewGroup toolbar;
    private RecyclerView previewRecyclerView;
    /**
     * currentVideoId is the video id sent with progress saves and times-watched requests.
     */
    private int classId, type, currentVideoId;
    /**
     * Duration in whole seconds, sent together with currentPosition.
     */
    private int videoDuration;
    /**
     * Total number of videos across all chapters. A value of 1 switches the adapter to loop mode
     * and makes onCompletion replay the video.
     */
    private int videoCount = 0;
    private int pendingCount = 0;
    private int pendingFlag = 0;
    private long lastPlayTime = 0;
    /**
     * 1 when a stored detail row with the same cid exists. It is passed to the download screen as
     * "is_had".
     */
    private int hasLocalChapters = 0;
    /**
     * 1 when the screen was opened for a specific video passed as the "video_bean" extra.
     */
    private int openType = 0;
    private VideoBean openedVideo;
    private ClassDetailBean classDetailBean;
    private NetworkMonitor networkMonitor;
    /**
     * 1 after a switch to mobile data paused playback. Only in that state does a return to wifi
     * resume playback and clear it.
     */
    private int pausedByNetwork = 0;
    /**
     * Set only by onNewIntent with open_type 1. It makes bindClassInfo post a ChangeBean and keep
     * the existing pager.
     */
    private boolean fromVideoBean = false;
    private int intentClassId, initialClassId;
    /**
     * Live state of the entry being opened. States 1 and 2 open the live screen and other values
     * open the playback screen.
     */
    private int liveState = 2;

    /**
     * Used only to delay refreshAndRecord after playVideo leaves landscape.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The registration is paired with the unregister in onDestroy. It lets the three
        // onMessageEvent subscribers receive posts.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's course becomes the shown one. For open_type 1, fromVideoBean makes
        // bindClassInfo post the position instead of building a new pager.
        intentClassId = intent.getIntExtra("id", 0);
        classId = intentClassId;
        openType = intent.getIntExtra("open_type", 0);
        if (openType == 1) {
            openedVideo = intent.getParcelableExtra("video_bean");
            fromVideoBean = true;
        }
        // The dialog is dismissed by showClassDetail or by the failure and completion callbacks.
        loadingDialog.show();
        classDetailPresenter.loadClassDetail(intentClassId);
    }

    @Override
    public void initViews() {
        // For two specific device models the content stops fitting system windows and tvTop is
        // shown as a spacer. switchToLandscape hides tvTop again for one of them.
        if ("PLK-UL00".equals(DeviceUtil.getModel())||"KNT-AL20".equals(DeviceUtil.getModel())) {
            rlContent.setFitsSystemWindows(false);
            tvTop.setVisibility(View.VISIBLE);
        }
        setStatusBarTranslucent(false);
        // 防止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setLightStatusBar(true);
        // Read from the launching intent: "id" for the course, "type" for the pager adapter, and
        // "open_type" plus "video_bean" for opening a given video.
        classId = getIntent().getIntExtra("id", 0);
        initialClassId = classId;
        type = getIntent().getIntExtra("type", 0);
        openType = getIntent().getIntExtra("open_type", 0);
        if (openType == 1) {
            openedVideo = getIntent().getParcelableExtra("video_bean");
        }

        getToolbarTitle().setText(R.string.class_detail);
        // The cast requires the subtitle view to sit directly inside a Toolbar. The view is reused
        // as the share button with the share icon as its background.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) toolbarSubtitle.getLayoutParams();
        layoutParams.setMargins(0, 0, 20, 0);
        toolbarSubtitle.setLayoutParams(layoutParams);
        toolbarSubtitle.setBackgroundResource(R.mipmap.icon_share);
        // Each presenter is attached with this activity as its View, so request results come back
        // through the show callbacks implemented below.
        classDetailPresenter = new ClassDetailPresenter();
        classDetailPresenter.attachView(this);
        courseRecordPresenter = new CourseRecordPresenter();
        courseRecordPresenter.attachView(this);
        timesWatchedPresenter = new TimesWatchedPresenter();
        timesWatchedPresenter.attachView(this);
        enrollPresenter = new EnrollPresenter();
        enrollPresenter.attachView(this);
        accessTokenPresenter = new AccessTokenPresenter();
        accessTokenPresenter.attachView(this);
        toolbar = findViewById(R.id.toolbar);
        previewRecyclerView = findViewById(R.id.recycler_view);
        fullScreenGroup = findViewById(R.id.full_screen_group);
        // Starts hidden. From then on its visibility is how the code tells whether the player is
        // fullscreen.
        fullScreenGroup.setVisibility(View.GONE);
        fullScreenController = findViewById(R.id.media_controller);
        playConfigView = findViewById(R.id.play_config_view);
        // onTouch sends controller touches to the gesture detector and swallows touches on the
        // config panel.
        fullScreenController.setOnTouchListener(this);
        playConfigView.setOnTouchListener(this);

        previewRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        previewRecyclerView.setHasFixedSize(true);
        // The adapter holds videoList itself. Clearing and refilling the list and then calling
        // notifyDataSetChanged changes the playing row.
        videoAdapter = new VideoListAdapter(videoList);
        videoAdapter.setFullScreenListener(this);
        videoAdapter.setProgressListener(this);
        videoAdapter.setPlayCallback(this);
        previewRecyclerView.setAdapter(videoAdapter);
        gestureDetector = new GestureDetector(new GestureListener(this));

        // The floating window is built up front and hidden, so showFloatWindow normally finds an
        // existing manager.
        initFloatWindow();

        loadingDialog.show();
        classDetailPresenter.loadClassDetail(classId);
        // Every collapse or expand of the app bar goes through onAppBarOffsetChanged, which
        // decides whether the player floats.
        appBar.addOnOffsetChangedListener((layout, verticalOffset) -> onAppBarOffsetChanged(layout, verticalOffset));

        // One share dialog is reused for every share click. It receives the current detail bean
        // just before it is shown.
        shareFragment = new ShareFragment();

    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
     * collapses. For example, -650 while playing floats the player. Coming back to -300 after it
     * floated restores it and clears floatDismissedByUser.
     */
    private void onAppBarOffsetChanged(AppBarLayout layout, int verticalOffset) {
        // 没有播放器时隐藏悬浮窗；播放中向上滑出足够距离时显示悬浮窗，滑回时恢复
        if (playerView == null && FloatWindowManager.get() != null) {
            FloatWindowManager.get().hide();
            return;
        }
        if (verticalOffset <= -600 && playerView != null && playerView.isPlaying() && !floatDismissedByUser) {
            showFloatWindow();
        } else if (verticalOffset > -600 && floatWindowShown) {
            restoreFromFloatWindow();
            floatDismissedByUser = false;
        }
    }

    /**
     * Does nothing without overlay permission or while the window is already showing. If no
     * manager exists yet, it builds one and calls itself once more.
     */
    private void showFloatWindow() {
        if (playerView != null) {
            if (!AnalyticsUtils.canDrawOverlays(context)) return;
            if (FloatWindowManager.get() == null || FloatWindowManager.get().isShowing()) {
                // 悬浮窗尚未创建时先创建再显示
                if (FloatWindowManager.get() == null) {
                    initFloatWindow();
                    showFloatWindow();
                }
                return;
            }
            // Aspect mode 2 is used while floating. restoreFromFloatWindow sets mode 0 again.
            playerView.setDisplayAspectRatio(2);
            // removeAllViews empties the whole slot. The slot is remembered in playerParent so
            // restore and portrait switching can reattach the player.
            ViewGroup parentAtThis = (ViewGroup) playerView.getParent();
            parentAtThis.removeAllViews();
            // INVISIBLE rather than GONE keeps the list's layout space while the player is away.
            previewRecyclerView.setVisibility(View.INVISIBLE);
            playerParent = parentAtThis;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            floatFrame.addView(playerView, layoutParams);
            FloatWindowManager.get().show();
            floatWindowShown = true;
        }
    }

    /**
     * Reverses showFloatWindow: it hides the window, empties the floating frame and appends the
     * player to its old slot. Without a player it only hides the window.
     */
    private void restoreFromFloatWindow() {
        if (playerView != null) {
            if (!AnalyticsUtils.canDrawOverlays(context)) return;
            if (FloatWindowManager.get() == null || !FloatWindowManager.get().isShowing()) return;
            playerView.setDisplayAspectRatio(0);
            FloatWindowManager.get().hide();
            previewRecyclerView.setVisibility(View.VISIBLE);
            floatFrame.removeAllViews();
            // Index -1 appends the player as the last child of the remembered parent.
            playerParent.addView(playerView, -1);
            // The inline controller is rebound and anchored because the player had no controller
            // while floating.
            playerView.setMediaController(controller);
            controller.setAnchorView(playerView);
        } else {
            FloatWindowManager.get().hide();
        }
    }

    @Override
    public void showClassDetail(ClassDetailBean bean) {
        loadingDialog.dismiss();
        if (bean == null) return;

        // Stored chapters are paired with server chapters by list position, so the merge only
        // lines up when both are in the same order.
        List<Chapter> chapterList = new ArrayList<>();
        List<ClassDetailBean> classDetailBeanList = DataSupport.findAll(ClassDetailBean.class);
        if (classDetailBeanList != null && classDetailBeanList.size() != 0) {
            for (int i = 0; i < classDetailBeanList.size(); i++) {
                if (bean.getCid().equals(classDetailBeanList.get(i).getCid())) {
                    List<Chapter> chapters = DataSupport.findAll(Chapter.class);
                    for (int j = 0; j < chapters.size(); j++) {
                        if (chapters.get(j).getCid().equals(bean.getCid())) {
                            List<VideoBean> videoBeans = new ArrayList<>();
                            List<VideoBean> videoBeanList = DataSupport.findAll(VideoBean.class);
                            for (int k = 0; k<videoBeanList.size();k++){
                                if (videoBeanList.get(k).getTid().equals(chapters.get(j).getTid())){
                                    videoBeans.add(videoBeanList.get(k));
                                }
                            }
                            chapters.get(j).setVideo_list(videoBeans);
                            chapterList.add(chapters.get(j));
                        }
                    }
                    hasLocalChapters = 1;
                }
            }
        }else {
            hasLocalChapters = 0;
        }
        // Server chapter ids are copied into tid and video ids into vid. These are the key names
        // used by the stored tables and by the update query below.
        for (int m = 0; m < bean.getChapter_video().size(); m++) {
            bean.getChapter_video().get(m).setTid(bean.getChapter_video().get(m).getId());
            for (int n = 0; n < bean.getChapter_video().get(m).getVideo_list().size(); n++) {
                bean.getChapter_video().get(m).getVideo_list().get(n).setVid(bean.getChapter_video().get(m).getVideo_list().get(n).getId());
                try {
                    if (hasLocalChapters == 1) {
                        bean.getChapter_video().get(m).getVideo_list().get(n).setHasDownload(chapterList.get(m).getVideo_list().get(n).getHasDownload());
                        bean.getChapter_video().get(m).getVideo_list().get(n).setVideoPath(chapterList.get(m).getVideo_list().get(n).getVideoPath());
                        // A download state of 2 whose file no longer exists is reset to 0 with an
                        // empty path, both in the VideoBean table and on the bean, so the list
                        // does not offer a missing file.
                        if (bean.getChapter_video().get(m).getVideo_list().get(n).getHasDownload() == 2 && !StorageUtil.fileExists(bean.getChapter_video().get(m).getVideo_list().get(n).getVideoPath())) {
                            ContentValues values = new ContentValues();
                            values.put("hasDownload", 0);
                            values.put("videoPath", "");
                            DataSupport.updateAll(VideoBean.class, values, "vid = ? and cid = ?",
                                    bean.getChapter_video().get(m).getVideo_list().get(n).getVid() + "", bean.getChapter_video().get(m).getVideo_list().get(n).getCid() + "");
                            bean.getChapter_video().get(m).getVideo_list().get(n).setHasDownload(0);
                            bean.getChapter_video().get(m).getVideo_list().get(n).setVideoPath("");
                        }
                    }
                }catch (Exception e){
                    Log.d("Exception","数组下标越界");
                }
            }
        }
        // The price string is parsed as a number, so "0" and "0.00" both count as free and put the
        // adapter into sign-up state 1.
        videoAdapter.setPaidState(bean.getIs_vip());
        videoAdapter.setEnrolled(bean.getCheckbuy());
        if (bean.getPrice() != null && (Double.parseDouble(bean.getPrice())) == 0) {
            videoAdapter.setSignUpState(1);
        }
        // The order matters: classDetailBean must be set before refreshVideoList and bindClassInfo
        // read it, and bindClassInfo writes positions onto the entry refreshVideoList just added.
        classDetailBean = bean;
        refreshVideoList();
        bindClassInfo();
        initNetworkMonitor();
    }

    /**
     * A new monitor is created on each detail load, and the one before it stops listening.
     * Changes are ignored when no player exists or when the current entry is a downloaded file
     * that still exists.
     */
    private void initNetworkMonitor() {
        if (networkMonitor != null) {
            networkMonitor.unregisterReceiver();
        }
        networkMonitor = new NetworkMonitor(context);
        networkMonitor.setListener(new NetworkMonitor.OnNetworkChangeListener() {
            @Override
            public void onChanged(int type) {
                // The current entry is videoList.get(0). A downloaded file that exists plays
                // locally, so network changes do not affect it.
                if (playerView == null) return;
                if (videoList.get(0).getHasDownload() == 2 && StorageUtil.fileExists(videoList.get(0).getVideoPath())) {
                    return;
                }
                // On mobile data, playback is paused only when the non-wifi playback preference is
                // 0 and the player is running.
                if (networkMonitor.isMobile()) {
                    if (Preferences.getNotWifiCanPlay(context) == 0 && playerView.isPlaying()) {
                        videoAdapter.showPausedControls();
                        ToastUtils.showToast(context, "当前网络已切换到运营商网络，已暂停播放视频");
                        pausedByNetwork = 1;
                    }
                } else if (networkMonitor.isWifi() && pausedByNetwork == 1) {
                    videoAdapter.resumeFromControls();
                    ToastUtils.showToast(context, "当前网络为wifi环境，已自动开启播放");
                    pausedByNetwork = 0;
                }
            }
        });
    }

    /**
     * Rebuilds the single current entry. It prefers the course's current channel, which autoplays.
     * Otherwise it uses the first video of the first chapter without autoplay, or a locked
     * placeholder when there is no video.
     */
    public void refreshVideoList() {
        // Counts every video in every chapter. For example, chapters of 3 and 2 videos give 5.
        // Each chapter's video list is assumed to be non-null.
        videoCount = 0;
        if (classDetailBean.getChapter_video()!=null){
            for (int i = 0; i < classDetailBean.getChapter_video().size(); i++) {
                for (int j = 0; j < classDetailBean.getChapter_video().get(i).getVideo_list().size(); j++) {
                    videoCount++;
                }
            }
        }
        classDetailBean.setVideoNum(videoCount);
        // Only a single-video course loops. onCompletion also replays in that case instead of
        // advancing.
        if (videoCount == 1) {
            videoAdapter.setLoopMode(1);
        }
        videoList.clear();

        // The current channel becomes a free entry whose id doubles as its vid, with its saved
        // last_time when the server sends one.
        if (classDetailBean.getCurChannel() != null) {
            VideoBean videoBean = new VideoBean();
            videoBean.setId(classDetailBean.getCurChannel().getId());
            videoBean.setVid(classDetailBean.getCurChannel().getId());
            videoBean.setTranscoding_path(classDetailBean.getCurChannel().getPath());
            videoBean.setFree(1);
            videoBean.setBanner(classDetailBean.getBanner());
            if (classDetailBean.getCurChannel().getLast_time() != null) {
                videoBean.setLast_time(classDetailBean.getCurChannel().getLast_time());
            }
            videoList.add(videoBean);
            videoAdapter.setAutoPlay(true);
            // If the screen was last destroyed in landscape, the entry is marked newAdd and starts
            // at the progress last reported through onProgress.
            if (AppState.lastScreenMode == 1) {
                videoList.get(0).setNewAdd(1);
                videoList.get(0).setLast_time(AppState.playProgress.intValue());
            }
            videoAdapter.notifyDataSetChanged();
            return;
        }

        videoAdapter.setAutoPlay(false);
        if (classDetailBean.getChapter_video() != null && classDetailBean.getChapter_video().size() != 0 && classDetailBean.getChapter_video().get(0).getVideo_list().size() != 0) {
            classDetailBean.getChapter_video().get(0).getVideo_list().get(0).setBanner(classDetailBean.getBanner());
            videoList.add(classDetailBean.getChapter_video().get(0).getVideo_list().get(0));
        } else {
            // A placeholder with only a banner and free 0 keeps index 0 filled, because
            // bindClassInfo and the click handlers read videoList.get(0).
            VideoBean videoBean = new VideoBean();
            videoBean.setFree(0);
            videoBean.setBanner(classDetailBean.getBanner());
            videoList.add(videoBean);
        }

        videoAdapter.notifyDataSetChanged();
    }

    /**
     * The window is built on the application context with sizes and positions given as screen
     * fractions. Its close and fullscreen buttons go to onClick, and it is hidden right after
     * building.
     */
    private void initFloatWindow() {
        floatView = View.inflate(context, R.layout.layout_float_video, null);
        floatFrame = floatView.findViewById(R.id.float_frame);
        floatCloseButton = floatView.findViewById(R.id.iv_close);
        floatFullButton = floatView.findViewById(R.id.iv_full);
        floatCloseButton.setOnClickListener(this);
        floatFullButton.setOnClickListener(this);
        FloatWindowManager.with(getApplicationContext()).setView(floatView).setWidth(0, 0.6f).setHeight(0, 0.4f).setX(0, 0.4f).setY(1, 0.5f)
                .setDesktopShow(false).setMoveType(2).setFilter(true, ClassDetailActivity.class).build();
        FloatWindowManager.get().hide();
    }

    private void bindClassInfo() {
        // Returns before any binding when the views are not bound.
        if (tvTitle == null) return;
        tvTitle.setText(classDetailBean.getTitle());
        tvDes.setText(classDetailBean.getDesc());
        if (classDetailBean.getPrice() != null && Double.parseDouble(classDetailBean.getPrice()) == 0)
            tvPrice.setText("免费");
        else
            tvPrice.setText("¥" + classDetailBean.getPrice());
        // The learner count is the virtual amount plus the real study count. For example, 100 and
        // 23 show as 123.
        tvStudyNum.setText("已有" + (classDetailBean.getVirtual_amount() + classDetailBean.getStudy_count()) + "人在学");
        tvCommentsNum.setText(classDetailBean.getComment_total() + "");

        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.detail));
        titles.add(getResources().getString(R.string.directory));

        // For open_type 1 the code finds the chapter whose tid equals the opened video's tid and
        // the video with the same vid inside it. That video is marked as shown and becomes
        // currentVideoId. Its chapter and lesson positions are copied from the opened video.
        if (openType == 1) {
            for (int i = 0; i < classDetailBean.getChapter_video().size(); i++) {
                if (classDetailBean.getChapter_video().get(i).getTid().equals(openedVideo.getTid())) {
                    for (int j = 0; j < classDetailBean.getChapter_video().get(i).getVideo_list().size(); j++) {
                        if (classDetailBean.getChapter_video().get(i).getVideo_list().get(j).getVid().equals(openedVideo.getVid())) {
                            classDetailBean.getChapter_video().get(i).getVideo_list().get(j).setShow(true);
                            classDetailBean.getChapter_video().get(i).getVideo_list().get(j).setShowType(1);
                            currentVideoId = openedVideo.getVid();
                            // Posting a ChangeBean lets the directory list move its selection
                            // while the pager built earlier is kept.
                            if (fromVideoBean) {
                                ChangeBean changeBean = new ChangeBean();
                                changeBean.setChapterPosition(i);
                                changeBean.setLessonPosition(j);
                                changeBean.setChapters(classDetailBean.getChapter_video());
                                EventBus.getDefault().post(changeBean);
                            }
                            videoList.get(0).setParentPosition(openedVideo.getParentPosition());
                            videoList.get(0).setOwnPosition(openedVideo.getOwnPosition());
                        }
                    }
                }
            }
        } else {
            // The current channel's tid is matched against chapter ids and its id against video
            // ids. For example, tid 7 with chapter ids [5, 7] gives chapter index 1. The found
            // indexes are stored on the entry so onCompletion knows where to advance from.
            if (classDetailBean.getCurChannel() != null && classDetailBean.getChapter_video()!=null) {
                for (int i = 0; i < classDetailBean.getChapter_video().size(); i++) {
                    if (classDetailBean.getCurChannel().getTid().intValue() == classDetailBean.getChapter_video().get(i).getId().intValue()) {
                        for (int j = 0; j < classDetailBean.getChapter_video().get(i).getVideo_list().size(); j++) {
                            if (classDetailBean.getCurChannel().getId().intValue() == classDetailBean.getChapter_video().get(i).getVideo_list().get(j).getId().intValue()) {
                                classDetailBean.getChapter_video().get(i).getVideo_list().get(j).setShow(true);
                                classDetailBean.getChapter_video().get(i).getVideo_list().get(j).setShowType(1);
                                currentVideoId = classDetailBean.getChapter_video().get(i).getVideo_list().get(j).getId();
                                videoList.get(0).setParentPosition(i);
                                videoList.get(0).setOwnPosition(j);
                            }
                        }
                    }
                }
            } else if (classDetailBean.getCurChannel() == null && classDetailBean.getChapter_video()!=null) {
                if (classDetailBean.getChapter_video().size() != 0) {
                    if (classDetailBean.getChapter_video().get(0).getVideo_list() != null && classDetailBean.getChapter_video().get(0).getVideo_list().size() != 0) {
                        classDetailBean.getChapter_video().get(0).getVideo_list().get(0).setShow(true);
                        classDetailBean.getChapter_video().get(0).getVideo_list().get(0).setShowType(1);
                        currentVideoId = classDetailBean.getChapter_video().get(0).getVideo_list().get(0).getId();
                        videoList.get(0).setParentPosition(0);
                        videoList.get(0).setOwnPosition(0);
                    }
                }
            }
        }

        // The tab pager is built only on a normal load. A new intent for a video reuses the
        // existing pager.
        if (!fromVideoBean) {
            ClassDetailAdapter adapter = new ClassDetailAdapter
                    (getSupportFragmentManager(), titles, type, classDetailBean.getContent(), classDetailBean.getChapter_audio(), classDetailBean.getChapter_video());
            viewPager.setAdapter(adapter);
            slidingTab.setViewPager(viewPager);
        }

        // For open_type 1, the start is recorded and the entry is replaced by the opened video
        // marked newAdd.
        if (openType == 1) {
            recordPlayStart();
            videoList.clear();
            videoList.add(openedVideo);
            videoList.get(0).setNewAdd(1);
            videoAdapter.notifyDataSetChanged();
        }


        // A VIP sees a label that cannot be clicked. The "ok" string event makes it clickable
        // again. The method returns before the purchase-state text is set.
        if (classDetailBean.getIs_vip() == 1) {
            tvBuyVip.setVisibility(View.GONE);
            tvBuyNow.setText("VIP会员免费观看");
            tvBuyNow.setClickable(false);
            tvBuyNow.setBackgroundColor(getResources().getColor(R.color.light_blue));

            if (classDetailBean.getDownload() != null && classDetailBean.getDownload() == 1) {
                ivDownload.setVisibility(View.VISIBLE);
            }
            return;
        } else if (classDetailBean.getVip_switch() == 0) {
            tvBuyVip.setVisibility(View.GONE);
        } else {
            tvBuyVip.setVisibility(View.VISIBLE);
        }

        if (classDetailBean.getDownload() != null && classDetailBean.getDownload() == 1) {
            ivDownload.setVisibility(View.VISIBLE);
        }
        // checkbuy 1 means bought. checkbuy 0 shows sign-up for a free course or buy otherwise.
        // Any other value leaves the text unchanged.
        if (classDetailBean.getCheckbuy() == 1) {
            tvBuyNow.setText("立即学习");
        } else if (classDetailBean.getCheckbuy() == 0) {
            if (classDetailBean.getPrice() != null && Double.parseDouble(classDetailBean.getPrice()) == 0) {
                tvBuyNow.setText("立即报名");
            } else {
                tvBuyNow.setText("立即购买");
            }
        }
    }

    @Override
    public void showLastWatchedTime(String data) {
        // The value is whole seconds, and 0 means there is nothing to resume. For example, "95"
        // becomes 95000 ms on the entry, which is marked newAdd and refreshed.
        if (Integer.parseInt(data) == 0) return;
        videoList.get(0).setLast_time(Integer.parseInt(data) * 1000);
        videoList.get(0).setNewAdd(1);
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEnrolled(String data) { // enroll callback
        ToastUtils.showToast(context, "报名成功");
        // The detail is reloaded so purchase state, button text and adapter flags reflect the
        // enrollment.
        classDetailPresenter.loadClassDetail(classId);
        if (classDetailBean.getDownload() != null && classDetailBean.getDownload() == 1) {
            ivDownload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAccessToken(String token) { // live play
        loadingDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        if (liveState == 1 || liveState == 2) {
            Navigator.startActivityWithBundle(this, LiveActivity.class, bundle);
        } else {
            Navigator.startActivityWithBundle(this, LivePlayBackActivity.class, bundle);
        }
    }

    @Override
    public void showCourseRecordSaved(String error) {}

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
    }

    /**
     * For open_type 1, when the detail could not be asked for (offline), the video at videoIndex of
     * the next chapter that has videos is played.
     */
    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
        // For open_type 1, the opened video is put back as the entry in play mode 1, and the
        // loading view shows the network error state.
        if (openType == 1) {
            videoList.clear();
            openedVideo.setNewAdd(1);
            videoAdapter.setPlayMode(1);
            videoList.add(openedVideo);
            videoAdapter.notifyDataSetChanged();
            loadingView.showState(R.mipmap.icon_network_error, "");
        }
    }



    @Override
    public void showFailure(String error) {
        loadingDialog.dismiss();
        ToastUtils.showToast(context, error);
    }


    @Override
    protected void onPause() {
        // The save is a presenter request, so it is skipped when there is no connection.
        if (NetworkUtil.isNetworkConnected(context)) {
            savePlayProgress();
        }

        if (videoAdapter != null) {
            // In background-play mode the player keeps running. Otherwise a playing video is
            // paused and remembered, and an idle one is stopped.
            if (!videoAdapter.isBackstagePlay()) {
                wasPlayingOnPause = videoAdapter.isPlaying();
                if (wasPlayingOnPause) {
                    videoAdapter.pauseCurrent();
                } else {
                    videoAdapter.stopCurrent();
                }
            }
        }
        super.onPause();
        // A floating player is put back into its slot before the activity leaves the foreground.
        if (FloatWindowManager.get() != null && FloatWindowManager.get().isShowing()) {
            restoreFromFloatWindow();
        }
        // Both onPause and onResume add this listener. onGlobalLayout reapplies fullscreen flags
        // in landscape.
        rlContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void savePlayProgress() {
        // Positions are milliseconds divided down to whole seconds. For example, 125400 ms becomes
        // 125. Anything under 1000 ms rounds to 0, and nothing is sent. classDetailBean must
        // already be loaded.
        if (playerView == null || playerView.getCurrentPosition() == 0) return;
        currentPosition = (int) playerView.getCurrentPosition() / 1000;
        videoDuration = (int) (playerView.getDuration() / 1000);

        if (currentPosition > 0) {
            courseRecordPresenter.updateCourseRecord(classDetailBean.getCid(), "video", currentVideoId,
                    -1, currentPosition + "", videoDuration + "");
        }
    }

    @Override
    protected void onResume() {
        // Resumes only a player that onPause paused, then clears the flag so a later resume does
        // not restart it.
        if (videoAdapter != null) {
            if (wasPlayingOnPause) {
                videoAdapter.resumeCurrent();
                wasPlayingOnPause = false;
            }
        }
        super.onResume();

        // When the app's audio floating window is showing, app audio is stopped so it does not
        // play alongside the video.
        if (FloatWindowManager.get("audio") != null && FloatWindowManager.get("audio").isShowing()) {
            MyApplication.stopAudio();
        }
        // Returning in landscape reapplies the fullscreen flag, which may be lost while the
        // activity is in the background.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        rlContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only asks for portrait. onConfigurationChanged then moves the player
        // back.
        if (fullScreenGroup.getVisibility() == View.VISIBLE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(2131231404)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", classId);
        bundle.putInt("checkBuy", classDetailBean.getCheckbuy());
        bundle.putInt("vip", classDetailBean.getIs_vip());
        bundle.putInt("comment_count", classDetailBean.getComment_total());
        Navigator.startActivityWithBundle(this, CommentsActivity.class, bundle);
    }

    @OnClick({2131230775, 2131231113, 2131231272, 2131231440, 2131231395, 2131231394, 2131230968, 2131231506,
            2131231371})
    public void onViewClicked(View view) {
        // One handler serves several views. Most branches read classDetailBean, so they assume the
        // detail has loaded.
        switch (view.getId()) {
            case R.id.back_image_btn:
                // Leaving fullscreen is done by requesting portrait and letting
                // onConfigurationChanged move the player.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.tv_go_home:
                // The main screen is started in a new task, and this screen then goes back, which
                // in fullscreen only returns to portrait.
                Navigator.startActivityNewTask(context, MainActivity.class);
                onBackPressed();
                break;
            case R.id.toolbar_subtitle:
            case R.id.tv_share:
                shareFragment.setClassDetail(classDetailBean);
                shareFragment.show(getSupportFragmentManager(), "");
                break;
            // Buyers and VIPs either open the live stream or start the video once. The start is
            // recorded only on wifi, when playback off wifi is allowed, or when the video is
            // downloaded. Others sign up for free courses, with the result in showEnrolled, or go
            // to order confirmation.
            case R.id.tv_buy_now:
                if (classDetailBean.getIs_vip() == 1 || classDetailBean.getCheckbuy() == 1) {
                    // A live_state above 0 marks the entry as a live session rather than a video.
                    if (videoList.get(0).getLive_state() > 0) {
                        liveState = videoList.get(0).getLive_state();
                        playLive(videoList.get(0));
                    } else if ((playerView != null && playerView.getPlayerState() == PlayerState.PLAYING) || videoList.get(0).getNewAdd() == 1) {
                        ToastUtils.showToast(context, "视频已在播放，请勿重复点击");
                    } else {
                        videoList.get(0).setNewAdd(1);
                        videoAdapter.notifyDataSetChanged();
                        if (NetworkUtil.isWifiConnected(context) || Preferences.getNotWifiCanPlay(context) != 0 || videoList.get(0).getHasDownload() == 2) {
                            recordPlayStart();
                        }
                    }
                } else if (classDetailBean.getCheckbuy() == 0) {
                    // A free course is enrolled directly with the course id. A paid one goes to
                    // order confirmation with item id and type "course".
                    if (classDetailBean.getPrice() != null && Double.parseDouble(classDetailBean.getPrice()) == 0) {
                        loadingDialog.show();
                        enrollPresenter.enroll(null, classDetailBean.getCid(), 0, "course");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("item_id", classDetailBean.getCid());
                        bundle.putString("order_type", "course");
                        Navigator.startActivityWithBundle(this, ConfirmOrderActivity.class, bundle);
                    }
                }
                break;
            case R.id.tv_buy_vip:
                // The course id is left in AppState for the membership screen, which is opened
                // with open_type 1.
                AppState.orderItemId = classId;
                Bundle bundle = new Bundle();
                bundle.putInt("open_type", 1);
                Navigator.startActivityWithBundle(this, OpenMemberActivity.class, bundle);
                break;
            case R.id.iv_download:

                // Allowed for VIPs or any nonzero purchase state. Each video is stamped with its
                // chapter and lesson index before the bean is parceled to the download screen.
                if (classDetailBean.getIs_vip() == 1 || classDetailBean.getCheckbuy() != 0) {
                    for (int i = 0; i < classDetailBean.getChapter_video().size(); i++) {
                        for (int j = 0; j < classDetailBean.getChapter_video().get(i).getVideo_list().size(); j++) {
                            classDetailBean.getChapter_video().get(i).getVideo_list().get(j).setParentPosition(i);
                            classDetailBean.getChapter_video().get(i).getVideo_list().get(j).setOwnPosition(j);
                        }
                    }
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("type", type);
                    bundle1.putParcelable("class_detail_bean", classDetailBean);
                    bundle1.putInt("is_had", hasLocalChapters);
                    Navigator.startActivityWithBundle(this, SelectDownloadActivity.class, bundle1);
                } else {
                    ToastUtils.showToast(context, "请先购买该课程");
                }
                break;
            case R.id.more_image_btn:
                // The controller is hidden while the config panel is open. hideControllerPanel
                // closes the panel again when the controller reappears.
                fullScreenController.hide();
                playConfigView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Frame background hidden and screenMode set to 0. One device model gets a light status bar on
     * the decor view, and the rest clear flags on the content view.
     */
    private void switchToPortrait() {
        frameBg.setVisibility(View.GONE);
        screenMode = 0;
        if ("KNT-AL20".equals(DeviceUtil.getModel())) {
            setLightStatusBar(true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            rlContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        if (playerView != null) {
            // The player is reattached to the slot remembered in playerParent, with the list,
            // toolbar and bottom bar visible again and the inline controller rebound.
            fullScreenGroup.setVisibility(View.GONE);
            fullScreenGroup.removeAllViews();
            playConfigView.setVisibility(View.GONE);
            playerView.setDisplayAspectRatio(0);
            previewRecyclerView.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            playerParent.addView(playerView, -1);
            playerView.setMediaController(controller);
            controller.setAnchorView(playerView);
        }
    }

    /**
     * Mirrors switchToPortrait: it goes fullscreen, detaches the player from its current parent
     * and remembers that parent for the way back.
     */
    private void switchToLandscape() {
        frameBg.setVisibility(View.VISIBLE);
        screenMode = 1;
        rlContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        if ("KNT-AL20".equals(DeviceUtil.getModel())) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            tvTop.setVisibility(View.GONE);
        }
        if (playerView != null) {
            ViewGroup parentAtThis = (ViewGroup) playerView.getParent();
            parentAtThis.removeAllViews();
            previewRecyclerView.setVisibility(View.INVISIBLE);
            playerParent = parentAtThis;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            fullScreenGroup.addView(playerView, layoutParams);
            fullScreenGroup.setVisibility(View.VISIBLE);
            // Mode 1 is the default here. It is replaced by AppState.aspectRatio when a ratio name
            // has been chosen, and onDestroy clears that name.
            playerView.setDisplayAspectRatio(1);
            if (!TextUtils.isEmpty(AppState.aspectRatioName)) {
                playerView.setDisplayAspectRatio(AppState.aspectRatio);
            }
            toolbar.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            // The fullscreen controller takes over, and whenever it shows, the config panel is
            // hidden.
            playerView.setMediaController(fullScreenController);
            fullScreenController.setOnShownListener(() ->
                    hideControllerPanel());
        }
    }

    private void hideControllerPanel() {
        if (playConfigView.getVisibility() == View.VISIBLE) {
            playConfigView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait is handled as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchToPortrait();
        } else {
            switchToLandscape();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true on the config panel consumes the touch. Controller touches go to the
        // gesture detector, and false is returned so the controller still handles them.
        switch (v.getId()) {
            case R.id.play_config_view:
                // 拦截触摸，避免穿透到下层播放器
                return true;
            case R.id.media_controller:
                gestureDetector.onTouchEvent(event);
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Stops the player and destroys the floating window before the activity goes away.
        if (videoAdapter != null) {
            videoAdapter.stopCurrent();
        }
        FloatWindowManager.destroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (networkMonitor != null) {
            networkMonitor.unregisterReceiver();
        }
        // The ratio choice is cleared so the next open uses the default. screenMode is kept so
        // refreshVideoList can resume from the last progress if this session ended in landscape.
        AppState.aspectRatioName = "";
        AppState.lastScreenMode = screenMode;
    }

    @Override
    public void onFullScreenClick(PLVideoTextureView videoView, MediaController mediaController) {
        if (videoView != null) {
            playerView = videoView;
            controller = mediaController;
            playConfigView.setVideoView(playerView);
            playerView.setOnCompletionListener(this);
            if (fullScreenGroup.getVisibility() != View.VISIBLE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onPlayStarted(PLVideoTextureView video, MediaController controller, int type) {
        playerView = video;
        this.controller = controller;
        playConfigView.setVideoView(playerView);
        playerView.setOnCompletionListener(this);

        if (type == 0) {
            recordPlayStart();
        }
    }

    private void recordPlayStart() {
        // currentVideoId must already point at the video being started, because the request is
        // keyed by course and video.
        timesWatchedPresenter.loadTimesWatched(classDetailBean.getCid(), currentVideoId, "video");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                restoreFromFloatWindow();
                floatDismissedByUser = true;
                break;
            case R.id.iv_full:
                restoreFromFloatWindow();
                floatDismissedByUser = true;
                onFullScreenClick(playerView, controller);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoBean bean) {
        restoreFromFloatWindow();
        playVideo(bean, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        // The posted integer becomes the shown comment count.
        tvCommentsNum.setText(event + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Only the exact "ok" event makes the buy button clickable again.
        if ("ok".equals(event)) {
            tvBuyNow.setClickable(true);
        }
    }

    private void setStatusBarTranslucent(boolean translucent) {
        if (translucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void setLightStatusBar(boolean enabled) {
        View decorView = getWindow().getDecorView();
        if (enabled) {
            // Layout extends under the status bar, and the light flag gives dark status-bar icons.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * From API 17 on, a gap between the real and usable display height means an on-screen bar. For
     * example, 1920 against 1794 returns true. On older versions, a device with neither a menu key
     * nor a back key is assumed to have one.
     */
    public boolean hasNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        }
        boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    @Override
    public void onGlobalLayout() {
        // On every layout pass in landscape without a navigation bar, the fullscreen flag is
        // applied again.
        boolean has = hasNavigationBar();
        if (!has && screenMode == 1) {
            rlContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onProgress(Long progress) {
        // The latest position is kept in AppState, and refreshVideoList reads it when the screen
        // reopens after landscape.
        AppState.playProgress = progress;
    }

    @Override
    public void onCompletion() {
        // Offline, the next video is not chosen. A floating player is brought back before
        // advancing.
        if (!NetworkUtil.isNetworkConnected(context)) return;
        if (FloatWindowManager.get() != null && FloatWindowManager.get().isShowing()) {
            restoreFromFloatWindow();
        }

        // A single-video course replays by stopping and starting the current video.
        if (videoCount == 1) {
            videoAdapter.stopCurrent();
            videoAdapter.playCurrent();
            return;
        }

        // changeType 1 marks an automatic advance. The state is posted once the next position is
        // chosen, so listeners can move their selection.
        ClassPlayState playState = new ClassPlayState();
        playState.setChangeType(1);

        // The next lesson of the same chapter is played if there is one. For example, position
        // (1,2) in a chapter of 4 videos goes to (1,3). After the last lesson the next chapter
        // starts at 0, and after the last chapter playback wraps to chapter 0.
        if ((videoList.get(0).getOwnPosition() + 1) < classDetailBean.getChapter_video().get(videoList.get(0).getParentPosition()).getVideo_list().size()) {
            VideoBean videoBean = classDetailBean.getChapter_video().get(videoList.get(0).getParentPosition()).getVideo_list().get(videoList.get(0).getOwnPosition() + 1);
            videoBean.setParentPosition(videoList.get(0).getParentPosition());
            videoBean.setOwnPosition(videoList.get(0).getOwnPosition() + 1);

            playState.setParentPosition(videoList.get(0).getParentPosition());
            playState.setPosition(videoList.get(0).getOwnPosition() + 1);

            playVideo(videoBean, 1);
        } else if ((videoList.get(0).getParentPosition() + 1) < classDetailBean.getChapter_video().size()) {
            playNextInChapter((videoList.get(0).getParentPosition() + 1), 0, playState);
        } else {
            playNextInChapter(0, 0, playState);
        }

        EventBus.getDefault().post(playState);
    }

    /**
     * Chapters with no videos are skipped by recursing to the next index, wrapping to chapter 0
     * after the last one. Callers always pass video index 0.
     */
    private void playNextInChapter(int chapterIndex, int videoIndex, ClassPlayState playState) {
        if (classDetailBean.getChapter_video().get(chapterIndex).getVideo_list() != null && classDetailBean.getChapter_video().get(chapterIndex).getVideo_list().size() != 0) {
            VideoBean videoBean = classDetailBean.getChapter_video().get(chapterIndex).getVideo_list().get(videoIndex);
            videoBean.setParentPosition(chapterIndex);
            videoBean.setOwnPosition(videoIndex);

            playState.setParentPosition(chapterIndex);
            playState.setPosition(videoIndex);

            playVideo(videoBean, 1);
        } else {
            // The modulo wraps the index. For example, with 3 chapters, an empty chapter 2 leads
            // to (2+1)%3 = 0.
            playNextInChapter((chapterIndex + 1) % classDetailBean.getChapter_video().size(), videoIndex, playState);
        }
    }

    /**
     * type 0 is a user choice and 1 is an automatic advance. Live entries branch off first.
     * Otherwise progress is saved, the entry is replaced, and the start is recorded unless the
     * video is locked.
     */
    private void playVideo(VideoBean bean, int type) {
        if (bean == null) {
            ToastUtils.showToast(context, "当前课程暂无播放地址");
            return;
        }
        if (bean.getLive_state() > 0) {
            videoAdapter.stopCurrent();
            if (classDetailBean.getIs_vip() == 1 || classDetailBean.getCheckbuy() == 1) {
                liveState = bean.getLive_state();
                // On an automatic advance, the live entry becomes current and onCompletion runs
                // again to move past it. A user choice opens the stream.
                if (type == 1) {
                    videoList.clear();
                    videoList.add(bean);
                    onCompletion();
                } else {
                    playLive(bean);
                }
            } else {
                if (classDetailBean.getPrice() != null && Double.parseDouble(classDetailBean.getPrice()) == 0) {
                    Toast.makeText(context, "该课程需要先报名", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "该课程需要付费，请先购买", Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }

        // The outgoing video's progress is saved before currentVideoId changes to the new one.
        savePlayProgress();

        videoList.clear();
        bean.setBanner(classDetailBean.getBanner());
        currentVideoId = bean.getId();

        // A locked video shows a sign-up or buy message by price. In landscape the player is also
        // paused and rewound to 0.
        if (bean.getFree() == 0 && classDetailBean.getIs_vip() == 0 && classDetailBean.getCheckbuy() == 0) {
            if (classDetailBean.getPrice() != null && Double.parseDouble(classDetailBean.getPrice()) == 0) {
                Toast.makeText(context, "该课程需要先报名", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "该课程需要付费，请先购买", Toast.LENGTH_SHORT).show();
            }
            if (screenMode == 1) {
                playerView.pause();
                playerView.seekTo(0);
            }
        }

        bean.setNewAdd(1);
        videoList.add(bean);
        // In landscape, portrait is requested and the row refresh and start record run 1000 ms
        // later.
        if (screenMode == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            handler.postDelayed(() -> refreshAndRecord(), 1000);
        } else {
            videoAdapter.notifyDataSetChanged();
            // No start is recorded for a locked video or for a free course the user has not
            // enrolled in.
            if ((bean.getFree() == 0 && classDetailBean.getIs_vip() == 0 && classDetailBean.getCheckbuy() == 0)
                    || (classDetailBean.getPrice() != null && Double.parseDouble(classDetailBean.getPrice()) == 0 && classDetailBean.getCheckbuy() == 0)) {
                return;
            }
            recordPlayStart();
        }
    }

    private void refreshAndRecord() {
        videoAdapter.notifyDataSetChanged();
        recordPlayStart();
    }

    /**
     * Live state 2 means the stream has not started. Other states fetch a token, which is handled
     * in showAccessToken.
     */
    private void playLive(VideoBean bean) {
        if (bean.getLive_state() == 2) {
            ToastUtils.showToast(context, "直播还未开始");
        } else {
            // The dialog is dismissed in showAccessToken, or by the failure callbacks.
            loadingDialog.show();
            accessTokenPresenter.loadAccessToken(bean.getLive_id());
        }
    }
}
