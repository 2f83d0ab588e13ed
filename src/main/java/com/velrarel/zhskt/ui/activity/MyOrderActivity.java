/*
 * Shows the user's orders as a paged list, with pull-to-refresh and load-more. initViews builds
 * the list and asks the presenter for page 1; onRefresh asks for page 1 again, and
 * onLoadMoreRequested asks for the next page while one remains. The presenter answers through
 * showOrders, showError or onRequestComplete. The last two undo the page step of a failed
 * load-more. page, totalPages and orderList are the shared state. Clicks on an order row open its
 * detail, and clicks on a row's child view open the class the order is for.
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
import com.velrarel.zhskt.model.entity.OrderBean;
import com.velrarel.zhskt.presenter.OrderListPresenter;
import com.velrarel.zhskt.ui.adapter.OrderListAdapter;
import com.velrarel.zhskt.ui.dialog.OrderListContract;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.CustomLoadMoreView;
import com.velrarel.zhskt.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged order list with pull-to-refresh and load-more. The presenter answers each loadOrders call
 * through showOrders, showError or onRequestComplete.
 */
public class MyOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, OrderListContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private OrderListAdapter adapter;
    private OrderListPresenter presenter;

    /**
     * The adapter is built over this list and setNewData passes it again, so adapter positions
     * index into it in the click handlers.
     */
    private List<OrderBean> orderList = new ArrayList<>();

    /**
     * page is 1-based and is the page most recently requested; totalPages is the count from the
     * last non-empty response.
     */
    private int page = 1;
    private int totalPages = 1;

    private List<OrderBean> cachedOrders = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.onPageResume();
    }

    @Override
    public void initViews() {
        getToolbarTitle().setText(R.string.my_order);

        presenter = new OrderListPresenter();
        // The view must be attached before the first loadOrders call at the end of initViews, so
        // that the presenter has something to report to.
        presenter.attachView(this);

        // 刷新监听。
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new OrderListAdapter(R.layout.item_order, orderList);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setLoadMoreView(new CustomLoadMoreView());

        recyclerView.setNestedScrollingEnabled(false);
        LoadingView loadingView = new LoadingView(this);
        loadingView.showState(R.mipmap.icon_no_order, "还没有任何订单，赶快去学习吧～");
        // The empty view shows an icon and an empty-state message whenever the adapter has no
        // orders.
        adapter.setEmptyView(loadingView);

        loadingDialog.show();
        presenter.loadOrders(page);
    }

    @Override
    public void showOrders(List<OrderBean> list, int total) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // An empty first page clears the list and returns before totalPages is set, so the
        // previous total stays.
        if (page == 1 && (list == null || list.size() == 0)) {
            orderList.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        totalPages = total;
        if (page == 1) {
            orderList.clear();
            orderList.addAll(list);
            adapter.setNewData(orderList);
            adapter.loadMoreComplete();
            // If the server reports a single page, load-more is ended at once and the footer will
            // not ask for page 2.
            if (total == 1) {
                adapter.loadMoreEnd();
            }
        } else {
            // Later pages are appended after what is already shown.
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // Offline nothing was loaded: a tap on the failed footer asks for the page again.
        if (page > 1) {
            // For example, the load of page 3 fails: page goes back to 2, so the next load-more
            // request increments it to 3 and asks for page 3 again.
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showError(String message) {
        loadingDialog.dismiss();
        ToastUtils.showToast(context, message);
        // refreshLayout is stopped only while the bound views are still set.
        if (recyclerView != null) {
            refreshLayout.setRefreshing(false);
        }
        // A tap on the failed footer asks for the page again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        loadingDialog.show();
        // A refresh restarts paging, and showOrders then replaces the list instead of appending to
        // it.
        page = 1;
        presenter.loadOrders(page);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", orderList.get(position).getId());
        // class_type is added only for c_type 1 or 2; a null or other value sends just the id.
        if (orderList.get(position).getC_type() != null && (orderList.get(position).getC_type() == 1 || orderList.get(position).getC_type() == 2))
            bundle.putInt("class_type", orderList.get(position).getC_type());
        Navigator.startActivityWithBundle(this, OrderDetailActivity.class, bundle);
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with page 2 of 3, page becomes 3 and is requested; at page 3 of 3,
        // load-more ends instead.
        if (page < totalPages) {
            page++;
            presenter.loadOrders(page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The child click passes the order's type_id, not its own id as onItemClick does.
        bundle.putInt("id", orderList.get(position).getType_id());
        // getC_type is boxed and may be null, as in onItemClick: "type" is then not passed.
        if (orderList.get(position).getC_type() != null)
            bundle.putInt("type", orderList.get(position).getC_type());
        // c_type 1 opens ClassDetailActivity; any other value, or none, opens AudioClassActivity.
        if (Integer.valueOf(1).equals(orderList.get(position).getC_type())) {
            Navigator.startActivityWithBundle(this, ClassDetailActivity.class, bundle);
        } else {
            Navigator.startActivityWithBundle(this, AudioClassActivity.class, bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }
}
