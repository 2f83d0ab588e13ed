/*
 * Connects one tab's point records to IntegralPresenter. loadData, refresh and load-more all call
 * loadIntegrals with the shared page counter and the tab's type. The presenter answers through
 * showIntegral, showError or onRequestComplete. The counter moves forward before a later-page
 * request and back when that request fails, so the failed page can be asked for again.
 */
package com.velrarel.zhskt.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseFragment;
import com.velrarel.zhskt.model.entity.IntegralBean;
import com.velrarel.zhskt.presenter.IntegralPresenter;
import com.velrarel.zhskt.ui.adapter.IntegralDetailAdapter;
import com.velrarel.zhskt.ui.dialog.IntegralContract;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.CustomLoadMoreView;

/**
 * One tab of the points detail: the integralList entries of its type, a page at a time. Page 1,
 * on first show or pull-to-refresh, replaces the list (and reopens load-more); later pages are
 * appended until last_page.
 */
public class IntegralDetailFragment extends BaseFragment implements IntegralContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private IntegralPresenter presenter;
    private IntegralDetailAdapter adapter;
    /**
     * The tab position given to newInstance, passed to the presenter unchanged as the record type.
     */
    private int type;
    private int page = 1;
    /**
     * Starts at 1, so a load-more before the first reply shows the end footer at once. Every reply
     * overwrites it with last_page.
     */
    private int pageCount = 1;

    public static IntegralDetailFragment newInstance(int position) {
        IntegralDetailFragment fragment = new IntegralDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_detail;
    }

    @Override
    protected void initViews() {
        type = getArguments().getInt("type");
        presenter = new IntegralPresenter();
        presenter.attachView(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; the first page arrives through setNewData.
        adapter = new IntegralDetailAdapter(R.layout.item_integral_detail, null);
        recyclerView.setAdapter(adapter);
        // The adapter calls onLoadMoreRequested as the list reaches its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
    }

    @Override
    protected void loadData() {
        loadingDialog.show();
        // Uses whatever page holds at this point, which is 1 on the first show.
        presenter.loadIntegrals(page, type);
    }

    @Override
    public void showIntegral(IntegralBean integralBean) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // pageCount is taken from every reply, so a total that changes between pages moves the
        // load-more limit.
        pageCount = integralBean.getLast_page();
        if (page == 1) {
            adapter.setNewData(integralBean.getList());
        } else {
            adapter.addData(integralBean.getList());
            // Only appended pages close the loading footer; page 1 needs no footer call.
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
    public void onRefresh() {
        page = 1;
        presenter.loadIntegrals(page, type);
    }

    @Override
    public void onLoadMoreRequested() {
        // With last_page 3, pages 2 and 3 are requested. The next request after page 3 shows the
        // end footer instead.
        if (page < pageCount) {
            page++;
            presenter.loadIntegrals(page, type);
        } else {
            adapter.loadMoreEnd();
        }
    }
}
