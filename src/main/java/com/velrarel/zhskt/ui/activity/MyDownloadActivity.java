/*
 * Lists downloaded courses stored through LitePal and lets the user delete one, several or all of
 * them. onResume reloads ClassDetailBean rows and totals each course's downloaded VideoBean or
 * AudioBean items into downloads, the list the adapter shows. Each entry's checkType drives
 * selection: 0 outside edit mode, 1 unchecked and 2 checked inside it, and updateDeleteButton
 * turns the count of 2s into selectedCount and the delete label. Deletion posts a ClassDeleteBean
 * on EventBus, removes running download tasks, deletes rows and clears item directories, through
 * deleteItem for single courses or clearAllCache when every course is chosen or the last one goes.
 */
package com.velrarel.zhskt.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.velrarel.zhskt.model.entity.DownloadListBean;
import com.velrarel.zhskt.model.entity.VideoBean;
import com.velrarel.zhskt.ui.adapter.DownloadedAdapter;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.StorageUtil;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class MyDownloadActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, DownloadedAdapter.OnCheckChangeListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.tv_done)
    TextView tvDone;

    private DownloadedAdapter adapter;
    /**
     * Passed to the adapter in initViews; every change here is followed by a notify call so the
     * rows redraw.
     */
    private List<ClassDetailBean> downloads = new ArrayList<>();
    /**
     * True while checkboxes and the bottom bar are shown; toggled by the toolbar subtitle and
     * ended by back or a full clear.
     */
    private boolean editMode = false;
    /**
     * Number of checked entries as last counted by updateDeleteButton; the delete dialog compares
     * it with downloads.size() to choose a full clear.
     */
    private int selectedCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_download;
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsUtils.onPageResume();
        // The list is rebuilt from the tables on every resume rather than kept from the previous
        // visit.
        downloads.clear();
        // Totals are set on the loaded objects only; nothing here saves them back to the tables.
        List<ClassDetailBean> classDetailBeans = DataSupport.findAll(ClassDetailBean.class);
        List<AudioBean> audioBeans = DataSupport.findAll(AudioBean.class);
        List<VideoBean> lectureBeans = DataSupport.findAll(VideoBean.class);
        for(int i=0; i<classDetailBeans.size(); i++) {
            // A goods_type 1 course takes its items from lectureBeans, which holds VideoBean rows.
            // Any other type takes them from audioBeans, which holds AudioBean rows.
            if(classDetailBeans.get(i).getGoods_type() == 1) {
                // Rows with hasDownload 0 are skipped; any other value counts the item and adds
                // its size. Example: two matching rows of status 2 with sizes "12.5" and "3" give
                // videoNum 2 and allSize 15.5. hasRunning and hasWaiting become 1 if any matching
                // row has that status.
                double allSize = 0;
                int videoNum = 0;
                int hasRunning = 0;
                int hasWaiting = 0;
                for(int j=0; j<lectureBeans.size(); j++) {
                    if(classDetailBeans.get(i).getCid().equals(lectureBeans.get(j).getCid()) && lectureBeans.get(j).getHasDownload() != 0) {
                        videoNum++;
                        // getSize must hold a decimal number; Double.parseDouble throws
                        // NumberFormatException otherwise and nothing here catches it.
                        allSize += Double.parseDouble(lectureBeans.get(j).getSize());
                    }

                    if(classDetailBeans.get(i).getCid().equals(lectureBeans.get(j).getCid()) && lectureBeans.get(j).getHasDownload() == 1)
                        hasRunning = 1;

                    if(classDetailBeans.get(i).getCid().equals(lectureBeans.get(j).getCid())
                            && (lectureBeans.get(j).getHasDownload() == 3 || lectureBeans.get(j).getHasDownload() == 4))
                        hasWaiting = 1;
                }

                classDetailBeans.get(i).setAllSize(allSize);
                classDetailBeans.get(i).setVideoNum(videoNum);
                // Status 1 is applied after 3 or 4, so a course with one row of each ends with
                // downloadComplete 1; with neither, the value loaded from the table stays.
                if(hasWaiting == 1)
                    classDetailBeans.get(i).setDownloadComplete(2);

                if(hasRunning == 1)
                    classDetailBeans.get(i).setDownloadComplete(1);

            } else {
                // Audio items only count and total sizes; downloadComplete keeps its loaded value.
                double allSize = 0;
                int videoNum = 0;
                for(int j=0; j<audioBeans.size(); j++) {
                    if(classDetailBeans.get(i).getCid().equals(audioBeans.get(j).getCid()) && audioBeans.get(j).getHasDownload() != 0) {
                        videoNum++;
                        allSize += Double.parseDouble(audioBeans.get(j).getSize());
                    }
                }
                classDetailBeans.get(i).setAllSize(allSize);
                classDetailBeans.get(i).setVideoNum(videoNum);
            }
        }
        downloads.addAll(classDetailBeans);
        adapter.notifyDataSetChanged();

        AnalyticsUtils.updateInfoViews(context, tvDes, tvDone);
    }

    @Override
    public void initViews() {
        getToolbarTitle().setText("已下载");
        getToolbarSubTitle().setText(R.string.edit);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadedAdapter(R.layout.item_downloaded, downloads);
        recyclerView.setAdapter(adapter);
        // Row taps, child-view taps and checkbox changes all come back to this activity.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setListener(this);

        // Shown by the adapter while downloads is empty, including after a full clear.
        LoadingView loadingView = new LoadingView(this);
        loadingView.showState(R.mipmap.icon_no_download, "还没有下载任何课程，赶快去下载吧～");
        adapter.setEmptyView(loadingView);
    }

    @OnClick({R.id.toolbar_subtitle, R.id.tv_all_select, R.id.tv_delete})
    public void onViewClicked(View view) {
        // Counted before the branch, so tv_all_select and tv_delete see the selection as it was at
        // the click.
        int selectNum = 0;
        for(int i=0; i<downloads.size(); i++) {
            if(downloads.get(i).getCheckType() == 2)
                selectNum++;
        }

        int id = view.getId();
        if (id == R.id.toolbar_subtitle) {
            // Leaving edit mode sets every entry to 0; entering sets every entry to 1, so edit
            // mode starts with nothing checked.
            if (editMode) {
                for(int i=0; i<downloads.size(); i++) {
                    downloads.get(i).setCheckType(0);
                }
                editMode = false;
                getToolbarSubTitle().setText(R.string.edit);
                llBottom.setVisibility(View.GONE);
            } else {
                for(int i=0; i<downloads.size(); i++) {
                    downloads.get(i).setCheckType(1);
                }
                editMode = true;
                getToolbarSubTitle().setText(R.string.cancel);
                llBottom.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } else if (id == R.id.tv_all_select) {
            // When all are checked everything is unchecked; any other state checks everything.
            // With an empty list 0 equals 0, so nothing changes and the label shows no count.
            if(selectNum == downloads.size()) {
                for(int i=0; i<downloads.size(); i++) {
                    downloads.get(i).setCheckType(1);
                }
            } else {
                for(int i=0; i<downloads.size(); i++) {
                    downloads.get(i).setCheckType(2);
                }
            }
            adapter.notifyDataSetChanged();
            updateDeleteButton();
        } else if (id == R.id.tv_delete) {
            // With nothing checked no dialog opens.
            if (selectNum == 0)
                return;

            AlertDialog.Builder builder = new AlertDialog.Builder(MyDownloadActivity.this);
            // Both the message and the confirm action decide by selectedCount, which
            // updateDeleteButton sets.
            String msg = selectedCount == downloads.size() ? "确认删除全部缓存吗" : "确认删除缓存吗";
            builder.setMessage(msg)
                    .setNegativeButton(R.string.text_cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                        dialog.dismiss();
                        // Choosing every course takes the full clear, which empties the tables and
                        // the download directory rather than deleting course by course.
                        if (selectedCount == downloads.size()) {
                            clearAllCache();
                        } else {
                            // The tables are read once here and the same lists are passed to each
                            // deleteItem call.
                            List<ClassDetailBean> classDetailBeans = DataSupport.findAll(ClassDetailBean.class);
                            List<VideoBean> lectureBeans = DataSupport.findAll(VideoBean.class);
                            List<AudioBean> audioBeans = DataSupport.findAll(AudioBean.class);
                            List<Chapter> chapters = DataSupport.findAll(Chapter.class);
                            List<DownloadListBean> redDotBeans = DataSupport.findAll(DownloadListBean.class);

                            // deleteItem removes the entry from downloads, so walk the list from the end
                            for (int i = downloads.size() - 1; i >= 0; i--) {
                                if (downloads.get(i).getCheckType() == 2)
                                deleteItem(i, classDetailBeans, lectureBeans, audioBeans, chapters, redDotBeans);
                            }
                            adapter.notifyDataSetChanged();
                            tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
                            tvDelete.setText(R.string.delete);
                            ToastUtils.showToast(context, "删除缓存成功");
                        }
                    }).create().show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In edit mode a tap toggles the entry between 1 and 2 and redraws only that row.
        if(editMode) {
            downloads.get(position).setCheckType(downloads.get(position).getCheckType() == 1 ? 2 : 1);
            adapter.notifyItemChanged(position);
            updateDeleteButton();
        } else {
            // Outside edit mode the detail screen receives the course id, goods type and title.
            Bundle bundle = new Bundle();
            bundle.putInt("cid", downloads.get(position).getCid());
            bundle.putInt("type", downloads.get(position).getGoods_type());
            bundle.putString("title", downloads.get(position).getTitle());
            Navigator.startActivityWithBundle(MyDownloadActivity.this, DownloadDetailActivity.class, bundle);
        }
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        // Called by the adapter when a checkbox changes; stores 2 for checked and 1 for unchecked,
        // then recounts.
        if (isChecked) {
            downloads.get(position).setCheckType(2);
        } else {
            downloads.get(position).setCheckType(1);
        }

        updateDeleteButton();
    }

    private void updateDeleteButton() {
        // Example: three entries with checkType 2 set selectedCount to 3 and the label to the
        // delete word followed by (3) in the active colour; zero restores the grey default label.
        int selectNum = 0;
        for(int i=0; i<downloads.size(); i++) {
            if(downloads.get(i).getCheckType() == 2)
                selectNum++;
        }
        this.selectedCount = selectNum;

        if(selectNum > 0) {
            tvDelete.setTextColor(Color.parseColor("#F56C6C"));
            tvDelete.setText("删除(" + selectNum + ")");
        } else {
            tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
            tvDelete.setText(R.string.delete);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in edit mode leaves edit mode and stays on the screen; otherwise the screen closes
        // as usual. Returning true consumes the key either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (editMode) {
                for(int i=0; i<downloads.size(); i++) {
                    downloads.get(i).setCheckType(0);
                }
                adapter.notifyDataSetChanged();
                editMode = false;
                getToolbarSubTitle().setText(R.string.edit);
                llBottom.setVisibility(View.GONE);
            } else
                onBackPressed();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The child view with id right asks for confirmation and deletes that course alone.
            case R.id.right:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确认删除此条缓存记录吗")
                        .setNegativeButton(R.string.text_cancel, (dialog, which) -> {
                                dialog.dismiss();
                        })
                        .setPositiveButton(R.string.text_confirm, (dialog, which) -> {
                                dialog.dismiss();
                                List<ClassDetailBean> classDetailBeans = DataSupport.findAll(ClassDetailBean.class);
                                List<VideoBean> lectureBeans = DataSupport.findAll(VideoBean.class);
                                List<AudioBean> audioBeans = DataSupport.findAll(AudioBean.class);
                                List<Chapter> chapters = DataSupport.findAll(Chapter.class);
                                List<DownloadListBean> redDotBeans = DataSupport.findAll(DownloadListBean.class);
                                // position is the value captured when the dialog was opened.
                                deleteItem(position, classDetailBeans, lectureBeans, audioBeans, chapters, redDotBeans);
                                // A checked course may have gone, so the count the batch delete
                                // compares with the list size is taken again.
                                updateDeleteButton();
                                // Removing the last course also runs the full clear, which empties
                                // the remaining tables and the download directory.
                                if(downloads.size() == 0)
                                    clearAllCache();
                        }).create().show();
                break;
            // A tap on the content view behaves the same as onItemClick.
            case R.id.content:
                if(editMode) {
                    downloads.get(position).setCheckType(downloads.get(position).getCheckType() == 1 ? 2 : 1);
                    adapter.notifyItemChanged(position);
                    updateDeleteButton();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("cid", downloads.get(position).getCid());
                    bundle.putInt("type", downloads.get(position).getGoods_type());
                    bundle.putString("title", downloads.get(position).getTitle());
                    Navigator.startActivityWithBundle(MyDownloadActivity.this, DownloadDetailActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Deletes one course's rows, removes its running download tasks and clears item directories,
     * then drops downloads[position]. position must be valid in downloads, and the lists must come
     * from the tables.
     */
    private void deleteItem(int position, List<ClassDetailBean> classDetailBeans, List<VideoBean> lectureBeans,
                            List<AudioBean> audioBeans, List<Chapter> chapterBeans, List<DownloadListBean> redDotBeans) {
        // Any goods_type other than 1 or 2 deletes no rows; the entry only leaves the list.
        if (downloads.get(position).getGoods_type() == 1) {
            // The event, with deleteThis 1, type 1 and the course cid, is posted before any row is
            // deleted.
            ClassDeleteBean classDeleteBean = new ClassDeleteBean();
            classDeleteBean.setDeleteThis(1);
            classDeleteBean.setType(1);
            classDeleteBean.setCid(downloads.get(position).getCid());
            EventBus.getDefault().post(classDeleteBean);

            for (int j = 0; j < redDotBeans.size(); j++) {
                // Matches rows of this cid with classType 1; the status check after delete() reads
                // the value loaded with the row.
                if (downloads.get(position).getCid().equals(redDotBeans.get(j).getCid()) & redDotBeans.get(j).getClassType() == 1) {
                    redDotBeans.get(j).delete();
                    if (redDotBeans.get(j).getHasDownload() == 1) {
                        //正在下载的任务
                        String decryptedPath = null;
                        try {
                            // Tasks for type 1 are keyed by the decrypted download path; the row
                            // holds it encrypted. If decryption throws, decryptedPath stays null
                            // and no task is removed.
                            decryptedPath = AnalyticsUtils.decrypt(redDotBeans.get(j).getDownload_path(), "12345678");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(decryptedPath))
                            MyApplication.downloadManager.removeTask(decryptedPath);
                    }
                }
            }

            // The course row, its chapters and its VideoBean rows go next; each VideoBean with a
            // path has that directory cleared before its row is deleted.
            for (int j = 0; j < classDetailBeans.size(); j++) {
                if (downloads.get(position).getCid().equals(classDetailBeans.get(j).getCid()))
                    classDetailBeans.get(j).delete();
            }

            for (int j = 0; j < chapterBeans.size(); j++) {
                if (downloads.get(position).getCid().equals(chapterBeans.get(j).getCid()))
                    chapterBeans.get(j).delete();
            }

            for(int j=0;j<lectureBeans.size();j++) {
                if(downloads.get(position).getCid().equals(lectureBeans.get(j).getCid())) {
                    if (!TextUtils.isEmpty(lectureBeans.get(j).getVideoPath()))
                        StorageUtil.clearDirectory(lectureBeans.get(j).getVideoPath());
                    lectureBeans.get(j).delete();
                }
            }
        } else if (downloads.get(position).getGoods_type() == 2) {
            // The audio branch posts its event with type 2 and removes running tasks by
            // transcoding path, with no decryption.
            ClassDeleteBean classDeleteBean = new ClassDeleteBean();
            classDeleteBean.setDeleteThis(1);
            classDeleteBean.setType(2);
            classDeleteBean.setCid(downloads.get(position).getCid());
            EventBus.getDefault().post(classDeleteBean);

            for (int i = 0; i < classDetailBeans.size(); i++) {
                // The DownloadListBean scan sits inside the loop over courses, so it runs once per
                // ClassDetailBean row.
                for (int j = 0; j < redDotBeans.size(); j++) {
                    if (downloads.get(position).getCid().equals(redDotBeans.get(j).getCid()) & redDotBeans.get(j).getClassType() == 2) {
                        redDotBeans.get(j).delete();
                        if (redDotBeans.get(j).getHasDownload() == 1) {
                            //正在下载的任务
                            MyApplication.downloadManager.removeTask(redDotBeans.get(j).getTranscoding_path());
                        }
                    }
                }

                if (downloads.get(position).getCid().equals(classDetailBeans.get(i).getCid()) && classDetailBeans.get(i).isSaved())
                    classDetailBeans.get(i).delete();
            }

            // Each AudioBean of this cid is deleted if still saved, and its directory is cleared
            // whenever a path is set, saved or not.
            for(int j=0; j<audioBeans.size(); j++) {
                if (downloads.get(position).getCid().equals(audioBeans.get(j).getCid())) {
                    if (audioBeans.get(j).isSaved())
                        audioBeans.get(j).delete();

                    if (!TextUtils.isEmpty(audioBeans.get(j).getVideoPath()))
                        StorageUtil.clearDirectory(audioBeans.get(j).getVideoPath());
                }
            }
        }

        // Removal comes last because every step above reads downloads.get(position).
        downloads.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Running tasks are removed first, while the DownloadListBean rows still supply their paths.
     * Then all five tables are emptied and the download directory is cleared.
     */
    private void clearAllCache() {
        // The event with deleteAll 1 is posted before tasks are removed and the tables emptied.
        ClassDeleteBean classDeleteBean = new ClassDeleteBean();
        classDeleteBean.setDeleteAll(1);
        EventBus.getDefault().post(classDeleteBean);

        List<DownloadListBean> redDotBeans = DataSupport.findAll(DownloadListBean.class);
        for (int i=0; i<redDotBeans.size(); i++) {
            if (redDotBeans.get(i).getHasDownload() == 1) {
                // classType 1 tasks are removed by decrypted download path and any other type by
                // transcoding path, the same rule deleteItem uses.
                if (redDotBeans.get(i).getClassType() == 1) {
                    //正在下载的任务
                    String decryptedPath = null;
                    try {
                        decryptedPath = AnalyticsUtils.decrypt(redDotBeans.get(i).getDownload_path(), "12345678");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(decryptedPath))
                        MyApplication.downloadManager.removeTask(decryptedPath);
                } else
                    MyApplication.downloadManager.removeTask(redDotBeans.get(i).getTranscoding_path());
            }
        }

        DataSupport.deleteAll(Chapter.class);
        DataSupport.deleteAll(VideoBean.class);
        DataSupport.deleteAll(ClassDetailBean.class);
        DataSupport.deleteAll(DownloadListBean.class);
        DataSupport.deleteAll(AudioBean.class);

        // AppState.downloadDir is cleared as a whole, so files of every course go, not only those
        // still listed in the tables.
        StorageUtil.clearDirectory(AppState.downloadDir);

        ToastUtils.showToast(context, "清空缓存成功");
        // The screen returns to its non-edit state with an empty list and the grey delete label.
        downloads.clear();
        adapter.notifyDataSetChanged();
        editMode = false;
        getToolbarSubTitle().setText(R.string.edit);
        llBottom.setVisibility(View.GONE);
        tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
        tvDelete.setText(R.string.delete);
    }
}
