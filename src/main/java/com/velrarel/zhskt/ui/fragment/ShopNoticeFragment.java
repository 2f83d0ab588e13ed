/*
 * Lists notices of type 0 in pages through a ShopNoticePresenter, which calls back showShopNotice,
 * showError or onRequestComplete. page and totalPages hold the paging state. onRefresh resets page
 * to 1, onLoadMoreRequested advances it while pages remain, and showShopNotice replaces the list
 * on page 1 and appends on later pages. The notices list is shared with the adapter, so it is
 * changed in place and the adapter is then notified. detailOpened links onItemClick to onResume,
 * so the list reloads once after a detail screen closes.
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
import com.velrarel.zhskt.model.entity.ShopNoticeBean;
import com.velrarel.zhskt.presenter.ShopNoticePresenter;
import com.velrarel.zhskt.ui.activity.NoticeDetailActivity;
import com.velrarel.zhskt.ui.adapter.NoticeAdapter;
import com.velrarel.zhskt.ui.dialog.ShopNoticeContract;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The notice list (type 0) of the message centre, paged, with pull-to-refresh. Each load posts the
 * ShopNoticeBean, whose unread counts the activity shows on its tab. A tapped notice opens
 * NoticeDetailActivity, which marks it read; the list is reloaded on the way back.
 */
public class ShopNoticeFragment extends BaseFragment implements ShopNoticeContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private NoticeAdapter adapter;
    private ShopNoticePresenter presenter;
    private List<ShopNoticeBean.Notice> notices = new ArrayList<>();
    /**
     * The page last requested. showShopNotice reads it to choose between replacing and appending,
     * so it must be set before the request goes out.
     */
    private int page = 1;
    /**
     * Taken from last_page of every response. It starts at 1, so a load-more request before the
     * first response simply ends the footer.
     */
    private int totalPages = 1;
    private boolean detailOpened;

    public static ShopNoticeFragment newInstance() {
        return new ShopNoticeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_notice;
    }

    @Override
    protected void initViews() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the notices list itself. That is why the code edits this list and
        // calls notifyDataSetChanged instead of handing the adapter new data.
        adapter = new NoticeAdapter(R.layout.item_notice, notices);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        LoadingView loadingView = new LoadingView(getActivity());
        loadingView.showState(R.mipmap.icon_no_notice, "还没有任何消息～");
        adapter.setEmptyView(loadingView);

        // The presenter is created here, so initViews must have run before onRefresh or a
        // load-more request can work.
        presenter = new ShopNoticePresenter();
        presenter.attachView(this);
    }

    @Override
    protected void loadData() {
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so only the first resume after a tap reloads.
        // Other resumes, such as returning from the background, keep the list as it is.
        if (detailOpened) {
            detailOpened = false;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes showShopNotice clear the list before adding, so a refresh
        // replaces the items rather than duplicating them.
        page = 1;
        presenter.loadShopNotice(page, 0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with last_page 3, load more requests pages 2 and then 3. On the next call page
        // equals totalPages, and the footer is told there is no more.
        if (page < totalPages) {
            page++;
            presenter.loadShopNotice(page, 0);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showShopNotice(ShopNoticeBean shopNoticeBean) {
        refreshLayout.setRefreshing(false);
        // Posted for every response, later pages included, before the list changes. Any subscriber
        // therefore sees the newest counts after both a refresh and a load more.
        EventBus.getDefault().post(shopNoticeBean);
        totalPages = shopNoticeBean.getLast_page();
        if (page == 1) {
            notices.clear();
        }
        notices.addAll(shopNoticeBean.getList());
        adapter.notifyDataSetChanged();
        // loadMoreComplete ends the footer's loading state first. loadMoreEnd then switches it to
        // the no-more state once the last page is in, for example page 3 of 3.
        adapter.loadMoreComplete();
        if (page >= totalPages) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showError(String msg) {
        refreshLayout.setRefreshing(false);
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void onRequestComplete() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", notices.get(position).getId());
        // position indexes notices directly because the adapter shows that same list. The flag is
        // set before the activity starts, so the onResume on return reloads the list.
        detailOpened = true;
        Navigator.startActivityWithBundle(getActivity(), NoticeDetailActivity.class, bundle);
    }
}
