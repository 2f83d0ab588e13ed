/*
 * Keeps a tab's lives in the list lives, which the adapter gets at construction and again with
 * each first-page reply. A 1-based page counter is reset by refresh and advanced by load-more. The
 * presenter reports through showClasses, showError or onRequestComplete, and a failed later page
 * moves the counter back so that page can be retried. loadData goes through onRefresh, so the
 * first show and a pull-to-refresh take the same path.
 */
package com.velrarel.zhskt.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseFragment;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.presenter.LiveListPresenter;
import com.velrarel.zhskt.ui.activity.LiveDetailActivity;
import com.velrarel.zhskt.ui.adapter.LiveClassAdapter;
import com.velrarel.zhskt.ui.dialog.ClassListContract;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.CustomLoadMoreView;
import com.velrarel.zhskt.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the live list: lives of one kind (0 all, 1 upcoming, 2 on air, 3 replay, the tab
 * order of LiveListActivity), a page at a time through LiveListPresenter. A tap opens the live's
 * detail page.
 */
public class LiveListFragment extends BaseFragment implements ClassListContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private LiveClassAdapter adapter;
    private LiveListPresenter presenter;
    /**
     * The same list object the adapter shows; onItemClick indexes it directly.
     */
    private List<ClassBean> lives = new ArrayList<>();
    private int type;
    /**
     * page is 1-based; pageCount is the last_page of the latest reply and caps load-more.
     */
    private int page = 1;
    private int pageCount = 1;

    public static LiveListFragment newInstance(int position) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_list;
    }

    @Override
    protected void initViews() {
        type = getArguments().getInt("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LiveClassAdapter(R.layout.item_live_course, lives, type);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        LoadingView loadingView = new LoadingView(getActivity());
        loadingView.showState(R.mipmap.icon_no_class, "暂无直播");
        // The adapter shows this view whenever its data is empty, with the no-live icon and text.
        adapter.setEmptyView(loadingView);
        refreshLayout.setOnRefreshListener(this);
        presenter = new LiveListPresenter();
        presenter.attachView(this);
    }

    /**
     * Runs once the tab is first shown.
     */
    @Override
    protected void loadData() {
        loadingDialog.show();
        // Going through onRefresh resets page to 1 before the first request.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.loadLives(type, page);
    }

    @Override
    public void onLoadMoreRequested() {
        if (page < pageCount) {
            page++;
            presenter.loadLives(type, page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showClasses(List<ClassBean> list, int totalPage) {
        loadingDialog.dismiss();
        // The view may be gone by the time a reply arrives.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        pageCount = totalPage;
        // Page 1 refills lives in place and hands that same list back to the adapter, so lives
        // stays the adapter's data.
        if (page == 1) {
            lives.clear();
            lives.addAll(list);
            adapter.setNewData(lives);
        } else {
            // addData appends to the adapter's list, which is lives itself, so onItemClick
            // positions keep matching.
            adapter.addData(list);
        }
        // The footer state follows the reply. With pageCount 3, pages 1 and 2 leave load-more open
        // and page 3 ends it.
        if (page < pageCount) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showError(String errorMessage) {
        loadingDialog.dismiss();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // A tap on the failed footer asks for the page again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
        ToastUtils.showToast(context, errorMessage);
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
        // Offline nothing was loaded: a tap on the failed footer asks for the page again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Only the id is passed; unlike HomeFragment's course taps, no type goes into the bundle.
        bundle.putInt("id", lives.get(position).getId());
        Navigator.startActivityWithBundle(getActivity(), LiveDetailActivity.class, bundle);
    }
}
