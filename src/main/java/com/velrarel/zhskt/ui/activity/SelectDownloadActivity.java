/*
 * Shows the video chapters or audio tracks of one class, taken from the ClassDetailBean in the
 * launching intent, and lets the user queue single items or the whole class for caching. Taps and
 * the cache-all confirm set each item's hasDownload in memory, save the class and its chapters
 * with LitePal, add one DownloadListBean row per queued item, and write the item's state to its
 * row by vid. An item is started through MyApplication only when the DownloadListBean table was
 * empty beforehand; otherwise items wait at 3. On mobile data with the mobile-download preference
 * at 0, the shared warning dialog is shown instead, with confirmAction 1. EventBus events,
 * received from onCreate until onDestroy, move items between states as downloads progress or are
 * removed.
 */
package com.velrarel.zhskt.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.AudioBean;
import com.velrarel.zhskt.model.entity.Chapter;
import com.velrarel.zhskt.model.entity.ClassDeleteBean;
import com.velrarel.zhskt.model.entity.ClassDetailBean;
import com.velrarel.zhskt.model.entity.DownloadCompleteBean;
import com.velrarel.zhskt.model.entity.DownloadListBean;
import com.velrarel.zhskt.model.entity.VideoBean;
import com.velrarel.zhskt.ui.adapter.AudioItemDownloadAdapter;
import com.velrarel.zhskt.ui.adapter.VideoDownloadAdapter;
import com.velrarel.zhskt.ui.fragment.NetworkFragment;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.BeanConverter;
import com.velrarel.zhskt.util.NetworkUtil;
import com.velrarel.zhskt.util.Preferences;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.widget.floatwindow.manager.FloatWindowManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Lets the user pick videos (type 1) or audio tracks (type 2) of one class to cache. Within this
 * class, hasDownload is 0 for not queued, 1 for downloading, 2 for finished and 3 for waiting in
 * the queue.
 */
public class SelectDownloadActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        VideoDownloadAdapter.VideoDownloadClickListener, NetworkFragment.OnConfirmListener {

