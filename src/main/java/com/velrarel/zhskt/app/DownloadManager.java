/*
 * Runs course downloads one at a time, with each task keyed by its url. addTask only records a
 * task's details in memory. start either runs the task or marks it waiting (3) when another task
 * is current. fetch streams the file on a worker thread and posts progress, success and failure
 * back to the main thread. Each of those callbacks checks that its task and call are still current
 * before it writes any state. When a task ends, next starts the first waiting DownloadListBean
 * row, so the saved queue outlives the in-memory map.
 */
package com.velrarel.zhskt.app;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.velrarel.zhskt.model.entity.AudioBean;
import com.velrarel.zhskt.model.entity.DownloadCompleteBean;
import com.velrarel.zhskt.model.entity.DownloadListBean;
import com.velrarel.zhskt.model.entity.VideoBean;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.NetworkUtil;
import com.velrarel.zhskt.util.Preferences;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The course download queue: one file at a time into AppState.downloadDir. Each change of state is
 * written to the VideoBean/AudioBean and DownloadListBean rows (hasDownload 1 downloading, 2 done,
 * 3 waiting, 4 failed) and posted as a DownloadCompleteBean event.
 */
public class DownloadManager {
    /**
     * One shared client. Each download makes its own Call, so it can be cancelled on its own.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Main-thread handler. Results from the worker thread are posted here, so they change current,
     * tasks and the database rows on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps each download url to its task. An entry stays until its download finishes or removeTask
     * drops it, so a paused or failed task can be started again.
     */
    private final Map<String, Task> tasks = new HashMap<>();
    /**
     * The running task, or null. At most one task is current at a time.
     */
    private Task current;

    /**
     * Type 1 means video and any other value means audio. parentPosition and ownPosition are only
     * copied into events. call holds the latest request, and callbacks compare against it to drop
     * results from an earlier, cancelled run.
     */
    private static class Task {
        String path;
        Integer vid;
        int parentPosition;
        int ownPosition;
        int type;
        Call call;
    }

    /**
     * Creates or updates the task for path without starting it. Calling it again for the same path
     * keeps one entry and overwrites the vid, positions and type.
     */
    void addTask(String path, Integer vid, int parentPosition, int ownPosition, int type) {
        Task task = tasks.get(path);
        if (task == null) {
            task = new Task();
            task.path = path;
            tasks.put(path, task);
        }
        task.vid = vid;
        task.parentPosition = parentPosition;
        task.ownPosition = ownPosition;
        task.type = type;
    }

    /**
     * Starts the task, or queues it as waiting while another one runs. A path never added in this
     * run is looked up in the saved queue.
     */
    void start(String path) {
        Task task = tasks.get(path);
        // A path that is unknown in memory, such as one saved before a restart, is rebuilt from
        // the saved queue row with the same url.
        if (task == null) {
            task = fromQueue(path);
        }
        // Does nothing for an unknown path or for the task that is already running.
        if (task == null || task == current) {
            return;
        }
        // While another task runs, this one is marked waiting (3) in both tables and an event with
        // progress 0 is posted. next starts it later.
        if (current != null) {
            mark(task, 3);
            post(task, 0, 3);
            return;
        }
        run(task);
    }

    /**
     * Cancels only the running task; a waiting task stays waiting. Because stop clears current
     * first, the fail callback of the cancelled call returns without doing anything.
     */
    void pause(String path) {
        Task task = tasks.get(path);
        if (task != null && task == current) {
            stop();
        }
    }

    /**
     * Dropping the running task cancels it and then starts the next waiting row. Dropping a
     * waiting or unknown path only removes it from memory.
     */
    public void removeTask(String path) {
        Task task = tasks.remove(path);
        if (task != null && task == current) {
            stop();
            // Posted rather than called directly, so next runs after the current main-thread work
            // instead of inside removeTask.
            handler.post(this::next);
        }
    }

    /**
     * Cancelling makes call.execute throw in fetch. Because current is already null by then, the
     * fail callback is ignored and no failed state (4) is written.
     */
    private void stop() {
        current.call.cancel();
        current = null;
        MyApplication.downloadState = 0;
    }

    /**
     * Order matters. current and the downloading state (1) are set and announced before the
     * request is built. task.call is then replaced, so callbacks from any earlier call of this
     * task are dropped.
     */
    private void run(Task task) {
        current = task;
        MyApplication.downloadState = 1;
        mark(task, 1);
        post(task, 0, 1);
        Call call = client.newCall(new Request.Builder().url(task.path).build());
        task.call = call;
        // One plain thread per download. call.execute blocks, so it must stay off the main thread.
        new Thread(() -> fetch(task, call)).start();
    }

