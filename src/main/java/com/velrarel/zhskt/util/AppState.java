/*
 * Holds process-wide mutable state as public static fields that any class reads and writes
 * directly: the shared player view, current audio and course objects, order, share and version
 * beans, login and network-play flags, player settings and integer state codes. Nothing here is
 * persisted, so every value returns to its initializer when the process restarts.
 */
package com.velrarel.zhskt.util;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.model.entity.AppVersionBean;
import com.velrarel.zhskt.model.entity.ClassDetailBean;
import com.velrarel.zhskt.model.entity.CourseShareBean;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class AppState {

    public static PLVideoTextureView videoView;
    public static int audioCourseId;
    public static String audioBanner;

    public static int audioId;

    public static ClassDetailBean classDetail;

    /**
     * The id of the item being bought, and its goods_type (1 video, 2 audio) in orderGoodsType.
     */
    public static int orderItemId;

    /**
     * 当前弹出的分享Bean
     */
    public static CourseShareBean courseShare;

    /**
     * 升级App时的Bean
     */
    public static AppVersionBean appVersion;


    /**
     * Computed once when the class loads, from the application context's internal files directory
     * plus /download/. MyApplication's context must therefore exist before anything touches
     * AppState.
     */
    public final static String downloadDir = MyApplication.getAppContext().getFilesDir() + "/download/";

    public static int audioFloatState = 1;// 音频悬浮窗: 1 隐藏, 2 后台播放

    public static String audioPath = "";

    public static Long startTime = 0L;

    public static Long endTime = 0L;

    public static long lastSyncTime = 0;

    public static String courseTag = "course";


    public static int orderGoodsType = 1;
    public static String currentSearch = "";

    public static int defaultTab = 2;
    public static Long lastVisitTime = 0L;
    public static int unreadCount = 0;

    // 是否登录标识
    public static boolean isLoggedIn = false;
    // 本次运行是否已允许用流量播放
    public static int mobilePlayAllowed = 0;


    // 播放器的记录: 进度、横竖屏、画面比例
    public static Long playProgress = 0L;
    public static int lastScreenMode = 0;
    public static String aspectRatioName = "";
    public static int aspectRatio = 0;

    /**
     * These are plain int codes rather than an enum, and they are not final, so they can be
     * reassigned like every other field here.
     */
    public static int stateNone = 0;
    public static int stateLoading = 0;
    public static int stateSuccess = 1;
    public static int stateError = 2;
    public static int stateEmpty = 3;
    public static int stateRetry = 4;
}
