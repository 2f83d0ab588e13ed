/*
 * Sets up process-wide state when the app starts and offers static helpers for the mini audio
 * player and for downloads. onCreate stores the context, builds the float view and starts the
 * libraries. It can also move the ApiUrls entries to another host, and only then builds Retrofit
 * with the final host. The float view's buttons drive AppState.videoView. The download helpers
 * forward to one DownloadManager.
 */
package com.velrarel.zhskt.app;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.http.RetrofitFactory;
import com.velrarel.zhskt.util.ApiUrls;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.widget.floatwindow.manager.FloatWindowManager;
import com.parkingwang.android.SwUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.litepal.LitePal;

import java.lang.reflect.Field;

/**
 * Holds the application context, points the app at its server, starts the libraries, and owns the
 * app-wide mini audio player and the download queue.
 */
public class MyApplication extends Application {

    /**
     * The server host. The setting zhskt.host (a Java system property) replaces it, e.g. to reach a
     * server on this machine.
     */
    public static String host = "https://learning.example";

    /**
     * The application context, set first in onCreate. It is null before that.
     */
    private static Context context;

    /**
     * The mini player shown in the "audio" float window while an audio course plays on.
     */
    public static View floatView;

    /**
     * Created along with the class, so it exists even before onCreate runs.
     */
    public static DownloadManager downloadManager = new DownloadManager();

    /**
     * 1 while a download runs, else 0.
     */
    public static int downloadState;

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        createFloatView(this);
        SwUtils.init(this);
        LitePal.initialize(this);
        // A missing or empty property is ignored, and the built-in host stays.
        String setting = System.getProperty("zhskt.host");
        if (setting != null && !setting.isEmpty()) {
            pointAt(setting);
        }
        // Must run after pointAt, because the base url is built from the final host plus
        // /api/app/.
        RetrofitFactory.getInstance().init(host + "/api/app/");
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    /**
     * Moves every ApiUrls entry on the current host to the new one; entries on other hosts stay.
     */
    private static void pointAt(String newHost) {
        // getFields lists only public fields, and field.get(null) reads a static value. For
        // example, with old host H and new host N, the entry H/user/login becomes N/user/login,
        // while an entry on another host is left alone.
        for (Field field : ApiUrls.class.getFields()) {
            try {
                Object url = field.get(null);
                if (url instanceof String && ((String) url).startsWith(host)) {
                    field.set(null, newHost + ((String) url).substring(host.length()));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Updated last, because the loop both compares against the old host and cuts it off.
        host = newHost;
    }

    private static void createFloatView(Context context) {
        // Inflated once from the application context, so the same view is reused every time the
        // window is shown.
        floatView = View.inflate(context, R.layout.layout_float_audio, null);
        floatView.findViewById(R.id.iv_float_play).setOnClickListener(v -> {
            // Toggles playback, then refreshes the play icon and shows the window through
            // showFloatWindow.
            if (AppState.videoView.isPlaying()) {
                AppState.videoView.pause();
            } else {
                AppState.videoView.start();
            }
            showFloatWindow();
        });
        floatView.findViewById(R.id.iv_float_close).setOnClickListener(v -> stopAudio());
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise, then shows the audio window
     * if it has been created.
     */
    public static void showFloatWindow() {
        ((ImageView) floatView.findViewById(R.id.iv_float_play))
                .setImageResource(AppState.videoView.isPlaying() ? R.mipmap.icon_pause_blue : R.mipmap.icon_blue_play);
        floatView.setVisibility(View.VISIBLE);
        if (FloatWindowManager.get("audio") != null) {
            FloatWindowManager.get("audio").show();
        }
    }

    public static void closeFloatWindow() {
        floatView.setVisibility(View.GONE);
        if (FloatWindowManager.get("audio") != null) {
            FloatWindowManager.get("audio").hide();
        }
        // Records the closed window as audioFloatState 1.
        AppState.audioFloatState = 1;
    }

    public static void stopAudio() {
        // Pauses only when a player exists and is playing, and always hides the window afterwards.
        if (AppState.videoView != null && AppState.videoView.isPlaying()) {
            AppState.videoView.pause();
        }
        closeFloatWindow();
    }

    /**
     * Only registers the task with the manager; startTask is what begins the download.
     */
    public static void startDownload(String path, Integer vid, int parentPosition, int ownPosition, int type) {
        downloadManager.addTask(path, vid, parentPosition, ownPosition, type);
    }

    public static void startTask(String path) {
        downloadManager.start(path);
    }

    /**
     * Cancels the download only when path is the one currently running.
     */
    public static void pauseDownload(String path, int type) {
        downloadManager.pause(path);
    }
}
