/*
 * Shows the full package list page by page and opens a package's detail screen on tap. The
 * activity is the presenter's view: each loadPackages(page, pageSize, "up") call is answered
 * through showClasses, showError or onRequestComplete. The first page replaces packages and builds
 * the adapter, and later pages, asked for by the adapter's load-more callback, are appended. page
 * holds the last page requested and is stepped back when a later page fails, so the next load-more
 * asks for that same page again.
 */
package com.velrarel.zhskt.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.presenter.PackageListPresenter;
import com.velrarel.zhskt.ui.dialog.ClassListContract;
import com.velrarel.zhskt.ui.adapter.MorePackageAdapter;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class MorePackageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ClassListContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private PackageListPresenter presenter;
    private MorePackageAdapter adapter;
    /**
     * Backing list handed to the adapter; onItemClick reads the package id from it by row
     * position.
     */
    private List<ClassBean> packages = new ArrayList<>();
    private int page = 1;
    private int pageSize = 10;
    /**
     * Total page count from the last non-empty response; load-more stops asking once page reaches
     * it.
     */
    private int pageCount = 1;
    private List<ClassBean> newPackages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_package;
    }

    @Override
    public void initViews() {
        getToolbarTitle().setText(R.string.all_package);

        presenter = new PackageListPresenter();
        presenter.attachView(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        loadingDialog.show();
        presenter.loadPackages(page, pageSize, "up");
    }

    /**
     * Runs for every first-page response, so a pull-to-refresh builds a new adapter over the
     * refilled packages list instead of notifying the old one.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new MorePackageAdapter(R.layout.item_more_package, packages);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // Offline nothing was loaded: a tap on the failed footer asks for the page again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showClasses(List<ClassBean> list, int totalPages) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);

        // A null or empty list only stops the indicators; packages, pageCount and the adapter stay
        // as they were.
        if (list == null || list.size() == 0) {
            return;
        }

        newPackages.clear();
        newPackages.addAll(list);
        pageCount = totalPages;

        // Page 1 comes from initViews or onRefresh; any higher page comes from
        // onLoadMoreRequested, which only fires once the adapter exists.
        if (page == 1) {
            packages.clear();
            packages.addAll(list);
            initRecyclerView();
        } else {
            adapter.addData(newPackages);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showError(String msg) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A tap on the failed footer asks for the page again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes showClasses rebuild the list from scratch rather than append.
        loadingDialog.show();
        page = 1;
        presenter.loadPackages(page, pageSize, "up");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", packages.get(position).getId());
        Navigator.startActivityWithBundle(MorePackageActivity.this, PackageDetailActivity.class, bundle);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with pageCount 3, page 2 becomes 3 and is requested; with page already 3 the
        // footer shows the end instead.
        if(page < pageCount) {
            page++;
            presenter.loadPackages(page, pageSize, "up");
        } else {
            adapter.loadMoreEnd();
        }
    }
}
