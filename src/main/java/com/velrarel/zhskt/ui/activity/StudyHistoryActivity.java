/*
 * Lists the user's study records in a pull-to-refresh list and lets the user open a record or
 * delete records. Three presenters are attached to this screen as their view: one loads the
 * records, one clears every record, and one deletes records given a comma-separated id string.
 * Their results come back through showStudyRecords, showRecordsCleared, showSuccess, showFailure
 * and onRequestComplete. Each record's check type drives selection: 0 outside edit mode, 1 for
 * unchecked and 2 for checked in edit mode. The toolbar subtitle and the back key switch edit
 * mode, and every batch or single deletion ends by reloading the list.
 */
package com.velrarel.zhskt.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.StudyRecordBean;
import com.velrarel.zhskt.presenter.CleanStudyPresenter;
import com.velrarel.zhskt.presenter.ClearRecordPresenter;
import com.velrarel.zhskt.presenter.StudyRecordPresenter;
import com.velrarel.zhskt.ui.adapter.StudyRecordAdapter;
import com.velrarel.zhskt.ui.dialog.CleanStudyContract;
import com.velrarel.zhskt.ui.dialog.ClearRecordContract;
import com.velrarel.zhskt.ui.dialog.StudyRecordContract;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class StudyHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener, BaseQuickAdapter.OnItemClickListener, StudyRecordContract.View,
        CleanStudyContract.View, ClearRecordContract.View, StudyRecordAdapter.StudyRecordCheckListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    /**
     * The adapter holds this same list, so changes to it show once a notify call follows.
     */
    private StudyRecordAdapter adapter;
    private List<StudyRecordBean> records = new ArrayList<>();

    private StudyRecordPresenter recordPresenter;
    private ClearRecordPresenter clearPresenter;
    /**
     * True while checkboxes are shown; the bottom delete bar is made visible when this turns on
     * and hidden when it turns off.
     */
    private boolean editMode = false;
    /**
     * Set just before a single swipe deletion so that showSuccess does not force edit mode on the
     * reload.
     */
    private boolean deletingSingle = false;
    /**
     * Set by showSuccess after a batch deletion; the next showStudyRecords then keeps edit mode on
     * with every record unchecked, and resets this flag.
     */
    private boolean reloadPending = false;
    private int pendingDeletePosition;
    /**
     * Its cleanStudy receives the comma-separated ids to delete.
     */
    private CleanStudyPresenter deletePresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_history;
    }


    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.onPageResume();
    }

    @Override
    public void initViews() {
        getToolbarTitle().setText(R.string.study_record);
        getToolbarSubTitle().setText(R.string.edit);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        recordPresenter = new StudyRecordPresenter();
        recordPresenter.attachView(this);
        clearPresenter = new ClearRecordPresenter();
        clearPresenter.attachView(this);
        deletePresenter = new CleanStudyPresenter();
        deletePresenter.attachView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list instance that showStudyRecords clears and refills.
        adapter = new StudyRecordAdapter(R.layout.item_study_record, records);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setListener(this);
        adapter.setOnItemChildClickListener(this);

        LoadingView view = new LoadingView(this);
        view.showState(R.mipmap.icon_no_history, R.string.study_tips);
        // The adapter shows this when the list is empty, with the no-history image and tip.
        adapter.setEmptyView(view);
        loadingDialog.show();
        recordPresenter.loadStudyRecords();
    }

    @Override
    public void showStudyRecords(List<StudyRecordBean> list) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        records.clear();
        records.addAll(list);
        if (reloadPending || editMode) {
            for (int i = 0; i < records.size(); i++) {
                records.get(i).setCheckType(1);
            }
            editMode = true;
            getToolbarSubTitle().setText(R.string.cancel);
            llBottom.setVisibility(View.VISIBLE);
            reloadPending = false;
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showRecordsCleared(String msg) {
        loadingDialog.dismiss();
        ToastUtils.showToast(context, "清空学习记录成功");
        records.clear();
        adapter.notifyDataSetChanged();
        editMode = false;
        getToolbarSubTitle().setText(R.string.edit);
        llBottom.setVisibility(View.GONE);
        tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
        tvDelete.setText(R.string.delete);
    }

    @Override
    public void showSuccess(String msg) {
        tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
        tvDelete.setText(R.string.delete);
        if (deletingSingle) {
            deletingSingle = false;
        } else {
            reloadPending = true;
        }
        recordPresenter.loadStudyRecords();
        ToastUtils.showToast(context, "删除学习记录成功");

    }


    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showFailure(String failureInfo) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtils.showToast(context, failureInfo);
    }

    @Override
    public void onRefresh() {
        loadingDialog.show();
        recordPresenter.loadStudyRecords();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (editMode) {
            if (records.get(position).getCheckType() == 1) {
                records.get(position).setCheckType(2);
            } else if (records.get(position).getCheckType() == 2) {
                records.get(position).setCheckType(1);
            }
            adapter.notifyItemChanged(position);
            updateDeleteButton();
            return;
        }


        Bundle bundle = new Bundle();
        bundle.putInt("id", records.get(position).getCid());
        bundle.putInt("type", records.get(position).getGoods_type());
        if (records.get(position).getGoods_type() == 1) {
            Navigator.startActivityWithBundle(this, ClassDetailActivity.class, bundle);
        } else {
            Navigator.startActivityWithBundle(this, AudioClassActivity.class, bundle);
        }

    }


    @OnClick({R.id.toolbar_subtitle, R.id.tv_all_select, R.id.tv_delete})
    public void onViewClicked(View view) {
        int selectedCount = 0;
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getCheckType() == 2) {
                selectedCount++;
            }
        }

        switch (view.getId()) {
            case R.id.toolbar_subtitle:
                // Leaving edit mode hides the checkboxes and turns pull-to-refresh back on;
                // entering it shows every record unchecked and turns refresh off until editing
                // ends.
                if (editMode) {
                    for (int i = 0; i < records.size(); i++) {
                        records.get(i).setCheckType(0);
                    }
                    editMode = false;
                    getToolbarSubTitle().setText(R.string.edit);
                    llBottom.setVisibility(View.GONE);
                    refreshLayout.setEnabled(true);
                } else {
                    for (int i = 0; i < records.size(); i++) {
                        records.get(i).setCheckType(1);
                    }
                    editMode = true;
                    getToolbarSubTitle().setText(R.string.cancel);
                    llBottom.setVisibility(View.VISIBLE);
                    refreshLayout.setEnabled(false);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_all_select:
                // When every record is already checked, the button unchecks all; otherwise it
                // checks all. With 3 records and 2 checked, all 3 become checked; with an empty
                // list 0 equals 0, so nothing changes.
                if (selectedCount == records.size()) {
                    for (int i = 0; i < records.size(); i++) {
                        records.get(i).setCheckType(1);
                    }
                } else {
                    for (int i = 0; i < records.size(); i++) {
                        records.get(i).setCheckType(2);
                    }
                }
                adapter.notifyDataSetChanged();
                updateDeleteButton();
                break;
            case R.id.tv_delete:
                // Nothing is checked, so there is nothing to confirm.
                if (selectedCount == 0) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The wording is chosen from the count kept by updateDeleteButton, not from the
                // local count above.
                String message = this.selectedCount == records.size() ? "确认删除全部学习记录吗" : "确认删除学习记录吗";
                builder.setMessage(message)
                        .setNegativeButton(R.string.text_cancel, (dialog, which) -> dismissDialog(dialog, which))
                        .setPositiveButton(R.string.text_confirm, (dialog, which) -> confirmDelete(dialog, which))
                        .create()
                        .show();
                break;
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    //确认删除
    private void confirmDelete(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (selectedCount == records.size()) {
            loadingDialog.show();
            clearPresenter.clearRecords();
            return;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getCheckType() == 2) {
                buffer.append(records.get(i).getCid()).append(",");
            }
        }
        deleteRecords(buffer.toString().substring(0, buffer.length() - 1));
    }

    /**
     * Shows the loading dialog and passes the id string to the delete presenter; both batch and
     * single deletion use this.
     */
    private void deleteRecords(String cids) {
        loadingDialog.show();
        deletePresenter.cleanStudy(cids);
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemChecked(int position, boolean checked) {
        if (checked) {
            records.get(position).setCheckType(2);
        } else {
            records.get(position).setCheckType(1);
        }
        updateDeleteButton();
    }

    /**
     * Recounts the checked records and stores the count in selectedCount, which the delete dialog
     * and confirmDelete read. A positive count appears in the label, so 3 checked records show
     * (3); zero resets the text and color.
     */
    private void updateDeleteButton() {
        int selectedCount = 0;
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getCheckType() == 2) {
                selectedCount++;
            }
        }
        this.selectedCount = selectedCount;
        if (selectedCount > 0) {
            tvDelete.setTextColor(Color.parseColor("#F56C6C"));
            tvDelete.setText("删除(" + selectedCount + ")");
        } else {
            tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
            tvDelete.setText(R.string.delete);
        }
    }

    /**
     * Only updateDeleteButton writes this field.
     */
    private int selectedCount;


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.content:
                if (editMode) {
                    records.get(position).setCheckType(records.get(position).getCheckType() == 1 ? 2 : 1);
                    adapter.notifyItemChanged(position);
                    updateDeleteButton();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", records.get(position).getCid());
                    bundle.putInt("type", records.get(position).getGoods_type());
                    if (records.get(position).getGoods_type() == 1) {
                        Navigator.startActivityWithBundle(this, ClassDetailActivity.class, bundle);
                    } else {
                        Navigator.startActivityWithBundle(this, AudioClassActivity.class, bundle);
                    }
                }
                break;
            case R.id.right:
                new AlertDialog.Builder(this)
                        .setMessage("确认删除此条学习记录吗")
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
                                deletingSingle = true;
                                pendingDeletePosition = position;
                                deleteRecords(records.get(position).getCid() + "");
                            }
                        })
                        .create()
                        .show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode the back key leaves edit mode as the toolbar subtitle does, instead of
        // closing the screen; either way the key is consumed. Other keys and actions go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (editMode) {
                //进入编辑模式后，拦截返回键
                for (int i = 0; i < records.size(); i++) {
                    records.get(i).setCheckType(0);
                }
                editMode = false;
                getToolbarSubTitle().setText(R.string.edit);
                llBottom.setVisibility(View.GONE);
                refreshLayout.setEnabled(true);
                adapter.notifyDataSetChanged();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
