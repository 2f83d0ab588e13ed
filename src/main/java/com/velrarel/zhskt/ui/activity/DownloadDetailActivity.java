/*
 * Lists the cached lessons of one course, either videos or audios, and lets the user play finished
 * ones, start, pause or queue unfinished ones, and delete them. The list is built once in
 * initViews from the LitePal tables: only rows of this course with a non-zero hasDownload are
 * kept. Every status change is written in three places: the in-memory item with an adapter
 * refresh, the DownloadListBean queue row, and the VideoBean or AudioBean row. Deletes clear
 * hasDownload, post a ClassDeleteBean on EventBus, and remove the file or the download task. When
 * no item is left, all stored rows of the course are deleted and the screen closes.
 * DownloadCompleteBean events, received between onCreate and onDestroy, update status and
 * progress.
 */
package com.velrarel.zhskt.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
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
import com.velrarel.zhskt.ui.adapter.AudioClassLoadAdapter;
import com.velrarel.zhskt.ui.adapter.VideoClassLoadAdapter;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.StorageUtil;
import com.velrarel.zhskt.util.NetworkUtil;
import com.velrarel.zhskt.util.Preferences;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.widget.floatwindow.manager.FloatWindowManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * desc:
 * 缓存详情页面
 */
public class DownloadDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        AudioClassLoadAdapter.OnItemCheckListener,VideoClassLoadAdapter.VideoClassCheckListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Shown only outside edit mode. A tap opens SelectDownloadActivity so more lessons of the same
     * course can be picked.
     */
    @BindView(R.id.tv_download_more)
    TextView tvMore;
    /**
     * Bottom bar holding select-all and delete. It is visible only while editMode is true, and
     * every path that leaves edit mode hides it again.
     */
    @BindView(R.id.ll_bottom2)
    LinearLayout llBottom;
    /**
     * tvDes and tvDone are used here only as arguments to AnalyticsUtils.updateInfoViews in
     * onResume.
     */
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.tv_done)
    TextView tvDone;
    /**
     * Label and colour come from updateDeleteButton: red with the checked count when at least one
     * item is checked, grey with the plain delete text otherwise.
     */
    @BindView(R.id.tv_delete)
    TextView tvDelete;


    /**
     * Only the adapter that matches type is ever created and the other stays null. For that reason
     * every use of an adapter first checks type.
     */
    private VideoClassLoadAdapter videoAdapter;
    private AudioClassLoadAdapter audioAdapter;
    /**
     * These lists are the adapters' backing data. Items are changed or removed here in place and
     * then the adapter is notified, so each list has to stay the same object for the activity's
     * life.
     */
    private List<VideoBean> videoList = new ArrayList<>();
    private List<AudioBean> audioList = new ArrayList<>();
    /**
     * Read from the "cid" extra, which defaults to 0. It filters the loaded rows, picks the course
     * detail for "more", and is the cid used in the deleteAll calls.
     */
    private int classId;
    /**
     * 1 for a video course, else audio. hasDownload on each item is 0 when not cached (never listed
     * here), 1 while downloading, 2 when finished, 3 when waiting to be started and 4 when paused.
     */
    private int type;
    /**
     * Whether the list is in edit mode. checkType on each item is 0 outside edit mode, 1 when
     * unchecked in edit mode and 2 when checked.
     */
    private boolean editMode = false;
    /**
     * Written only by updateDeleteButton. The batch-delete dialogs compare it with the list size
     * to choose the message and to decide whether the whole course is removed.
     */
    private int checkedCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_detail;
    }

    /**
     * Each time the screen returns to the foreground, the floating window registered as "audio" is
     * set from AppState.audioFloatState.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A state of 1 hides the window and a state of 2 shows it and calls
        // MyApplication.showFloatWindow. Any other state leaves the window as it is, and a missing
        // window is skipped.
        if (AppState.audioFloatState == 1) {
            if (FloatWindowManager.get("audio") != null){
                FloatWindowManager.get("audio").hide();
            }
        } else if (AppState.audioFloatState == 2) {
            if (FloatWindowManager.get("audio") != null){
                FloatWindowManager.get("audio").show();
                MyApplication.showFloatWindow();
            }
        }
        // Runs on every resume, so the two views are refreshed each time the page is shown again.
        AnalyticsUtils.updateInfoViews(context, tvDes, tvDone);
    }

    /**
     * Reads the intent extras and loads the rows of this course. It then builds the one adapter
     * that matches type and routes its child-click and check callbacks back to this activity.
     */
    @Override
    public void initViews() {
        // The toolbar subtitle works as the edit/cancel switch handled in onViewClicked, and it
        // starts as "edit".
        getToolbarSubTitle().setText(R.string.edit);
        classId = getIntent().getIntExtra("cid",0);
        // Defaults to 0, and every value other than 1 takes the audio branch below.
        type = getIntent().getIntExtra("type",0);
        String title = getIntent().getStringExtra("title");
        getToolbarTitle().setText(title);
        if (type == 1){
            // Every VideoBean row is loaded and filtered in memory. A row is kept only when its
            // cid equals classId and hasDownload is not 0, so lessons that were never cached or
            // were deleted do not appear.
            List<VideoBean> allVideo = DataSupport.findAll(VideoBean.class);
            for (int i = 0;i<allVideo.size();i++){
                if (allVideo.get(i).getCid() == classId && allVideo.get(i).getHasDownload() != 0){
                    videoList.add(allVideo.get(i));
                    Log.d("DownloadDetailActivity",i+"当前下载状态为"+allVideo.get(i).getHasDownload());
                }
            }
            // Video and audio lists use the same item layout and the same vertical
            // LinearLayoutManager.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            videoAdapter = new VideoClassLoadAdapter(R.layout.item_download_class_name,videoList);
            recyclerView.setAdapter(videoAdapter);
            // Child clicks on content and right go to onItemChildClick, and checkbox changes go to
            // onItemChecked.
            videoAdapter.setOnItemChildClickListener(this);
            videoAdapter.setListener(this);
        }
        else {
            // Same filtering as the video branch, applied to AudioBean rows.
            List<AudioBean> allAudio = DataSupport.findAll(AudioBean.class);
            for (int i = 0;i<allAudio.size();i++){
                if (allAudio.get(i).getCid() == classId && allAudio.get(i).getHasDownload() != 0){
                    audioList.add(allAudio.get(i));
                }
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            audioAdapter = new AudioClassLoadAdapter(R.layout.item_download_class_name,audioList);
            recyclerView.setAdapter(audioAdapter);
            audioAdapter.setOnItemChildClickListener(this);
            audioAdapter.setListener(this);
        }
    }

    /**
     * Handles the toolbar edit switch, "more", batch delete and select-all. The checked items are
     * counted again from the live list before the switch, because delete and select-all depend on
     * that count.
     */
    @OnClick({R.id.toolbar_subtitle, R.id.tv_download_more,R.id.tv_delete,R.id.tv_all_select})
    public void onViewClicked(View view) {
        // Only the counter for the current type is filled and the other stays 0. The early return
        // in delete tests both counters for that reason.
        int checkedVideos = 0;
        int checkedAudios = 0;
        if (type == 1){
            for (int i = 0;i<videoList.size();i++){
                if (videoList.get(i).getCheckType() == 2){
                    checkedVideos++;
                }
            }
        }else {
            for (int i = 0;i<audioList.size();i++){
                if (audioList.get(i).getCheckType() == 2){
                    checkedAudios++;
                }
            }
        }
        switch (view.getId()) {
            // Switches edit mode. Entering sets every item's checkType to 1 so checkboxes show
            // unchecked, and leaving sets them back to 0. The subtitle, bottom bar and "more"
            // button change to match.
            case R.id.toolbar_subtitle:
                if (editMode) {
                    if (type == 1) {
                        for (int i = 0; i < videoList.size(); i++) {
                            videoList.get(i).setCheckType(0);
                        }
                    } else {
                        for (int i = 0; i < audioList.size(); i++) {
                            audioList.get(i).setCheckType(0);
                        }
                    }
                    editMode = false;
                    getToolbarSubTitle().setText(R.string.edit);
                    llBottom.setVisibility(View.GONE);
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    if (type == 1) {
                        for (int i = 0; i < videoList.size(); i++) {
                            videoList.get(i).setCheckType(1);
                        }
                    } else {
                        for (int i = 0; i < audioList.size(); i++) {
                            audioList.get(i).setCheckType(1);
                        }
                    }
                    editMode = true;
                    getToolbarSubTitle().setText(R.string.cancel);
                    llBottom.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.GONE);
                }
                // notifyDataSetChanged is used because the checkType of every row changed.
                if (type == 1) {
                    videoAdapter.notifyDataSetChanged();
                }else {
                    audioAdapter.notifyDataSetChanged();
                }
                break;
            // Rebuilds this course's full ClassDetailBean from the stored tables so the selection
            // page can show which lessons are already cached.
            case R.id.tv_download_more:
                //更多课程
                List<ClassDetailBean> classDetailBeans = new ArrayList<>(DataSupport.findAll(ClassDetailBean.class));
                List<Chapter> chapters = DataSupport.findAll(Chapter.class);
                List<AudioBean> audioBeans = DataSupport.findAll(AudioBean.class);
                List<VideoBean> videoBeans = DataSupport.findAll(VideoBean.class);
                ClassDetailBean cb = new ClassDetailBean();
                for (int i = 0; i < classDetailBeans.size(); i++) {
                    if (classDetailBeans.get(i).getCid() == classId) {
                        cb = classDetailBeans.get(i);
                    }
                }

                // The branch is chosen by the stored goods_type, not by this screen's type. A
                // value of 1 rebuilds chapters with their videos, and any other value rebuilds a
                // flat audio list.
                if (cb.getGoods_type() == 1) {
                    List<Chapter> chapterList = new ArrayList<>();
                    // Chapters are matched to the course by cid. Each chapter then gets the videos
                    // that share its tid. For example, chapters with tid 5 and 6 collect exactly
                    // the stored videos whose tid is 5 and 6.
                    for (int i = 0; i < chapters.size(); i++) {
                        if (cb.getCid().equals(chapters.get(i).getCid())) {
                            chapterList.add(chapters.get(i));
                        }
                    }
                    cb.setChapter_video(chapterList);
                    for (int i = 0; i < cb.getChapter_video().size(); i++) {
                        List<VideoBean> videoBeansList = new ArrayList<>();
                        for (int j = 0; j < videoBeans.size(); j++) {
                            if (cb.getChapter_video().get(i).getTid().equals(videoBeans.get(j).getTid())) {
                                videoBeansList.add(videoBeans.get(j));
                            }
                        }
                        cb.getChapter_video().get(i).setVideo_list(videoBeansList);
                    }
                } else {
                    // Every stored AudioBean whose cid equals the course's cid becomes the
                    // course's audio list, with no chapter level.
                    List<AudioBean> audioBeansList = new ArrayList<>();
                    for (int i = 0; i < audioBeans.size(); i++) {
                        if (cb.getCid().equals(audioBeans.get(i).getCid())) {
                            audioBeansList.add(audioBeans.get(i));
                        }
                    }
                    cb.setChapter_audio(audioBeansList);
                }
                // is_had and open_type are always 1 from this screen. type is passed on unchanged.
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putParcelable("class_detail_bean", cb);
                bundle.putInt("is_had", 1);
                bundle.putInt("open_type",1);
                Navigator.startActivityWithBundle(this,SelectDownloadActivity.class,bundle);
                break;
            case R.id.tv_delete:
                //点击删除
                if (checkedVideos == 0 && checkedAudios == 0){
                    return;
                }
                if (type == 1){
                    AlertDialog.Builder deleteVideoDialog = new AlertDialog.Builder(this);
                    // The message asks about deleting all cached items when checkedCount equals
                    // the list size, and about deleting the cache otherwise.
                    deleteVideoDialog.setMessage(checkedCount == videoList.size() ?"确认删除全部缓存吗":"确认删除缓存吗")
                            .setNegativeButton(R.string.text_cancel, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                                dialog.dismiss();
                                // allDelete must be taken before deleteCheckedVideos, which removes the
                                // checked items and shrinks videoList. For example, with 3 of 3
                                // checked this gives true. After removal the list is empty while
                                // checkedCount is still 3.
                                boolean allDelete = checkedCount == videoList.size();
                                deleteCheckedVideos();
                                if (allDelete) {
                                    videoList.clear();
                                    editMode = false;
                                    getToolbarSubTitle().setText(R.string.edit);
                                    llBottom.setVisibility(View.GONE);
                                    tvMore.setVisibility(View.VISIBLE);
                                }
                                // Refreshes after either a partial or a full removal. The delete
                                // button is then reset to its grey default because no checked item
                                // remains.
                                videoAdapter.notifyDataSetChanged();
                                tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
                                tvDelete.setText(R.string.delete);
                                ToastUtils.showToast(context,"删除缓存成功");
                                // When everything was deleted, every stored row of the course is
                                // removed: details, chapters, videos and queue rows. The screen
                                // then closes.
                                if (allDelete) {
                                    DataSupport.deleteAll(ClassDetailBean.class, "cid = ?", "" + classId);
                                    DataSupport.deleteAll(Chapter.class, "cid = ?", "" + classId);
                                    DataSupport.deleteAll(VideoBean.class, "cid = ?", "" + classId);
                                    DataSupport.deleteAll(DownloadListBean.class, "cid = ?", "" + classId);
                                    onBackPressed();
                                }
                            }).create().show();
                }
                else  {
                    // Audio counterpart of the video dialog. The allDelete flag is taken before
                    // deleteCheckedAudios shrinks the list, for the same reason.
                    AlertDialog.Builder deleteAudioDialog = new AlertDialog.Builder(this);
                    deleteAudioDialog.setMessage( checkedCount == audioList.size() ? "确认删除全部缓存吗" : "确认删除缓存吗")
                            .setNegativeButton(R.string.text_cancel, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                                dialog.dismiss();
                                boolean allDelete = checkedCount == audioList.size();
                                deleteCheckedAudios();
                                if (allDelete) {
                                    audioList.clear();
                                    editMode = false;
                                    getToolbarSubTitle().setText(R.string.edit);
                                    llBottom.setVisibility(View.GONE);
                                    tvMore.setVisibility(View.VISIBLE);
                                }
                                audioAdapter.notifyDataSetChanged();
                                tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
                                tvDelete.setText(R.string.delete);
                                ToastUtils.showToast(context,"删除缓存成功");
                                if (allDelete) {
                                    // The whole-course cleanup for audio removes details, audios
                                    // and queue rows. Audio courses are stored without Chapter
                                    // rows here.
                                    DataSupport.deleteAll(ClassDetailBean.class, "cid = ?", "" + classId);
                                    DataSupport.deleteAll(AudioBean.class, "cid = ?", "" + classId);
                                    DataSupport.deleteAll(DownloadListBean.class, "cid = ?", "" + classId);
                                    onBackPressed();
                                }
                            }).create().show();
                }
                break;
            // Acts as a toggle. If every item is already checked, all become unchecked (1);
            // otherwise all become checked (2). For example, 2 of 3 checked turns all 3 checked,
            // and 3 of 3 turns all unchecked.
            case R.id.tv_all_select:
                if (type == 1){
                    if (checkedVideos == videoList.size()){
                        for (int i = 0;i<videoList.size();i++){
                            videoList.get(i).setCheckType(1);
                        }
                    }else {
                        for (int i = 0;i<videoList.size();i++){
                            videoList.get(i).setCheckType(2);
                        }
                    }
                    videoAdapter.notifyDataSetChanged();
                }else {
                    if (checkedAudios == audioList.size()){
                        for (int i = 0;i<audioList.size();i++){
                            audioList.get(i).setCheckType(1);
                        }
                    }else {
                        for (int i = 0;i<audioList.size();i++){
                            audioList.get(i).setCheckType(2);
                        }
                    }
                    audioAdapter.notifyDataSetChanged();
                }
                // Recounts so checkedCount and the button label follow the new selection.
                updateDeleteButton();
                break;
        }
    }

    /**
     * Handles the first checked item it finds, removes it from the list, and calls itself to scan
     * again from index 0. For example, [a✓, b, c✓] removes a, then the new call finds c in [b, c✓]
     * and removes it, and the third call finds nothing. The break stops the outer loop, whose
     * index would be stale after the removal.
     */
    private void deleteCheckedVideos() {
        //先删除下载任务  在去删除存储的视频
        for (int i = 0;i<videoList.size();i++){
            if (videoList.get(i).getCheckType() == 2){
                // Writing 0 to hasDownload makes initViews skip this row next time, even though
                // the row itself is kept.
                AnalyticsUtils.updateColumn(VideoBean.class,"hasDownload","0","vid = ?",""+String.valueOf(videoList.get(i).getVid()));
                // Posts a ClassDeleteBean with type 1, the cid, both positions and the vid, so
                // EventBus subscribers elsewhere can react to the removal.
                ClassDeleteBean deleteBean = new ClassDeleteBean();
                deleteBean.setCid(videoList.get(i).getCid());
                deleteBean.setParentPosition(videoList.get(i).getParentPosition());
                deleteBean.setOwnPosition(videoList.get(i).getOwnPosition());
                deleteBean.setType(1);
                deleteBean.setVid(videoList.get(i).getVid());
                EventBus.getDefault().post(deleteBean);
                // A finished item (status 2) only has a file to delete. Any other status means a
                // task may still exist in the download manager, keyed by the decrypted download
                // path, together with a queue row.
                if (videoList.get(i).getHasDownload() == 2){
                    //删除视频
                    if (videoList.get(i).getVideoPath() != null){
                        StorageUtil.deleteFile(videoList.get(i).getVideoPath());
                    }
                }else {
                    //移除ADM队列
                    MyApplication.downloadManager.removeTask(getDecryptedPath(videoList, i));
                    //删除下载列表对应id的数据
                    int trueId = -1;
                    // Scans every queue row and keeps the id of the last one whose vid matches and
                    // whose classType is 1. If none matches, the id stays -1 and no row is
                    // deleted.
                    List<DownloadListBean> downListLists =  DataSupport.findAll(DownloadListBean.class);
                    for (int j = 0;j<downListLists.size();j++){
                        if (downListLists.get(j).getVid().equals(videoList.get(i).getVid()) && downListLists.get(j).getClassType() == 1) {
                            trueId = downListLists.get(j).getId();
                        }
                    }
                    if (trueId != -1){
                        DataSupport.delete(DownloadListBean.class,trueId);
                    }
                }
                // The removal must come before the recursive call, or the same checked item would
                // be found again.
                videoList.remove(i);
                deleteCheckedVideos();
                break;
            }
        }
    }

    /**
     * This is the same one-at-a-time recursive removal as deleteCheckedVideos, but for audio. Queue
     * rows are matched with classType 2, and the task is keyed by the transcoding path as stored,
     * without decryption.
     */
    private void deleteCheckedAudios() {
        // 先删除下载任务  再去删除数据库的值和存储的audio
        for (int j = 0;j<audioList.size();j++){
            // The audio event uses parentPosition 0 and takes ownPosition from getPosition,
            // because audio items have no chapter.
            if (audioList.get(j).getCheckType() == 2){
                AnalyticsUtils.updateColumn(AudioBean.class,"hasDownload","0","vid = ?",""+String.valueOf(audioList.get(j).getVid()));
                ClassDeleteBean deleteBean = new ClassDeleteBean();
                deleteBean.setCid(audioList.get(j).getCid());
                deleteBean.setParentPosition(0);
                deleteBean.setOwnPosition(audioList.get(j).getPosition());
                deleteBean.setType(2);
                deleteBean.setVid(audioList.get(j).getVid());
                EventBus.getDefault().post(deleteBean);
                // Finished audio only loses its file. Unfinished audio loses its download task and
                // its queue row with classType 2.
                if (audioList.get(j).getHasDownload() == 2){
                    //删除音频
                    if (audioList.get(j).getVideoPath() != null){
                        StorageUtil.deleteFile(audioList.get(j).getVideoPath());
                    }
                }else {
                    //移除ADM队列
                    MyApplication.downloadManager.removeTask(audioList.get(j).getTranscoding_path());
                    //删除下载列表对应id的数据
                    int trueId = -1;
                    List<DownloadListBean> downListLists =  DataSupport.findAll(DownloadListBean.class);
                    for (int k = 0;k<downListLists.size();k++){
                        if (downListLists.get(k).getVid().equals(audioList.get(j).getVid()) && downListLists.get(k).getClassType() == 2) {
                            trueId = downListLists.get(k).getId();
                        }
                    }
                    if (trueId != -1){
                        DataSupport.delete(DownloadListBean.class,trueId);
                    }
                }
                // Removed before recursing, as in the video version.
                audioList.remove(j);
                deleteCheckedAudios();
                break;
            }
        }
    }


    /**
     * Handles taps on an item's content area and on its per-item delete control (R.id.right). The
     * position is the adapter position at the time of the tap.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        switch (view.getId()) {
            case R.id.content:
                if (type == 1) {
                    if (editMode){
                        // In edit mode a tap flips checkType between 1 and 2. For example, 1
                        // becomes 2 and 2 becomes 1. The adapter row and the delete button are
                        // then refreshed.
                        videoList.get(position).setCheckType(videoList.get(position).getCheckType() == 1 ? 2 : 1);
                        adapter.notifyItemChanged(position);
                        updateDeleteButton();
                    }
                    else {
                        // A finished video opens ClassDetailActivity with the bean under
                        // "video_bean" and open_type 1.
                        if (videoList.get(position).getHasDownload() == 2){
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", classId);
                            bundle.putInt("type", type);
                            bundle.putInt("open_type", 1);
                            bundle.putParcelable("video_bean", videoList.get(position));
                            Navigator.startActivityWithBundle(DownloadDetailActivity.this, ClassDetailActivity.class, bundle);
                        }else {
                            // Blocks starting or pausing when not on Wi-Fi and the preference for
                            // downloading without Wi-Fi is 0, and shows the settings hint.
                            if (!NetworkUtil.isWifiConnected(context) && Preferences.getNotWifiCanDownload(context) == 0) {
                                ToastUtils.showToast(context, "当前设置仅在WIFI下缓存， 如仍需下载请至「设置」开启");
                                return;
                            }
                            // Video tasks are keyed by the decrypted download path, which is null
                            // if decryption fails.
                            String currentVideoPath = getDecryptedPath(videoList, position);
                            List<DownloadListBean> downListLists = DataSupport.findAll(DownloadListBean.class);
                            // If the queue table, counting every course and both types, holds
                            // exactly one row, the tap only toggles: status 1 pauses and any other
                            // status resumes.
                            if (downListLists.size() == 1) {
                                //直接执行暂停or继续操作
                                if (videoList.get(position).getHasDownload() == 1) {
                                    //执行暂停
                                    pauseVideoDownload(currentVideoPath, position);
                                } else {
                                    //执行开始
                                    resumeVideoDownload(currentVideoPath, position);
                                }
                            } else {
                                //      判断当前item的视频状态并执行操作
                                //      A：正在下载视频，执行暂停动作，并开始下一任务

                                if (videoList.get(position).getHasDownload() == 1) {
                                    //执行暂停操作
                                    pauseVideoDownload(currentVideoPath, position);
                                    // 寻找下一任务并开始
                                    downListLists.clear();
                                    // Reloaded after pauseVideoDownload, because that call changed
                                    // the queue row's status to 4.
                                    downListLists = DataSupport.findAll(DownloadListBean.class);
                                    // After pausing, the first waiting (status 3) video of this
                                    // course is registered with startDownload and then started.
                                    // The return skips the search of other courses.
                                    for (int i = 0; i < videoList.size(); i++) {
                                        if (videoList.get(i).getHasDownload() == 3) {
                                            MyApplication.startDownload(getDecryptedPath(videoList, i), videoList.get(i).getVid(), videoList.get(i).getParentPosition(), videoList.get(i).getOwnPosition(), 1);
                                            resumeVideoDownload(getDecryptedPath(videoList, i), i);
                                            return;
                                        }
                                    }
                                    // If this course has no waiting item, the first waiting queue
                                    // row of another course, video or audio, is started. Its rows
                                    // in both tables are then marked as downloading (1).
                                    for (int i = 0; i < downListLists.size(); i++) {
                                        if (downListLists.get(i).getHasDownload() == 3 && !downListLists.get(i).getCid().equals(videoList.get(position).getCid())) {
                                            String currentPath = null;
                                            try {
                                                // Video rows hold the path encrypted with the same
                                                // key as getDecryptedPath; audio rows are keyed by
                                                // their transcoding path. If decryption throws, the
                                                // path stays null and is still passed on.
                                                currentPath = downListLists.get(i).getClassType() == 1 ? AnalyticsUtils.decrypt(downListLists.get(i).getDownload_path(), "12345678") : downListLists.get(i).getTranscoding_path();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // The task is registered and then started with the
                                            // path worked out above, which may be null.
                                            MyApplication.startDownload(currentPath, downListLists.get(i).getVid(), downListLists.get(i).getParentPosition(), downListLists.get(i).getOwnPosition(), downListLists.get(i).getClassType());
                                            MyApplication.startTask(currentPath);
                                            AnalyticsUtils.updateColumn(DownloadListBean.class,"hasDownload","1","vid = ? and classType = ?",""+String.valueOf(downListLists.get(i).getVid()),""+downListLists.get(i).getClassType());
                                            AnalyticsUtils.updateColumn(downListLists.get(i).getClassType() == 1 ? VideoBean.class : AudioBean.class,"hasDownload","1","vid = ?",""+String.valueOf(downListLists.get(i).getVid()));
                                            break;
                                        }
                                    }
                                } else if (videoList.get(position).getHasDownload() == 4) {
                                    // A paused item is put back into the waiting state (3) when
                                    // MyApplication.downloadState is 1, both in memory and in both
                                    // tables. Otherwise it is started at once.
                                    if (MyApplication.downloadState == 1) {
                                        videoList.get(position).setHasDownload(3);
                                        adapter.notifyItemChanged(position);
                                        AnalyticsUtils.updateColumn(DownloadListBean.class,"hasDownload","3","vid = ? and classType = ?",""+String.valueOf(videoList.get(position).getVid()),"1");
                                        AnalyticsUtils.updateColumn(VideoBean.class,"hasDownload","3","vid = ?",""+String.valueOf(videoList.get(position).getVid()));
                                    } else {
                                        //执行开始
                                        resumeVideoDownload(getDecryptedPath(videoList, position), position);
                                    }
                                } else if (videoList.get(position).getHasDownload() == 3) {

                                    // Tapping a waiting item pauses it (4) without touching the
                                    // download manager, because no task is running for it.
                                    videoList.get(position).setHasDownload(4);
                                    adapter.notifyItemChanged(position);
                                    AnalyticsUtils.updateColumn(DownloadListBean.class,"hasDownload","4","vid = ? and classType = ?",""+String.valueOf(videoList.get(position).getVid()),"1");
                                    AnalyticsUtils.updateColumn(VideoBean.class,"hasDownload","4","vid = ?",""+String.valueOf(videoList.get(position).getVid()));
                                }
                            }
                        }
                    }
                } else if (type == 2) {
                    // Same check toggle as the video branch. This audio branch runs only when type
                    // is exactly 2.
                    if (editMode){
                        audioList.get(position).setCheckType(audioList.get(position).getCheckType() == 1 ? 2 : 1);
                        audioAdapter.notifyItemChanged(position);
                        updateDeleteButton();
                    }
                    else {
                        // A finished audio opens AudioClassActivity, using the key "openType" with
                        // value 3.
                        if (audioList.get(position).getHasDownload() == 2){
                            Bundle bundle = new Bundle();
                            bundle.putInt("id",classId);
                            bundle.putInt("type",type);
                            bundle.putInt("openType",3);
                            bundle.putParcelable("video_bean",audioList.get(position));
                            Navigator.startActivityWithBundle(DownloadDetailActivity.this,AudioClassActivity.class,bundle);
                        }
                        else {
                            if (!NetworkUtil.isWifiConnected(context) && Preferences.getNotWifiCanDownload(context) == 0) {
                                ToastUtils.showToast(context, "当前设置仅在WIFI下缓存， 如仍需下载请至「设置」开启");
                                return;
                            }
                            // Audio tasks are keyed by the transcoding path as stored, with no
                            // decryption.
                            String currentAudioPath = audioList.get(position).getTranscoding_path();
                            List<DownloadListBean> downListLists = DataSupport.findAll(DownloadListBean.class);
                            // Same single-row rule as for video: status 1 pauses and anything else
                            // resumes.
                            if (downListLists.size() == 1) {
                                //直接执行暂停or继续操作
                                if (audioList.get(position).getHasDownload() == 1) {
                                    //执行暂停
                                    pauseAudioDownload(currentAudioPath, position);
                                } else {
                                    //执行开始
                                    resumeAudioDownload(currentAudioPath, position);
                                }
                            } else {
                                //      判断当前item的音频状态并执行操作
                                //      A：正在下载音频，执行暂停动作，并开始下一任务
                                if (audioList.get(position).getHasDownload() == 1) {
                                    //执行暂停操作
                                    pauseAudioDownload(currentAudioPath, position);
                                    // 寻找下一任务并开始
                                    downListLists.clear();
                                    // Reloaded so the status 4 just written by pauseAudioDownload
                                    // is seen.
                                    downListLists = DataSupport.findAll(DownloadListBean.class);
                                    // The first waiting audio of this course is started with
                                    // parentPosition 0 and type 2. The return ends the search
                                    // there.
                                    for (int i = 0; i < audioList.size(); i++) {
                                        if (audioList.get(i).getHasDownload() == 3 ) {
                                            MyApplication.startDownload(audioList.get(i).getTranscoding_path(),
                                                    audioList.get(i).getVid(), 0, audioList.get(i).getPosition(), 2);
                                            resumeAudioDownload(audioList.get(i).getTranscoding_path(), i);
                                            return;
                                        }
                                    }
                                    // Otherwise the first waiting queue row of another course is
                                    // started. Its path is decrypted for video rows and taken as
                                    // stored for audio rows.
                                    for (int i = 0; i < downListLists.size(); i++) {
                                        if (downListLists.get(i).getHasDownload() == 3 && !downListLists.get(i).getCid().equals(audioList.get(position).getCid())) {
                                            String currentPath = null;
                                            try {
                                                currentPath = downListLists.get(i).getClassType() == 1 ? AnalyticsUtils.decrypt(downListLists.get(i).getDownload_path(), "12345678") : downListLists.get(i).getTranscoding_path();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            MyApplication.startDownload(currentPath, downListLists.get(i).getVid(),
                                                    downListLists.get(i).getParentPosition(), downListLists.get(i).getOwnPosition(), downListLists.get(i).getClassType());
                                            MyApplication.startTask(currentPath);
                                            AnalyticsUtils.updateColumn(DownloadListBean.class,"hasDownload","1","vid = ? and classType = ?",""+String.valueOf(downListLists.get(i).getVid()),""+downListLists.get(i).getClassType());
                                            AnalyticsUtils.updateColumn(downListLists.get(i).getClassType() == 1 ? VideoBean.class : AudioBean.class,"hasDownload","1","vid = ?",""+String.valueOf(downListLists.get(i).getVid()));
                                            break;
                                        }
                                    }
                                } else if (audioList.get(position).getHasDownload() == 4) {
                                    // Paused audio goes back to waiting (3) when downloadState is
                                    // 1, and is resumed directly otherwise.
                                    if (MyApplication.downloadState == 1) {
                                        audioList.get(position).setHasDownload(3);
                                        audioAdapter.notifyItemChanged(position);
                                        AnalyticsUtils.updateColumn(DownloadListBean.class,"hasDownload","3","vid = ? and classType = ?",""+String.valueOf(audioList.get(position).getVid()),"2");
                                        AnalyticsUtils.updateColumn(AudioBean.class,"hasDownload","3","vid = ?",""+String.valueOf(audioList.get(position).getVid()));
                                    } else {
                                        //执行开始
                                        resumeAudioDownload(audioList.get(position).getTranscoding_path(), position);
                                    }
                                } else if (audioList.get(position).getHasDownload() == 3) {
                                    // A waiting audio becomes paused (4) on tap, with both table
                                    // rows updated.
                                    audioList.get(position).setHasDownload(4);
                                    audioAdapter.notifyItemChanged(position);
                                    AnalyticsUtils.updateColumn(DownloadListBean.class,"hasDownload","4","vid = ? and classType = ?",""+String.valueOf(audioList.get(position).getVid()),"2");
                                    AnalyticsUtils.updateColumn(AudioBean.class,"hasDownload","4","vid = ?",""+String.valueOf(audioList.get(position).getVid()));
                                }
                            }
                        }
                    }
                }
                break;
            // Deletes one item after confirmation. The dialog callbacks use the position captured
            // when the item was tapped.
            case R.id.right:
                new AlertDialog.Builder(this)
                        .setMessage("确认删除此条缓存记录吗")
                        .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (type == 1) {
                                // Same steps as deleteCheckedVideos, for one video: clear hasDownload,
                                // then delete the file if finished, or remove the task and its
                                // queue row.
                                AnalyticsUtils.updateColumn(VideoBean.class,"hasDownload","0","vid = ?",""+String.valueOf(videoList.get(position).getVid()));
                                ClassDeleteBean deleteBean = new ClassDeleteBean();
                                deleteBean.setCid(videoList.get(position).getCid());
                                deleteBean.setParentPosition(videoList.get(position).getParentPosition());
                                deleteBean.setOwnPosition(videoList.get(position).getOwnPosition());
                                deleteBean.setType(1);
                                deleteBean.setVid(videoList.get(position).getVid());
                                EventBus.getDefault().post(deleteBean);
                                if (videoList.get(position).getHasDownload() == 2){
                                    //删除视频
                                    if (videoList.get(position).getVideoPath() != null){
                                        StorageUtil.deleteFile(videoList.get(position).getVideoPath());
                                    }
                                }else {
                                    //移除ADM队列
                                    MyApplication.downloadManager.removeTask(getDecryptedPath(videoList, position));
                                    //删除下载列表对应id的数据
                                    int trueId = -1;
                                    List<DownloadListBean> downListLists =  DataSupport.findAll(DownloadListBean.class);
                                    for (int i = 0;i<downListLists.size();i++){
                                        if (downListLists.get(i).getVid().equals(videoList.get(position).getVid()) && downListLists.get(i).getClassType() == 1) {
                                            trueId = downListLists.get(i).getId();
                                        }
                                    }
                                    if (trueId != -1){
                                        DataSupport.delete(DownloadListBean.class,trueId);
                                    }
                                }
                                // The removal is applied to the adapter with notifyItemRemoved, so
                                // only that row animates out.
                                videoList.remove(position);
                                adapter.notifyItemRemoved(position);
                                // A checked item may have gone, so the count the batch delete
                                // compares with the list size is taken again.
                                updateDeleteButton();
                                // When the last video is gone, every stored row of the course is
                                // deleted and the screen closes, the same as a full batch delete.
                                if (videoList.size() == 0){

                                    DataSupport.deleteAll(ClassDetailBean.class,"cid = ?",""+classId);
                                    DataSupport.deleteAll(Chapter.class, "cid = ?", "" + classId);
                                    DataSupport.deleteAll(VideoBean.class, "cid = ?", "" + classId);
                                    DataSupport.deleteAll(DownloadListBean.class, "cid = ?", "" + classId);
                                    DownloadDetailActivity.this.onBackPressed();
                                }
                            } else {
                                // Single-audio delete: hasDownload is cleared and a
                                // ClassDeleteBean with type 2 and parentPosition 0 is posted. Then
                                // the file is deleted, or the task and its classType 2 queue row
                                // are removed.
                                AnalyticsUtils.updateColumn(AudioBean.class,"hasDownload","0","vid = ?",""+String.valueOf(audioList.get(position).getVid()));
                                ClassDeleteBean deleteBean = new ClassDeleteBean();
                                deleteBean.setCid(audioList.get(position).getCid());
                                deleteBean.setParentPosition(0);
                                deleteBean.setOwnPosition(audioList.get(position).getPosition());
                                deleteBean.setType(2);
                                deleteBean.setVid(audioList.get(position).getVid());
                                EventBus.getDefault().post(deleteBean);
                                if (audioList.get(position).getHasDownload() == 2){
                                    //删除音频
                                    if  (audioList.get(position).getVideoPath() != null){
                                        StorageUtil.deleteFile(audioList.get(position).getVideoPath());
                                    }
                                }else {
                                    //移除ADM队列
                                    MyApplication.downloadManager.removeTask(audioList.get(position).getTranscoding_path());
                                    //删除下载列表对应id的数据
                                    int trueId = -1;
                                    List<DownloadListBean> downListLists =  DataSupport.findAll(DownloadListBean.class);
                                    for (int i = 0;i<downListLists.size();i++){
                                        if (downListLists.get(i).getVid().equals(audioList.get(position).getVid()) && downListLists.get(i).getClassType() == 2) {
                                            trueId = downListLists.get(i).getId();
                                        }
                                    }
                                    if (trueId != -1){
                                        DataSupport.delete(DownloadListBean.class,trueId);
                                    }
                                }
                                // Removing the item and refreshing the count keep the delete
                                // button in line with the remaining checked items.
                                audioList.remove(position);
                                audioAdapter.notifyItemRemoved(position);
                                updateDeleteButton();
                                // If no audio is left, the course details, audios and queue rows
                                // are deleted and the screen closes.
                                if (audioList.size() == 0){
                                    DataSupport.deleteAll(ClassDetailBean.class,"cid = ?",""+classId);
                                    DataSupport.deleteAll(AudioBean.class, "cid = ?", "" + classId);
                                    DataSupport.deleteAll(DownloadListBean.class, "cid = ?", "" + classId);
                                    DownloadDetailActivity.this.onBackPressed();
                                }
                            }
                            }
                        }).create().show();
                break;
        }
    }

    /**
     * Starts the task by path and records status 1 in memory, in the adapter row, in the
     * DownloadListBean row with classType 1 and in the VideoBean row.
     */
    private void resumeVideoDownload(String currentVideoPath, int position) {
        MyApplication.startTask(currentVideoPath);
        videoList.get(position).setHasDownload(1);
        videoAdapter.notifyItemChanged(position);
        AnalyticsUtils.updateColumn(DownloadListBean.class,"hasDownload","1","vid = ? and classType = ?",""+String.valueOf(videoList.get(position).getVid()),"1");
        AnalyticsUtils.updateColumn(VideoBean.class,"hasDownload","1","vid = ?",""+String.valueOf(videoList.get(position).getVid()));
    }

    /**
     * Pauses the task with type 1 and records status 4 in the same three places as
     * resumeVideoDownload.
     */
    private void pauseVideoDownload(String currentVideoPath, int position) {
        MyApplication.pauseDownload(currentVideoPath, 1);
        videoList.get(position).setHasDownload(4);
        videoAdapter.notifyItemChanged(position);
        AnalyticsUtils.updateColumn(DownloadListBean.class,"hasDownload","4","vid = ? and classType = ?",""+String.valueOf(videoList.get(position).getVid()),"1");
        AnalyticsUtils.updateColumn(VideoBean.class,"hasDownload","4","vid = ?",""+String.valueOf(videoList.get(position).getVid()));
    }

    /**
     * Starts the task and records status 1 in memory, in the DownloadListBean row with classType 2
     * and in the AudioBean row.
     */
    private void resumeAudioDownload(String currentAudioPath, int position) {
        MyApplication.startTask(currentAudioPath);
        audioList.get(position).setHasDownload(1);
        audioAdapter.notifyItemChanged(position);
        AnalyticsUtils.updateColumn(DownloadListBean.class,"hasDownload","1","vid = ? and classType = ?",""+String.valueOf(audioList.get(position).getVid()),"2");
        AnalyticsUtils.updateColumn(AudioBean.class,"hasDownload","1","vid = ?",""+String.valueOf(audioList.get(position).getVid()));
    }

    /**
     * Pauses the task with type 2 and records status 4 in memory, in the queue row with classType
     * 2 and in the AudioBean row.
     */
    private void pauseAudioDownload(String currentAudioPath, int position) {
        MyApplication.pauseDownload(currentAudioPath, 2);
        audioList.get(position).setHasDownload(4);
        audioAdapter.notifyItemChanged(position);
        AnalyticsUtils.updateColumn(DownloadListBean.class,"hasDownload","4","vid = ? and classType = ?",""+String.valueOf(audioList.get(position).getVid()),"2");
        AnalyticsUtils.updateColumn(AudioBean.class,"hasDownload","4","vid = ?",""+String.valueOf(audioList.get(position).getVid()));
    }

    /**
     * Registering here and unregistering in onDestroy keeps onMessageEvent active for the whole
     * life of the activity, including while it is in the background.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives download updates on the main thread and applies them to the item with the same vid
     * in the current type's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadCompleteBean messageEvent) {
        if (type == 1) {
            for (int i = 0; i < videoList.size(); i++) {
                if (messageEvent.getVid() == videoList.get(i).getVid()) {
                    // A finished event sets status 2 and stops the search.
                    if (messageEvent.getIsFinish() == 1) {
                        videoList.get(i).setHasDownload(2);
                        videoAdapter.notifyItemChanged(i);
                        break;
                    } else {
                        // Progress events are ignored for items already finished or paused, so a
                        // late event cannot overwrite them. return ends the whole method, not just
                        // this item.
                        if (videoList.get(i).getHasDownload() == 2 || videoList.get(i).getHasDownload() == 4) {
                            return;
                        }
                        // The status comes straight from the event's pauseOrDownload value,
                        // together with the new progress.
                        videoList.get(i).setHasDownload(messageEvent.getPauseOrDownload());
                        videoList.get(i).setProgress(messageEvent.getProgress());
                        videoAdapter.notifyItemChanged(i);
                    }
                }
            }
        }else {
            // Same handling for the audio list.
            for (int i = 0; i < audioList.size(); i++) {
                if (messageEvent.getVid() == audioList.get(i).getVid()) {
                    if (messageEvent.getIsFinish() == 1) {
                        audioList.get(i).setHasDownload(2);
                        audioAdapter.notifyItemChanged(i);
                        break;
                    } else {
                        if (audioList.get(i).getHasDownload() == 2 || audioList.get(i).getHasDownload() == 4) {
                            return;
                        }
                        audioList.get(i).setHasDownload(messageEvent.getPauseOrDownload());
                        audioList.get(i).setProgress(messageEvent.getProgress());
                        audioAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }


    /**
     * Decrypts the stored download path of the video at this position with the fixed key. On any
     * exception the trace is printed and null is returned.
     */
    private String getDecryptedPath(List<VideoBean> videoList, int position) {
        String currentDecryptedVideoPath = null;
        try {
            currentDecryptedVideoPath = AnalyticsUtils.decrypt(videoList.get(position).getDownload_path(), "12345678");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentDecryptedVideoPath;
    }


    /**
     * In edit mode, Back leaves edit mode the same way the toolbar switch does, and the screen
     * stays open. Outside edit mode it closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (editMode) {
                //如果是编辑模式，返回取消编辑模式
                if (type == 1 ){
                    for (int i = 0;i<videoList.size();i++){
                        videoList.get(i).setCheckType(0);
                    }
                    videoAdapter.notifyDataSetChanged();
                }else {
                    for (int i = 0;i<audioList.size();i++){
                        audioList.get(i).setCheckType(0);
                    }
                    audioAdapter.notifyDataSetChanged();
                }

                editMode = false;
                getToolbarSubTitle().setText(R.string.edit);
                llBottom.setVisibility(View.GONE);
                tvMore.setVisibility(View.VISIBLE);
            } else {
                onBackPressed();
            }
            // The Back key-down is always consumed here, so the superclass never sees it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by the adapter when a checkbox changes. It sets checkType to 2 when checked and 1
     * when unchecked, then recounts.
     */
    @Override
    public void onItemChecked(int position, boolean isChecked) {
        if (isChecked){
            if (type == 1) {
                videoList.get(position).setCheckType(2);
            } else {
                audioList.get(position).setCheckType(2);
            }
        }else {
            if (type == 1) {
                videoList.get(position).setCheckType(1);
            } else {
                audioList.get(position).setCheckType(1);
            }
        }
        updateDeleteButton();
    }

    /**
     * Counts the items with checkType 2 in the current list and stores the total in checkedCount.
     * For example, 2 checked items give a red "删除(2)", and 0 gives the grey default text.
     */
    private void updateDeleteButton() {
        int videoCheck = 0;
        int audioCheck = 0;
        if (type == 1){
            for (int i = 0;i<videoList.size();i++){
                if (videoList.get(i).getCheckType() == 2){
                    videoCheck++;
                }
            }
            checkedCount = videoCheck;
        }
        else {
            for (int i = 0;i<audioList.size();i++){
                if (audioList.get(i).getCheckType() == 2){
                    audioCheck++;
                }
            }
            checkedCount = audioCheck;
        }
        if (checkedCount > 0){
            tvDelete.setTextColor(Color.parseColor("#F56C6C"));
            tvDelete.setText("删除(" + checkedCount + ")");
        }
        else {
            tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
            tvDelete.setText(R.string.delete);
        }
    }
}