    /**
     * Writes to a .part file and renames it when complete, so a cancelled download leaves no file.
     */
    private void fetch(Task task, Call call) {
        // The extension comes from the url's last path segment; for example, .../lesson.mp3 gives
        // .mp3. With no dot or no segment, the file gets no extension.
        String name = Uri.parse(task.path).getLastPathSegment();
        String extension = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        // Videos are named as the player looks for them (VideoListAdapter: "zhskt_<vid>.mp4").
        File file = new File(AppState.downloadDir, (task.type == 1 ? "zhskt_" : "audio_") + task.vid + extension);
        // Data goes to a .part file first. For example, zhskt_12.mp4.part is renamed to
        // zhskt_12.mp4 once complete.
        File part = new File(file.getPath() + ".part");
        try (Response response = call.execute()) {
            // A non-2xx reply takes the same path as a network error.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length. In that case progress stays 0
            // until finish.
            long total = response.body().contentLength();
            // Creates the download directory if it is missing.
            part.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int shown = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // For example, 3,000,000 of 12,000,000 bytes gives 25. Doing the math in long
                    // keeps done * 100 from overflowing.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts only when the whole percentage rises, so at most 99 posts. It never
                    // posts 100, which only finish reports.
                    if (progress > shown && progress < 100) {
                        shown = progress;
                        handler.post(() -> progress(task, call, progress));
                    }
                }
            }
            // renameTo returns false instead of throwing, so a failed rename is turned into the
            // IOException path.
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            handler.post(() -> finish(task, call, file));
        } catch (IOException e) {
            // Deletes the partial file whatever the failure was, including a cancel.
            part.delete();
            handler.post(() -> fail(task, call));
        }
    }

    private void progress(Task task, Call call, int progress) {
        // Skips updates from a call that is no longer current, such as one posted just before a
        // pause.
        if (task != current || task.call != call) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("progress", progress);
        // Progress is saved only to the VideoBean or AudioBean row, not to the queue row.
        DataSupport.updateAll(task.type == 1 ? VideoBean.class : AudioBean.class, values, "vid = ?", String.valueOf(task.vid));
        post(task, progress, 1);
    }

    /**
     * Clears current and the task first. It then saves state 2, progress 100 and the file path,
     * and deletes the queue row so next cannot pick it again. Finally it posts an event with
     * isFinish 1 and moves on.
     */
    private void finish(Task task, Call call, File file) {
        if (task != current || task.call != call) {
            return;
        }
        current = null;
        tasks.remove(task.path);
        MyApplication.downloadState = 0;
        ContentValues values = new ContentValues();
        values.put("hasDownload", 2);
        values.put("progress", 100);
        values.put("videoPath", file.getPath());
        DataSupport.updateAll(task.type == 1 ? VideoBean.class : AudioBean.class, values, "vid = ?", String.valueOf(task.vid));
        DataSupport.deleteAll(DownloadListBean.class, "vid = ? and classType = ?", String.valueOf(task.vid), String.valueOf(task.type));
        DownloadCompleteBean event = event(task, 100, 2);
        event.setIsFinish(1);
        EventBus.getDefault().post(event);
        next();
    }

    /**
     * A failed task stays in tasks, marked 4, so start can try it again. next then moves on to the
     * next waiting row.
     */
    private void fail(Task task, Call call) {
        if (task != current || task.call != call) {
            return;
        }
        current = null;
        MyApplication.downloadState = 0;
        mark(task, 4);
        post(task, 0, 4);
        next();
    }

    /**
     * Starts the next waiting row of the saved queue, unless mobile data may not download.
     */
    private void next() {
        // Guards against starting a second download when next is called while one is running.
        if (current != null) {
            return;
        }
        Context context = MyApplication.getAppContext();
        // Without Wi-Fi, waiting rows stay waiting unless the mobile-data preference is non-zero.
        if (!NetworkUtil.isWifiConnected(context) && Preferences.getNotWifiCanDownload(context) == 0) {
            return;
        }
        // Rows are checked in findAll order, and the first one with state 3 is started.
        for (DownloadListBean row : DataSupport.findAll(DownloadListBean.class)) {
            if (row.getHasDownload() == 3) {
                run(fromRow(row));
                return;
            }
        }
    }

    /**
     * Scans every saved row for the one whose resolved url equals path. Returns null if none
     * matches.
     */
    private Task fromQueue(String path) {
        for (DownloadListBean row : DataSupport.findAll(DownloadListBean.class)) {
            if (path.equals(pathOf(row))) {
                return fromRow(row);
            }
        }
        return null;
    }

    /**
     * Goes through addTask, so the rebuilt task joins tasks and later calls find it by path.
     */
    private Task fromRow(DownloadListBean row) {
        String path = pathOf(row);
        addTask(path, row.getVid(), row.getParentPosition(), row.getOwnPosition(), row.getClassType());
        return tasks.get(path);
    }

    /**
     * Video rows keep their download path encrypted; audio rows use the transcoding path.
     */
    private static String pathOf(DownloadListBean row) {
        // Any classType other than 1 is treated as audio.
        if (row.getClassType() != 1) {
            return row.getTranscoding_path();
        }
        // Any decryption failure gives null instead of an exception.
        try {
            return AnalyticsUtils.decrypt(row.getDownload_path(), "12345678");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the same hasDownload state to the queue row (matched by vid and type) and to the
     * VideoBean or AudioBean row (matched by vid).
     */
    private static void mark(Task task, int state) {
        ContentValues values = new ContentValues();
        values.put("hasDownload", state);
        DataSupport.updateAll(DownloadListBean.class, values, "vid = ? and classType = ?", String.valueOf(task.vid), String.valueOf(task.type));
        DataSupport.updateAll(task.type == 1 ? VideoBean.class : AudioBean.class, values, "vid = ?", String.valueOf(task.vid));
    }

    private static void post(Task task, int progress, int state) {
        EventBus.getDefault().post(event(task, progress, state));
    }

    /**
     * The state goes into pauseOrDownload. The two positions let list screens locate the item the
     * event is about.
     */
    private static DownloadCompleteBean event(Task task, int progress, int state) {
        DownloadCompleteBean event = new DownloadCompleteBean();
        event.setVid(task.vid);
        event.setProgress(progress);
        event.setPauseOrDownload(state);
        event.setParentPosition(task.parentPosition);
        event.setOwnPosition(task.ownPosition);
        return event;
    }
}
