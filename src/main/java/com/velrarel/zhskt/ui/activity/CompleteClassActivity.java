/*
 * Shows the user's completed courses as a paged list with pull to refresh and load more. page is
 * the page last asked for, and totalPages comes from the latest non-empty answer. initViews and
 * onRefresh request page 1, onLoadMoreRequested moves page forward while it is below totalPages,
 * and the two failure callbacks move it back. showClasses replaces the list for page 1 and appends
 * for later pages. A tap opens the video or audio screen for that course.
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
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.presenter.CompleteClassPresenter;
import com.velrarel.zhskt.ui.adapter.CompleteClassAdapter;
import com.velrarel.zhskt.ui.dialog.CompleteClassContract;
import com.velrarel.zhskt.util.AppState;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.velrarel.zhskt.widget.LoadingView;
import com.velrarel.zhskt.widget.floatwindow.manager.FloatWindowManager;

import java.util.ArrayList;
import java.util.List;

public class CompleteClassActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, CompleteClassContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private CompleteClassPresenter presenter;
    private List<ClassBean> classList = new ArrayList<>();
    private CompleteClassAdapter adapter;
    /**
     * Raised before a load-more request is sent, so while that request is pending it already names
     * the page in flight; lowered again if the request fails.
     */
    private int page = 1;
    /**
     * Starts at 1, so load more stays off until the first page reports a larger total.
     */
    private int totalPages = 1;
    /**
     * Holds only the most recent non-empty page, which is passed to addData as the batch to
     * append.
     */
    private List<ClassBean> loadedClasses = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();

        // pageSize 1 hides the floating audio window and 2 shows it. Other values, or no "audio"
        // window, change nothing.
        if(AppState.audioFloatState == 1){
            if(FloatWindowManager.get("audio")!=null){
                FloatWindowManager.get("audio").hide();
            }
        }else if(AppState.audioFloatState == 2){
            if(FloatWindowManager.get("audio")!=null){
            FloatWindowManager.get("audio").show();
            MyApplication.showFloatWindow();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_class;
    }

    @Override
    public void initViews() {
        getToolbarTitle().setText("完成课程");
        presenter = new CompleteClassPresenter();
        presenter.attachView(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CompleteClassAdapter(R.layout.item_order, classList);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setLoadMoreView(new SimpleLoadMoreView());

        LoadingView loadingView = new LoadingView(this);
        loadingView.showState(R.mipmap.icon_no_order, "还没有完成课程，赶快去学习吧～");
        adapter.setEmptyView(loadingView);

        loadingDialog.show();
        presenter.loadClasses(page);
    }

    @Override
    public void showClasses(List<ClassBean> classBeanList, int totalPages) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A null or empty page 1 clears the shown list; an empty later page keeps it and ends
        // load-more. totalPages keeps its previous value.
        if (classBeanList == null || classBeanList.size() == 0) {
            if (page > 1) {
                adapter.loadMoreEnd();
                return;
            }
            classList.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        loadedClasses.clear();
        loadedClasses.addAll(classBeanList);
        // Updated only by a non-empty answer; for example, page 1 of 3 sets it to 3, which lets
        // load more ask for pages 2 and 3.
        this.totalPages = totalPages;
        if (page == 1) {
            classList.clear();
            classList.addAll(classBeanList);
            adapter.notifyDataSetChanged();
        } else {
            // Appends the new page below the rows already shown, then returns the footer to idle
            // for the next scroll.
            adapter.addData(loadedClasses);
            adapter.loadMoreComplete();
        }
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
        loadingDialog.show();
        // Resetting to 1 makes showClasses replace the list rather than append to it; the answer
        // then updates totalPages.
        page = 1;
        presenter.loadClasses(page);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes classList, the same list the adapter shows.
        bundle.putInt("id", classList.get(position).getCid());
        bundle.putInt("type", classList.get(position).getGoods_type());
        if (classList.get(position).getGoods_type() == 1) {
            Navigator.startActivityWithBundle(this, ClassDetailActivity.class, bundle);
        } else {
            Navigator.startActivityWithBundle(this, AudioClassActivity.class, bundle);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With page 2 of 3 shown, the next request asks for page 3; at page 3 of 3 no request is
        // sent and the footer shows its end state.
        if (page < totalPages) {
            page++;
            presenter.loadClasses(page);
        } else {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
        }
    }
}
