/*
 * Lists the courses opened through a company and lets the user open one. initViews attaches a
 * presenter, builds the adapter around classList and requests the list. showClasses replaces that
 * list in place, and pull to refresh repeats the request. Every callback dismisses the loading
 * dialog and stops the refresh spinner. A row tap opens the company course detail screen, while a
 * tap on a child view of the row goes straight to the video or audio screen.
 */
package com.velrarel.zhskt.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.presenter.CompanyOpenPresenter;
import com.velrarel.zhskt.ui.adapter.CompanyClassAdapter;
import com.velrarel.zhskt.ui.dialog.CompanyOpenContract;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class CompanyOpenActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, CompanyOpenContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private CompanyClassAdapter adapter;
    private CompanyOpenPresenter presenter;
    /**
     * Handed to the adapter at creation; showClasses clears and refills this list and then
     * notifies the adapter, rather than assigning a new list.
     */
    private List<ClassBean> classList = new ArrayList<>();

    @Override
    public void initViews() {
        getToolbarTitle().setText("企业开通");
        presenter = new CompanyOpenPresenter();
        presenter.attachView(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompanyClassAdapter(R.layout.item_order, classList);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        LoadingView loadingView = new LoadingView(this);
        loadingView.showState(R.mipmap.icon_no_order, "还没有企业开通，赶快去学习吧～");
        // The empty view shows whenever classList is empty, for example after the server returns
        // no courses.
        adapter.setEmptyView(loadingView);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        loadingDialog.show();
        presenter.loadClasses();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_open;
    }

    @Override
    public void showClasses(List<ClassBean> classBeanList) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // There is no paging here: each answer replaces the whole list, so a refresh that returns
        // 3 items after 5 leaves 3.
        classList.clear();
        classList.addAll(classBeanList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void onRefresh() {
        // The dialog is shown on top of the pull spinner, and whichever callback arrives clears
        // both.
        loadingDialog.show();
        presenter.loadClasses();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("cid", classList.get(position).getCid());
        bundle.putInt("sid", classList.get(position).getSid());
        // The id extra is also filled from cid, so the detail screen later opens the course by
        // cid.
        bundle.putInt("id", classList.get(position).getCid());
        bundle.putInt("type", classList.get(position).getGoods_type());
        Navigator.startActivityWithBundle(this, CompanyClassDetailActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", classList.get(position).getCid());
        bundle.putInt("type", classList.get(position).getGoods_type());
        // Type 1 goes to the class detail screen and any other type to the audio screen, matching
        // the detail screen's own row tap.
        if (classList.get(position).getGoods_type() == 1) {
            Navigator.startActivityWithBundle(this, ClassDetailActivity.class, bundle);
        } else {
            Navigator.startActivityWithBundle(this, AudioClassActivity.class, bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.onPageResume();
    }
}