    @BindView(R.id.tv_download_count)
    TextView tvDownloadCount;
    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.rl_seek)
    RelativeLayout rlSeek;

    //暂定 1 为视频下载，2 为音频下载
    private int type;
    /**
     * Rows of the video adapter. A single video is addressed as (parentPosition, ownPosition),
     * meaning chapter index then index in that chapter's video list, and the same pair appears in
     * download calls and events.
     */
    private List<Chapter> videoChapters;
    /**
     * A flat list of audio tracks. ownPosition indexes it directly, and audio calls pass 0
     * wherever a parent position is needed.
     */
    private List<AudioBean> audioChapters;
    private VideoDownloadAdapter videoAdapter;
    private AudioItemDownloadAdapter audioAdapter;
    /**
     * Must be present in the intent, because initViews reads its chapter lists right away. The
     * save*ClassRecords methods persist it, and startDownload publishes it to
     * AppState.classDetail.
     */
    private ClassDetailBean classDetail;
    //全部缓存和非wifi提示
    private NetworkFragment cacheCountFragment, networkWarningFragment;
    ///0 是全部缓存 1 是非wifi首次下载
    private int confirmAction;
    ///是否已下载
    private int isHad = 0;
    /**
     * Output of markVideoDownloads and markAudioDownloads. It holds the position of the one item
     * they set to 1, or -1 when none was set, and onConfirm passes it straight to startDownload.
     */
    private int firstParentPosition = -1;
    private int firstOwnPosition = -1;
    /**
     * Read from the intent extra open_type. onBackPressed opens AudioClassActivity again only when
     * this is not 1.
     */
    private int openType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two onMessageEvent subscribers receive events only while registered. The matching
        // unregister in onDestroy stops events from reaching a finished page.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // When the "audio" float window is showing, it is closed. An audio page not opened with
        // openType 1 then reopens AudioClassActivity for AppState.audioCourseId with openType 1.
        // When no window is showing, an audio page reopens it without an openType.
        if (FloatWindowManager.get("audio") != null
                && FloatWindowManager.get("audio").isShowing()) {
            MyApplication.closeFloatWindow();
            if (type == 2) {
                if (openType != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", AppState.audioCourseId);
                    bundle.putInt("openType", 1);
                    Navigator.startActivityWithBundle(this, AudioClassActivity.class, bundle);
                }
            }
        } else if (type == 2) {
            if (FloatWindowManager.get("audio") == null || !FloatWindowManager.get("audio").isShowing()) {
                if (openType != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", AppState.audioCourseId);
                    Navigator.startActivityWithBundle(this, AudioClassActivity.class, bundle);
                }
            }
        }
        // Runs after any of the branches above, so the new AudioClassActivity is started before
        // this page finishes.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Value 1 shows the "audio" window again. Value 2 hides it and calls
        // MyApplication.showFloatWindow. Any other value leaves the window as it is.
        if (AppState.audioFloatState == 1) {
            if (FloatWindowManager.get("audio") != null) {
                FloatWindowManager.get("audio").show();
            }
        } else if (AppState.audioFloatState == 2) {
            if (FloatWindowManager.get("audio") != null) {
                FloatWindowManager.get("audio").hide();
                MyApplication.showFloatWindow();
            }
        }
        // Redraws every row. Events keep changing item states while the page is in the background,
        // so rows could be stale on return. Any type other than 1 uses audioAdapter.
        if (type == 1) {
            videoAdapter.notifyDataSetChanged();
        } else {
            audioAdapter.notifyDataSetChanged();
        }

        AnalyticsUtils.updateInfoViews(context, tvDes, tvDone);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The page is built again for the new intent's class and type.
        setIntent(intent);
        initViews();
    }

    @Override
    public void initViews() {
        setSwipeBackEnable(false);

        // Defaults to -1 when the extra is absent, and in that case neither list branch below
        // runs.
        type = getIntent().getIntExtra("type", -1);
        isHad = getIntent().getIntExtra("is_had", 0);
        // getParcelableExtra returns null if the extra is missing, and the getChapter_video or
        // getChapter_audio call below would then throw.
        classDetail = getIntent().getParcelableExtra("class_detail_bean");
        openType = getIntent().getIntExtra("open_type", 0);
        if (type == 1) {
            getToolbarTitle().setText("选择缓存的视频");
            // Both the adapter and the hasDownload logic work on this list, so a state change
            // followed by a notify call updates the row.
            videoChapters = classDetail.getChapter_video();

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            videoAdapter = new VideoDownloadAdapter(R.layout.item_class_download, videoChapters);
            recyclerView.setAdapter(videoAdapter);
            videoAdapter.setListener(this);
            // The cache-all confirm dialog. onViewClicked gives it the count of items still at 0
            // before showing it.
            cacheCountFragment = NetworkFragment.newInstance(1);
        } else if (type == 2) {
            getToolbarTitle().setText("选择缓存的音频");
            audioChapters = classDetail.getChapter_audio();
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            audioAdapter = new AudioItemDownloadAdapter(R.layout.item_audio_download, audioChapters);
            recyclerView.setAdapter(audioAdapter);
            audioAdapter.setOnItemClickListener(this);
            // Audio rows report clicks through onItemClick. Video rows use the
            // VideoDownloadClickListener callback, onVideoClick.
            cacheCountFragment = NetworkFragment.newInstance(2);
        }

        // The same warning dialog serves every path that hits mobile data without permission. Its
        // confirm opens settings through confirmAction 1.
        networkWarningFragment = NetworkFragment.newInstance(4);
        networkWarningFragment.setListener(this);
        // Both dialogs share this activity as their listener, so onConfirm uses confirmAction to
        // tell which one was confirmed.
        cacheCountFragment.setListener(this);
    }

    @OnClick({R.id.ll_all, R.id.tv_all_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
                // Opens the full download list as a new task and leaves this page in place.
                Navigator.startActivityNewTask(context, MyDownloadActivity.class);
                break;
            case R.id.tv_all_cache:
                //全部缓存点击
                confirmAction = 0;
                // Counts videos still at 0 across all chapters. For example, chapters with states
                // [2,0] and [0,3] give 2, and that number goes to the dialog. At 0 only the toast
                // shows and no dialog opens.
                if (type == 1) {
                    int videoScreeningCount = 0;
                    //会在这里判断缓存个数，如果为0则再次点击会提示已全部缓存
                    if (videoChapters != null) {
                        for (int i = 0; i < videoChapters.size(); i++) {
                            for (int j = 0; j < videoChapters.get(i).getVideo_list().size(); j++) {
                                if (videoChapters.get(i).getVideo_list().get(j).getHasDownload() == 0) {
                                    videoScreeningCount += 1;
                                }
                            }
                        }
                    }
                    if (videoScreeningCount == 0) {
                        ToastUtils.showToast(context, "当前课程已全部缓存");
                        return;
                    }
                    cacheCountFragment.setCount(videoScreeningCount);
                } else {
                    int audioScreeningCount = 0;
                    // The same count over the flat audio list. For example, states [0,1,0] give 2.
                    for (int i = 0; i < audioChapters.size(); i++) {
                        if (audioChapters.get(i).getHasDownload() == 0) {
                            audioScreeningCount += 1;
                        }
                    }
                    if (audioScreeningCount == 0) {
                        ToastUtils.showToast(context, "当前课程已全部缓存");
                        return;
                    }
                    cacheCountFragment.setCount(audioScreeningCount);
                }
                // Because confirmAction was set to 0 above, confirming this dialog runs the
                // cache-all branch of onConfirm.
                cacheCountFragment.show(getSupportFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the audio adapter is registered for item clicks, so other adapters fall through
        // with nothing done.
        if (adapter == audioAdapter) {
            //判断是否在下载列表中，如果在则提示已在下载队列中，如果不在则执行下载
            if (audioChapters.get(position).getHasDownload() != 0) {
                ToastUtils.showToast(context, "该音频已在缓存列表中");
                return;
            }

            // Saves the class and its AudioBean rows once per cid before queueing. This gives the
            // updateAll by vid at the end of this method a row to change.
            saveAudioClassRecords();

            // Collects the hasDownload value written to this track's AudioBean row at the end of
            // the method. startDownload and enqueueDownload may overwrite it.
            ContentValues values = new ContentValues();
            // Checked before saveAudioDownloadRecord adds this track's row. If the order were
            // reversed, the table would never be empty here and no tap would start anything.
            if (DataSupport.findAll(DownloadListBean.class).size() == 0) {
                // Both branches end in the same state, because startDownload first sets 1 and
                // enqueueDownload then sets 3 again on mobile data with the preference at 0. On
                // wifi the track ends at 1 and its task is started.
                if (!NetworkUtil.isWifiConnected(context) && Preferences.getNotWifiCanDownload(context) == 0) {
                    //非wifi首次进入下载，提示点击设置，去设置中开启或关闭移动网络下可下载，后续下载无提示
                    //如果可以在移动网络下下载则再次点击会提示已在下载队列中
                    audioChapters.get(position).setHasDownload(3);
                } else {
                    audioChapters.get(position).setHasDownload(1);
                }
                // Adds the track to the download list. This happens before startDownload, so the
                // list holds the track whether it starts now or waits.
                saveAudioDownloadRecord(position);
                startDownload(0, position, values);
            } else {
                // Something is already queued, so this track waits at 3, both in memory and in its
                // database row.
                audioChapters.get(position).setHasDownload(3);
                values.put("hasDownload", "3");
                saveAudioDownloadRecord(position);
                // The warning is shown even though nothing starts here. Confirming it opens
                // settings.
                if (!NetworkUtil.isWifiConnected(context) && Preferences.getNotWifiCanDownload(context) == 0){
                    confirmAction = 1;
                    networkWarningFragment.show(getSupportFragmentManager(), "");
                }
            }
            // Audio rows match list positions one to one, so only this row is redrawn.
            audioAdapter.notifyItemChanged(position);
            // Matches by vid only, so every AudioBean row with this vid receives the same value,
            // "1" or "3".
            DataSupport.updateAll(AudioBean.class, values, "vid = ?", String.valueOf(audioChapters.get(position).getVid()) + "");
        }
    }

    @Override
    public void onVideoClick(int parentPosition, int ownPosition) {
        // If decrypt throws, path stays null. A null or empty path ends the tap with a toast,
        // before any state or record changes.
        String path = null;
        try {
            path = AnalyticsUtils.decrypt(videoChapters.get(parentPosition)
                    .getVideo_list().get(ownPosition).getDownload_path(), "12345678");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showToast(this, "当前课程下载地址错误");
            return;
        }
        //判断是否在下载列表中，如果在则提示已在下载队列中，如果不在则执行下载
        if (videoChapters.get(parentPosition).getVideo_list().get(ownPosition).getHasDownload() != 0) {
            // Any state other than 0 (downloading, done or waiting) counts as already in the list.
            ToastUtils.showToast(context, "该视频已在缓存列表中");
            return;
        }

        // The video counterpart of saveAudioClassRecords. It saves the class and its chapters and
        // VideoBean rows once per cid.
        saveVideoClassRecords();

        ContentValues values = new ContentValues();
        // The same rule as for audio: the queue is checked before this video's record is saved. An
        // empty queue starts the video now, and on mobile data with the preference at 0
        // enqueueDownload leaves it at 3.
        if (DataSupport.findAll(DownloadListBean.class).size() == 0) {
            if (!NetworkUtil.isWifiConnected(context) && Preferences.getNotWifiCanDownload(context) == 0) {
                //非wifi首次进入下载，提示点击设置，去设置中开启或关闭移动网络下可下载，后续下载无提示
                //如果可以在移动网络下下载则再次点击会提示已在下载队列中
                videoChapters.get(parentPosition).getVideo_list().get(ownPosition).setHasDownload(3);
            } else {
                videoChapters.get(parentPosition).getVideo_list().get(ownPosition).setHasDownload(1);
            }
            saveVideoDownloadRecord(parentPosition, ownPosition);
            startDownload(parentPosition, ownPosition, values);
        } else {
            // A non-empty queue means the video waits at 3. Starting it is left to whatever
            // processes the queue.
            videoChapters.get(parentPosition).getVideo_list().get(ownPosition).setHasDownload(3);
            values.put("hasDownload", "3");
            saveVideoDownloadRecord(parentPosition, ownPosition);
            if (!NetworkUtil.isWifiConnected(context) && Preferences.getNotWifiCanDownload(context) == 0){
                confirmAction = 1;
                networkWarningFragment.show(getSupportFragmentManager(), "");
            }
        }
        // Adapter rows are chapters, so the chapter row that holds this video is redrawn.
        videoAdapter.notifyItemChanged(parentPosition);
        // Writes the chosen state to the VideoBean row with this vid.
        DataSupport.updateAll(VideoBean.class, values, "vid = ?", String.valueOf(videoChapters.get(parentPosition)
                        .getVideo_list().get(ownPosition).getVid()) + "");
    }

    /**
     * Publishes the class to AppState before the -1 check, so even a call that starts nothing
     * updates AppState.classDetail. ownPosition is -1 when markVideoDownloads or markAudioDownloads
     * found no queued item. The "1" put into values overwrites any "3" the caller put there, and
     * the caller then writes values to the item's row by vid.
     */
    private void startDownload(int parentPosition, int ownPosition, ContentValues values) {
        AppState.classDetail = classDetail;
        if (ownPosition == -1) {
            return;
        }
        if (type == 1) {
            // Set before the path check, so the item is at 1 in memory even if the path below
            // turns out empty.
            videoChapters.get(parentPosition).getVideo_list().get(ownPosition).setHasDownload(1);
            values.put("hasDownload", "1");
            String path = "";
            try {
                path = AnalyticsUtils.decrypt(videoChapters.get(parentPosition)
                        .getVideo_list().get(ownPosition).getDownload_path(), "12345678");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // In that case neither MyApplication.startDownload nor enqueueDownload runs.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // The two positions and the type (1) travel with the download, so later
            // DownloadCompleteBean events can find this item again.
            MyApplication.startDownload(path,
                    videoChapters.get(parentPosition).getVideo_list().get(ownPosition).getVid(),
                    parentPosition, ownPosition, 1);
            enqueueDownload(values, path, 1, parentPosition, ownPosition);
        } else {
            // Audio always passes 0 as its parent position, and its path is taken as stored, with
            // no decrypt and no empty check.
            audioChapters.get(ownPosition).setHasDownload(1);
            values.put("hasDownload", "1");
            String path = audioChapters.get(ownPosition).getTranscoding_path();
            Log.d("SelectDownloadActivity", "下载地址为：" + path);
            MyApplication.startDownload(path, audioChapters.get(ownPosition).getVid(), 0, ownPosition, 2);
            enqueueDownload(values, path, 2, parentPosition, ownPosition);
        }
    }

    /**
     * MyApplication.startDownload has already been called for this item by the time this runs. On
     * mobile data with the mobile-download preference at 0, the task is not started. The item goes
     * back to 3 in memory and in values, and the warning opens with confirmAction 1, so confirming
     * it leads to settings.
     */
    private void enqueueDownload(ContentValues values, String path, int type, int parentPosition, int ownPosition) {
        // The preference is read on each call, so a change made in settings applies from the next
        // download on.
        if ((!NetworkUtil.isWifiConnected(context)) && (0 == Preferences.getNotWifiCanDownload(context))) {
            confirmAction = 1;
            networkWarningFragment.show(getSupportFragmentManager(), "");
            // This overrides the "1" that startDownload put into values, so the caller writes 3 to
            // the item's row.
            values.put("hasDownload", "3");

            if (type == 1) {
                videoChapters.get(parentPosition).getVideo_list().get(ownPosition).setHasDownload(3);
            } else if (type == 2) {
                audioChapters.get(ownPosition).setHasDownload(3);
            }
        } else {
            // The only place in this class that starts a task, reached on wifi or when the
            // preference is not 0.
            MyApplication.startTask(path);
        }
    }

    @Override
    public void onConfirm() {
        // confirmAction tells which dialog was confirmed. 0 is the cache-all dialog, so everything
        // not queued gets queued. 1 is the mobile-data warning, which opens settings.
        if (confirmAction == 0) {
            // The cache-all branch for videos. It counts again because events may have changed
            // item states while the dialog was open.
            if (type == 1) {
                //判断缓存个数，如果为0则提示已全部缓存,以上可避免
                boolean hasUnqueued = false;
                for (int i = 0; i < videoChapters.size(); i++) {
                    for (int j = 0; j < videoChapters.get(i).getVideo_list().size(); j++) {
                        if (videoChapters.get(i).getVideo_list().get(j).getHasDownload() == 0) {
                            hasUnqueued = true;
                        }
                    }
                }
                // Reached if every item left 0 between the dialog opening and the confirm.
                if (!hasUnqueued) {
                    ToastUtils.showToast(context, "当前课程已经全部缓存");
                    return;
                }
                //保存当前课程
                saveVideoClassRecords();

                //循环获取
                boolean missingPath = false;
                // Every item at 0 with a usable path becomes 3. Items without a path stay at 0 and
                // set missingPath, so they are left out of the queue.
                for (int i = 0; i < videoChapters.size(); i++) {
                    // Only items at 0 are touched, so finished, running and waiting videos keep
                    // their state.
                    for (int j = 0; j < videoChapters.get(i).getVideo_list().size(); j++) {
                        if (videoChapters.get(i).getVideo_list().get(j).getHasDownload() == 0) {
                            String path = null;
                            try {
                                path = AnalyticsUtils.decrypt(videoChapters.get(i)
                                        .getVideo_list().get(j).getDownload_path(), "12345678");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // For example, a decrypt that throws or returns an empty string leaves
                            // the video at 0, and the toast further down reports it.
                            if (TextUtils.isEmpty(path)) {
                                videoChapters.get(i).getVideo_list().get(j).setHasDownload(0);
                                missingPath = true;
                                continue;
                            }
                            videoChapters.get(i).getVideo_list().get(j).setHasDownload(3);
                        }
                    }
                }

                //在非wifi情况下第一个情况
                if (!NetworkUtil.isWifiConnected(context) && 0 == Preferences.getNotWifiCanDownload(context)) {
                    // Mobile data with the preference at 0: nothing starts. The warning is shown,
                    // and because confirmAction becomes 1, its confirm opens settings.
                    confirmAction = 1;
                    networkWarningFragment.show(getSupportFragmentManager(), "");

                    videoAdapter.notifyDataSetChanged();
                    // Every video now at 3 gets a download record. Records that already exist are
                    // kept by saveVideoDownloadRecord.
                    for (int i = 0; i < videoChapters.size(); i++) {
                        for (int j = 0; j < videoChapters.get(i).getVideo_list().size(); j++) {
                            if (videoChapters.get(i).getVideo_list().get(j).getHasDownload() == 3) {
                                saveVideoDownloadRecord(i, j);
                            }
                        }
                    }
                    // The cid comes from the first video of the first chapter, which assumes at
                    // least one chapter with at least one video. Every row of that class still at
                    // 0 in the database becomes 3.
                    ContentValues values = new ContentValues();
                    values.put("hasDownload", "3");
                    DataSupport.updateAll(VideoBean.class, values, "cid = ?"
                                    + " and hasDownload = ?",
                            String.valueOf(videoChapters.get(0).getVideo_list().get(0).getCid()) + "",
                            "0");
                    // Returns before the missing-path toast, so on this path that toast is not
                    // shown.
                    return;
                }

                // Shown at most once per confirm, however many videos lacked a path.
                if (missingPath) {
                    ToastUtils.showToast(context, "当前选择的课程中找不到下载路径的已移除缓存列表");
                }
                ContentValues values = new ContentValues();
                values.put("hasDownload", "3");
                // The same database update as in the mobile-data branch above, done before any
                // item is started.
                DataSupport.updateAll(VideoBean.class, values, "cid = ?"
                                + " and hasDownload = ?",
                        String.valueOf(videoChapters.get(0).getVideo_list().get(0).getCid()) + "",
                        "0");

                // Example: chapters [[v0 done, v1 new], [v2 new]]. v1 and v2 become 3,
                // markVideoDownloads picks (0,1) as first and sets it to 1, and only v1 is started.
                // The mobile-data case returned above, so enqueueDownload normally starts the task
                // here.
                if (DataSupport.findAll(DownloadListBean.class).size() == 0) {
                    // The queue is still empty at this point, because no download record has been
                    // saved since the check above. markVideoDownloads therefore picks the first
                    // video with a path and sets it to 1.
                    markVideoDownloads();
                    //找到第一个
                    startDownload(firstParentPosition, firstOwnPosition, values);

                    // values now holds "1", or "3" if enqueueDownload held the video back. It is
                    // written only to the video that was chosen.
                    if (firstParentPosition != -1) {
                        DataSupport.updateAll(VideoBean.class, values, "vid = ?"
                                , String.valueOf(videoChapters.get(firstParentPosition)
                                        .getVideo_list().get(firstOwnPosition).getVid()) + "");
                    }
                } else {
                    // With a non-empty queue, markVideoDownloads picks nothing and only adds
                    // records. Every video stays at 3.
                    markVideoDownloads();
                }
                // Many rows may have changed, so the whole list is redrawn.
                videoAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                //判断缓存个数，如果为0则提示已全部缓存,以上可避免
                boolean hasUnqueued = false;
                // The audio version of the recount. Unlike videos, tracks are not checked for a
                // path.
                for (int i = 0; i < audioChapters.size(); i++) {
                    if (audioChapters.get(i).getHasDownload() == 0) {
                        hasUnqueued = true;
                    }
                }
                if (!hasUnqueued) {
                    ToastUtils.showToast(context, "当前课程已经全部缓存");
                    return;
                }

                // Saves the class and its tracks once per cid before any track is queued.
                saveAudioClassRecords();
                //循环获取
                for (int i = 0; i < audioChapters.size(); i++) {
                    // Every track at 0 becomes 3. Because hasUnqueued was true, at least one track
                    // is now at 3.
                    if (audioChapters.get(i).getHasDownload() == 0) {
                        audioChapters.get(i).setHasDownload(3);
                    }
                }

                if (!NetworkUtil.isWifiConnected(context) && 0 == Preferences.getNotWifiCanDownload(context)) {
                    // The same mobile-data outcome as for videos: nothing starts, records are
                    // added for every waiting track, and the warning opens settings on confirm.
                    confirmAction = 1;
                    networkWarningFragment.show(getSupportFragmentManager(), "");

                    audioAdapter.notifyDataSetChanged();
                    for (int i = 0; i < audioChapters.size(); i++) {
                        if (audioChapters.get(i).getHasDownload() == 3) {
                            saveAudioDownloadRecord(i);
                        }
                    }

                    // The cid is read from the first track, so the list must not be empty. All of
                    // this class's rows still at 0 in the database become 3.
                    ContentValues values = new ContentValues();
                    values.put("hasDownload", "3");
                    DataSupport.updateAll(AudioBean.class, values, "cid = ?"
                                    + " and hasDownload = ?",
                            String.valueOf(audioChapters.get(0).getCid()) + "",
                            "0");
                    return;
                }

                ContentValues values = new ContentValues();
                values.put("hasDownload", "3");
                // The same update on the path where a download may start.
                DataSupport.updateAll(AudioBean.class, values, "cid = ?"
                                + " and hasDownload = ?",
                        String.valueOf(audioChapters.get(0).getCid()) + "",
                        "0");

                // No record has been saved since the queue check, so markAudioDownloads also sees
                // an empty queue. Since some track is at 3, it always sets firstOwnPosition, and
                // the calls below can use it without a -1 check.
                if (DataSupport.findAll(DownloadListBean.class).size() == 0) {
                    markAudioDownloads();
                    //找到第一个
                    startDownload(0, firstOwnPosition, values);

                    // Writes values ("1", or "3" if held back) to the row of the started track
                    // only.
                    DataSupport.updateAll(AudioBean.class, values, "vid = ?"
                            , String.valueOf(audioChapters.get(firstOwnPosition).getVid()) + "");
                } else {
                    // With a non-empty queue, every waiting track gets a record and stays at 3.
                    markAudioDownloads();
                    if (!NetworkUtil.isWifiConnected(context) && 0 == Preferences.getNotWifiCanDownload(context)) {
                        confirmAction = 1;
                        networkWarningFragment.show(getSupportFragmentManager(), "");
                    }
                }
                // Many rows may have changed, so the whole list is redrawn.
                audioAdapter.notifyDataSetChanged();
            }
        } else if (confirmAction == 1) {
            // Confirming the mobile-data warning opens settings as a new task, where the
            // preference can be changed.
            Navigator.startActivityNewTask(this, SettingActivity.class);
        }
    }

    //将待缓存且有下载地址的视频写入下载列表，并记录第一个的位置
    // The first is looked for anew on each call, and only when the queue is empty, since only
    // then does the caller start it; otherwise every video waits as 3 for the queue.
    private void markVideoDownloads() {
        // Read before any record is saved in this call, so records added during the loop do not
        // change the choice.
        boolean pickFirst = DataSupport.findAll(DownloadListBean.class).size() == 0;
        // Reset so that a -1 clearly means "nothing chosen" rather than a value left over from an
        // earlier call.
        firstParentPosition = -1;
        firstOwnPosition = -1;
        for (int i = 0; i < videoChapters.size(); i++) {
            for (int j = 0; j < videoChapters.get(i).getVideo_list().size(); j++) {
                if (videoChapters.get(i).getVideo_list().get(j).getHasDownload() == 3) {
                    String path = null;
                    try {
                        path = AnalyticsUtils.decrypt(videoChapters.get(i).getVideo_list().get(j)
                                .getDownload_path(), "12345678");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Such a video keeps state 3 but gets no record and cannot be chosen as first.
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    //找到第一个
                    if (pickFirst && firstParentPosition == -1) {
                        // Only the first eligible video is chosen, counting chapters first and
                        // then positions within each chapter.
                        firstParentPosition = i;
                        firstOwnPosition = j;
                        // Set before saveVideoDownloadRecord builds the record from the item, so
                        // the record is made from a bean already at 1.
                        videoChapters.get(i).getVideo_list().get(j).setHasDownload(1);
                    }

                    // Eligible videos already in DownloadListBean are skipped inside that method,
                    // so calling this again adds no duplicates.
                    saveVideoDownloadRecord(i, j);
                }
            }
        }
    }

    /**
     * Same as markVideoDownloads for audio. With an empty queue the first waiting track becomes 1,
     * and every waiting track gets a download record, since audio paths are not checked.
     */
    private void markAudioDownloads() {
        // Read once, before records are saved below, just as in markVideoDownloads.
        boolean pickFirst = DataSupport.findAll(DownloadListBean.class).size() == 0;
        // Only the own position is reset. Audio callers pass 0 as the parent position and ignore
        // firstParentPosition.
        firstOwnPosition = -1;
        for (int i = 0; i < audioChapters.size(); i++) {
            // Tracks at 1, 2 or 0 are left alone. Only waiting tracks are recorded.
            if (audioChapters.get(i).getHasDownload() == 3) {
                //找到第一个
                if (pickFirst && firstOwnPosition == -1) {
                    firstOwnPosition = i;
                    audioChapters.get(i).setHasDownload(1);
                }
                // Runs for the chosen track too, after it has been set to 1.
                saveAudioDownloadRecord(i);
            }
        }
    }

    //保存视频类数组信息
    private void saveVideoDownloadRecord(int parentPosition, int ownPosition) {
        // Decrypted again so that a video without a usable path never gets a record, even when
        // this is called directly from a tap.
        String path = null;
        try {
            path = AnalyticsUtils.decrypt(videoChapters.get(parentPosition)
                    .getVideo_list().get(ownPosition).getDownload_path(), "12345678");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A video already listed, e.g. queued by a tap before cache-all, keeps its one row.
        if (TextUtils.isEmpty(path) || !DataSupport.select("*").where("vid = ? and classType = ?",
                videoChapters.get(parentPosition).getVideo_list().get(ownPosition).getVid() + "", "1")
                .find(DownloadListBean.class).isEmpty()) {
            // Returns when there is no path, or when a classType 1 row with this vid already
            // exists.
            return;
        }

        // The record is built from the current bean, so it carries whatever hasDownload the caller
        // set before the call.
        DownloadListBean convert = BeanConverter.convert(
                videoChapters.get(parentPosition).getVideo_list().get(ownPosition), DownloadListBean.class);
        // classType 1 marks video records. The duplicate check above filters on it, so a video and
        // a track with the same vid do not block each other.
        convert.setClassType(1);
        convert.save();
    }

    //保存音频类数组信息
    private void saveAudioDownloadRecord(int ownPosition) {
        // A track already listed, e.g. queued by a tap before cache-all, keeps its one row.
        if (!DataSupport.select("*").where("vid = ? and classType = ?", audioChapters.get(ownPosition).getVid() + "", "2")
                .find(DownloadListBean.class).isEmpty()) {
            return;
        }
        // Audio records also keep the track's index in the flat list, together with classType 2.
        DownloadListBean convert = BeanConverter.convert(audioChapters.get(ownPosition), DownloadListBean.class);
        // This is the index in audioChapters, the same value that MyApplication.startDownload
        // receives as ownPosition.
        convert.setOwnPosition(ownPosition);
        convert.setClassType(2);
        convert.save();
    }

    /**
     * Event positions index this activity's lists directly, as passed to
     * MyApplication.startDownload. Every download's events arrive here, so one whose vid is not
     * the item's at those positions (another class or media type) is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final DownloadCompleteBean downloadCompleteBean) {
        // Both positions index this page's current lists, which depend on type. Audio events carry
        // their track index as own.
        int parent = downloadCompleteBean.getParentPosition(), own = downloadCompleteBean.getOwnPosition();
        // The bounds checks run before any get call, so an out-of-range position returns instead
        // of throwing.
        if (type == 1 ? parent >= videoChapters.size() || own >= videoChapters.get(parent).getVideo_list().size()
                || videoChapters.get(parent).getVideo_list().get(own).getVid() != downloadCompleteBean.getVid()
                : own >= audioChapters.size() || audioChapters.get(own).getVid() != downloadCompleteBean.getVid()) {
            return;
        }
        //刷新进度
        if (downloadCompleteBean.getIsFinish() == 1 || downloadCompleteBean.getProgress() == 100) {
            // A finished or 100 percent event sets the item to 2. The checks below still run on
            // the same event.
            if (type == 1) {
                videoChapters.get(downloadCompleteBean.getParentPosition())
                        .getVideo_list().get(downloadCompleteBean.getOwnPosition()).setHasDownload(2);
                videoAdapter.notifyItemChanged(downloadCompleteBean.getParentPosition());
            } else {
                audioChapters.get(downloadCompleteBean.getOwnPosition()).setHasDownload(2);
                audioAdapter.notifyItemChanged(downloadCompleteBean.getOwnPosition());
            }
        }
        // The item takes the value of AppState.stateEmpty directly, and no other check runs for
        // this event.
        if (downloadCompleteBean.getPauseOrDownload() == AppState.stateEmpty) {
            if (type == 1) {
                videoChapters.get(downloadCompleteBean.getParentPosition()).getVideo_list()
                        .get(downloadCompleteBean.getOwnPosition()).setHasDownload(AppState.stateEmpty);
                videoAdapter.notifyItemChanged(downloadCompleteBean.getParentPosition());
            } else {
                audioChapters.get(downloadCompleteBean.getOwnPosition()).setHasDownload(AppState.stateEmpty);
                audioAdapter.notifyItemChanged(downloadCompleteBean.getOwnPosition());
            }
            return;
        }
        // An item already at 1 is left as it is, so repeated progress events do not redraw the row
        // again and again.
        if (type == 1) {
            if (videoChapters.get(downloadCompleteBean.getParentPosition())
                    .getVideo_list().get(downloadCompleteBean.getOwnPosition()).getHasDownload() == 1) {
                return;
            }

            // pauseOrDownload 1 moves a waiting item to 1. For example, an item at 3 becomes 1
            // when the queue reaches it.
            if (downloadCompleteBean.getPauseOrDownload() == 1) {
                //修改为正在下载
                videoChapters.get(downloadCompleteBean.getParentPosition()).getVideo_list()
                        .get(downloadCompleteBean.getOwnPosition()).setHasDownload(1);
                videoAdapter.notifyItemChanged(downloadCompleteBean.getParentPosition());
            }
        } else {
            // The audio version of the same rule: tracks already at 1 are skipped, and any other
            // state moves to 1 when pauseOrDownload is 1.
            if (audioChapters.get(downloadCompleteBean.getOwnPosition()).getHasDownload() == 1) {
                return;
            }
            if (downloadCompleteBean.getPauseOrDownload() == 1) {
                audioChapters.get(downloadCompleteBean.getOwnPosition()).setHasDownload(1);
                audioAdapter.notifyItemChanged(downloadCompleteBean.getOwnPosition());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ClassDeleteBean classDeleteBean) {
        // deleteAll resets every item on this page whatever the cid, then falls through to the
        // checks below.
        if (classDeleteBean.getDeleteAll() == 1) {//全部移除
            if (type == 1) {
                for (int i = 0; i < videoChapters.size(); i++) {
                    for (int j = 0; j < videoChapters.get(i).getVideo_list().size(); j++) {
                        videoChapters.get(i).getVideo_list().get(j).setHasDownload(0);
                    }
                }
                // Writes the changed chapter list back into classDetail, the object that
                // startDownload later publishes to AppState.
                classDetail.setChapter_video(videoChapters);
                videoAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                for (int i = 0; i < audioChapters.size(); i++) {
                    audioChapters.get(i).setHasDownload(0);
                }
                classDetail.setChapter_audio(audioChapters);
                audioAdapter.notifyDataSetChanged();
            }
        }
        // A removal of this whole class, matched by cid. Every item returns to 0 and the method
        // returns, so the single-item checks below do not run.
        if (classDeleteBean.getDeleteThis() == 1
                && classDeleteBean.getCid() == classDetail.getCid().intValue()) {//当前课程全部移除
            // The same reset as the deleteAll branch, limited to the class whose cid matches.
            if (type == 1) {
                for (int i = 0; i < videoChapters.size(); i++) {
                    for (int j = 0; j < videoChapters.get(i).getVideo_list().size(); j++) {
                        videoChapters.get(i).getVideo_list().get(j).setHasDownload(0);
                    }
                }
                classDetail.setChapter_video(videoChapters);
                videoAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                for (int i = 0; i < audioChapters.size(); i++) {
                    audioChapters.get(i).setHasDownload(0);
                }
                classDetail.setChapter_audio(audioChapters);
                audioAdapter.notifyDataSetChanged();
            }
            return;
        }
        // A single removal applies only to an item of this page's type whose cid and vid at the
        // given position both match. An event with a stale position for another item is ignored.
        if (classDeleteBean.getType() == 1 && type == 1) {
            // The cid is checked before the positions are used, so an event for another class
            // never reads this class's lists.
            if (classDeleteBean.getCid() == classDetail.getCid().intValue()) {
                if (videoChapters.get(classDeleteBean.getParentPosition()).getVideo_list().get(classDeleteBean.getOwnPosition())
                        .getVid().intValue() == classDeleteBean.getVid()) {
                    videoChapters.get(classDeleteBean.getParentPosition()).getVideo_list().get(classDeleteBean.getOwnPosition())
                            .setHasDownload(0);
                    videoAdapter.notifyItemChanged(classDeleteBean.getParentPosition());
                    classDetail.setChapter_video(videoChapters);
                }
            }
        } else if (classDeleteBean.getType() == 2 && type == 2) {
            if (classDeleteBean.getCid() == classDetail.getCid().intValue()) {
                // The own position indexes audioChapters directly, so it must be within the list
                // for this get call.
                if (audioChapters.get(classDeleteBean.getOwnPosition()).getVid().intValue() == classDeleteBean.getVid()) {
                    audioChapters.get(classDeleteBean.getOwnPosition()).setHasDownload(0);
                    audioAdapter.notifyItemChanged(classDeleteBean.getOwnPosition());
                    classDetail.setChapter_audio(audioChapters);
                }
            }
        }
    }

    //保存当前观看课程到数据库
    private void saveVideoClassRecords() {
        // Saves the class only when no stored ClassDetailBean has the same cid. An empty table
        // takes the first branch, which saves the same way.
        List<ClassDetailBean> detailBeans = DataSupport.findAll(ClassDetailBean.class);
        if (detailBeans.size() == 0) {
            for (int i = 0; i < classDetail.getChapter_video().size(); i++) {
                // Resetting baseObjId to 0 makes LitePal treat the object as unsaved, so save()
                // inserts a new row instead of updating an old one.
                classDetail.getChapter_video().get(i).assignBaseObjId(0);
                // Each chapter is saved first, then its videos, and the class itself last.
                classDetail.getChapter_video().get(i).save();
                for (int j = 0; j < classDetail.getChapter_video().get(i).getVideo_list().size(); j++) {
                    classDetail.getChapter_video().get(i).getVideo_list().get(j).assignBaseObjId(0);
                    classDetail.getChapter_video().get(i).getVideo_list().get(j).save();
                }
            }

            // Saved after its chapters, with its own id reset the same way.
            classDetail.assignBaseObjId(0);
            classDetail.save();
        } else {
            // Set when any stored class row has the same cid, compared with Integer.equals.
            boolean alreadySaved = false;
            for (int i = 0; i < detailBeans.size(); i++) {
                // getCid() must be non-null on stored rows for this equals call.
                if (detailBeans.get(i).getCid().equals(classDetail.getCid())) {
                    alreadySaved = true;
                }
            }
            // When the class is already stored, none of its rows are written again, so state
            // changes reach the database only through the updateAll calls.
            if (!alreadySaved) {
                for (int i = 0; i < classDetail.getChapter_video().size(); i++) {
                    classDetail.getChapter_video().get(i).assignBaseObjId(0);
                    classDetail.getChapter_video().get(i).save();
                    for (int j = 0; j < classDetail.getChapter_video().get(i).getVideo_list().size(); j++) {
                        classDetail.getChapter_video().get(i).getVideo_list().get(j).assignBaseObjId(0);
                        classDetail.getChapter_video().get(i).getVideo_list().get(j).save();
                    }
                }

                classDetail.assignBaseObjId(0);
                classDetail.save();
            }
        }
    }

    //保存当前观看课程到数据库
    private void saveAudioClassRecords() {
        // The audio version. The tracks have no nested lists, so only the AudioBean rows and the
        // class are saved.
        List<ClassDetailBean> detailBeans = DataSupport.findAll(ClassDetailBean.class);
        if (detailBeans.size() == 0) {
            for (int i = 0; i < classDetail.getChapter_audio().size(); i++) {
                classDetail.getChapter_audio().get(i).assignBaseObjId(0);
                classDetail.getChapter_audio().get(i).save();
            }
            classDetail.assignBaseObjId(0);
            classDetail.save();
            // Logs the number of ClassDetailBean rows after the first save.
            Log.d("SelectDownloadActivity", "当前数据大小" + DataSupport.findAll(ClassDetailBean.class).size());
        } else {
            boolean alreadySaved = false;
            for (int i = 0; i < detailBeans.size(); i++) {
                if (detailBeans.get(i).getCid().equals(classDetail.getCid())) {
                    alreadySaved = true;
                }
            }
            // The same cid rule as for videos: a class that is already stored is not saved again.
            if (!alreadySaved) {
                for (int i = 0; i < classDetail.getChapter_audio().size(); i++) {
                    classDetail.getChapter_audio().get(i).assignBaseObjId(0);
                    classDetail.getChapter_audio().get(i).save();
                }

                classDetail.assignBaseObjId(0);
                classDetail.save();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout that holds the views bound above.
        return R.layout.activity_select_download;
    }
}
