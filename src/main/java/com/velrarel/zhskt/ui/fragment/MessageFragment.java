/*
 * Shows a paged, pull-to-refresh list of messages with a category filter, price or heat ordering,
 * and a dropdown popup of categories. initViews builds both adapters over the fragment's own lists
 * and creates the two presenters. onViewCreated then uses those presenters to request the
 * categories and the first page, and the presenters answer through showClassCates, showMessages,
 * showError and onRequestComplete. The filter fields (categoryId, priceOrder, heatOrder) and
 * paging fields (page, totalPages) are read by loadMessages on every request, so each tap sets the
 * fields first and then calls onRefresh. Taps in the popup are routed back through the header
 * views' own click handling.
 */
package com.velrarel.zhskt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseFragment;
import com.velrarel.zhskt.model.entity.AlphaBgBean;
import com.velrarel.zhskt.model.entity.ClassCateBean;
import com.velrarel.zhskt.model.entity.MessageListBean;
import com.velrarel.zhskt.presenter.ArticleCategoryPresenter;
import com.velrarel.zhskt.presenter.MessageListPresenter;
import com.velrarel.zhskt.ui.activity.MessageDetailActivity;
import com.velrarel.zhskt.ui.activity.SearchMessageActivity;
import com.velrarel.zhskt.ui.adapter.MessageItemAdapter;
import com.velrarel.zhskt.ui.adapter.MessageKindAdapter;
import com.velrarel.zhskt.ui.dialog.ArticleCategoryContract;
import com.velrarel.zhskt.ui.dialog.MessageListContract;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        ArticleCategoryContract.View, MessageListContract.View {
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.iv_all)
    AppCompatImageView ivAll;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price_up_arrow)
    AppCompatImageView ivPriceUpArrow;
    @BindView(R.id.iv_price_down_arrow)
    AppCompatImageView ivPriceDownArrow;
    @BindView(R.id.tv_heat)
    TextView tvHeat;
    @BindView(R.id.iv_heat_up_arrow)
    AppCompatImageView ivHeatUpArrow;
    @BindView(R.id.iv_heat_down_arrow)
    AppCompatImageView ivHeatDownArrow;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_heat)
    LinearLayout llHeat;

    private PopupWindow popupWindow;
    private View popupView;
    private MessageKindAdapter kindAdapter;
    private MessageItemAdapter itemAdapter;

    private ArticleCategoryPresenter articleCategoryPresenter;
    private MessageListPresenter messagePresenter;
    private List<ClassCateBean> classCateList = new ArrayList<>();
    /**
     * Either empty, "asc" or "desc"; after any header tap at most one of priceOrder and heatOrder
     * is non-empty, because each header branch clears the other and the category header clears
     * both.
     */
    private String priceOrder = "";//价格排序
    private String heatOrder = "";//热度排序
    private int categoryId = 0;//分类id
    /**
     * Direction the next price tap picks: 0 gives "asc" and moves to 1, 1 gives "desc" and moves
     * back to 0, so taps go asc, desc, asc. The other headers never reset it, so the cycle resumes
     * where it stopped.
     */
    private int priceState = 0;
    /**
     * Same two-state cycle for heat, likewise kept across taps on the other headers.
     */
    private int heatState = 0;
    /**
     * 1-based page last requested; a failure on a later page rolls it back by one so the same page
     * is asked for again.
     */
    private int page = 1;// 显示页码
    /**
     * Changed only by non-empty responses; onLoadMoreRequested stops once page reaches it.
     */
    private int totalPages = 1;// 总页数
    private List<MessageListBean> messageList = new ArrayList<>();

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    /**
     * Uses the presenters that initViews creates, so initViews must already have run for this view
     * or both calls fail on null.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        articleCategoryPresenter.loadArticleCategories();
        loadMessages();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Shows the blocking loading dialog, which showMessages, showError and onRequestComplete each
     * dismiss. The request uses the current category, orders and page, with an empty string as the
     * fourth argument.
     */
    private void loadMessages() {
        loadingDialog.show();
        messagePresenter.loadMessages(categoryId, priceOrder, heatOrder, "", page);
    }

    @Override
    public void initViews() {
        //刷新
        refreshLayout.setOnRefreshListener(this);
        // 设置下拉刷新按钮的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        //popupWindow
        popupView = LayoutInflater.from(context).inflate(R.layout.layout_message_recycler, null, false);
        // The popup content is inflated once here and later wrapped by showPopup; its category
        // list shares classCateList with kindAdapter, so showClassCates only refills that list and
        // notifies.
        RecyclerView kindRecycler = popupView.findViewById(R.id.recycler_kind);
        kindRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        kindAdapter = new MessageKindAdapter(R.layout.item_message_kind, classCateList);
        kindRecycler.setAdapter(kindAdapter);
        kindAdapter.setOnItemClickListener(this);
        // Every popup control goes to onClick, which dismisses the popup before acting; ll_top has
        // no case there, so tapping it only closes the popup.
        popupView.findViewById(R.id.ll_top).setOnClickListener(this);
        popupView.findViewById(R.id.rl_pop_search).setOnClickListener(this);
        popupView.findViewById(R.id.ll_pop_price).setOnClickListener(this);
        popupView.findViewById(R.id.ll_pop_heat).setOnClickListener(this);
        // 设置列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // itemAdapter is built on messageList, the same list onItemClick indexes into to find the
        // tapped message's id.
        itemAdapter = new MessageItemAdapter(R.layout.item_message_list, messageList);
        recyclerView.setAdapter(itemAdapter);
        // 监听item
        itemAdapter.setOnItemClickListener(this);
        // 监听加载
        itemAdapter.setOnLoadMoreListener(this, recyclerView);
        // 当数据为空设置显示界面
        LoadingView loadingView = new LoadingView(getActivity());
        loadingView.showState(R.mipmap.icon_no_notice, "还没有任何资讯～");
        itemAdapter.setEmptyView(loadingView);

        messagePresenter = new MessageListPresenter();
        messagePresenter.attachView(this);
        articleCategoryPresenter = new ArticleCategoryPresenter();
        articleCategoryPresenter.attachView(this);
    }

    @OnClick({R.id.ll_all, R.id.ll_price, R.id.ll_heat, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
                // classCateList stays empty until the first showClassCates call, which always adds
                // at least the "全部" entry, so an empty list means the category request has not
                // answered yet.
                if (classCateList.size() == 0) {
                    ToastUtils.showToast(context, "分类数据正在请求，请稍后再试");
                    return;
                }
                // 全部
                tvAll.setTextColor(getResources().getColor(R.color.select_blue));
                tvPrice.setTextColor(getResources().getColor(R.color.text_not_select));
                tvHeat.setTextColor(getResources().getColor(R.color.text_not_select));
                ivAll.setImageResource(R.mipmap.icon_blue_down);
                ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                // The category header drops any price or heat ordering but does not reload; the
                // reload comes when a category is picked in the popup, through onItemClick.
                // priceState and heatState are kept.
                priceOrder = "";
                heatOrder = "";
                showPopup();
                break;
            case R.id.ll_price:
                // 价格
                ivAll.setImageResource(R.mipmap.icon_gray_down_arrow);
                tvPrice.setTextColor(getResources().getColor(R.color.select_blue));
                tvAll.setTextColor(getResources().getColor(R.color.text_not_select));
                tvHeat.setTextColor(getResources().getColor(R.color.text_not_select));
                ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                // Marks load-more finished for the list in the old ordering, so no further pages
                // of it are requested while page 1 of the new ordering loads.
                itemAdapter.loadMoreComplete();
                itemAdapter.loadMoreEnd();
                heatOrder = "";
                // For example, a first tap sends "asc" with the up arrow blue, a second sends
                // "desc" with the down arrow blue, and a third sends "asc" again.
                if (priceState == 0) {
                    priceOrder = "asc";
                    ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                    ivPriceUpArrow.setImageResource(R.mipmap.icon_blue_up);
                    priceState = 1;
                } else if (priceState == 1) {
                    priceOrder = "desc";
                    ivPriceDownArrow.setImageResource(R.mipmap.icon_blue_down);
                    ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                    priceState = 0;
                }
                onRefresh();
                break;
            case R.id.ll_heat:
                // 热度
                tvHeat.setTextColor(getResources().getColor(R.color.select_blue));
                tvAll.setTextColor(getResources().getColor(R.color.text_not_select));
                tvPrice.setTextColor(getResources().getColor(R.color.text_not_select));
                ivAll.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                itemAdapter.loadMoreComplete();
                itemAdapter.loadMoreEnd();
                priceOrder = "";
                // Same alternation as price; the else branch takes every state other than 0.
                if (heatState == 0) {
                    heatOrder = "asc";
                    ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                    ivHeatUpArrow.setImageResource(R.mipmap.icon_blue_up);
                    heatState = 1;
                } else {
                    heatOrder = "desc";
                    ivHeatDownArrow.setImageResource(R.mipmap.icon_blue_down);
                    ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                    heatState = 0;
                }
                onRefresh();
                break;
            case R.id.ll_search:
                // 搜索
                Navigator.startActivityWithAnim(getActivity(), SearchMessageActivity.class);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // popupWindow is non-null here because these views are only visible after showPopup has
        // created it. Dismissing also runs the dismiss listener, which posts the event that clears
        // the background.
        popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.rl_pop_search:
                // 搜索
                Navigator.startActivityWithAnim(getActivity(), SearchMessageActivity.class);
                break;
            case R.id.ll_pop_price:
                // 价格
                llPrice.performClick();
                break;
            case R.id.ll_pop_heat:
                // 热度
                llHeat.performClick();
                break;
        }
    }

    @Override
    public void showClassCates(List<ClassCateBean> classCateBeanList) {
        // A synthetic first entry with id 0, the same as categoryId's initial value, stands for no
        // category filter and starts selected.
        ClassCateBean classCateBean = new ClassCateBean();
        classCateBean.setId(0);
        classCateBean.setTitle("全部");
        classCateBean.setCheck(true);
        // Clearing first keeps a repeated response from duplicating entries.
        classCateList.clear();
        classCateList.add(classCateBean);
        classCateList.addAll(classCateBeanList);
        kindAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessages(List<MessageListBean> messageListBeanList, int totalPages) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // An empty or null response clears the whole list on any page and leaves totalPages and
        // the load-more state unchanged.
        if (messageListBeanList == null || messageListBeanList.size() == 0) {
            messageList.clear();
            itemAdapter.notifyDataSetChanged();
        } else {
            this.totalPages = totalPages;
            // Page 1 replaces the list. With totalPages 1, load-more ends at once; with totalPages
            // 3 it stays open for onLoadMoreRequested.
            if (page == 1) {
                messageList.clear();
                messageList.addAll(messageListBeanList);
                itemAdapter.setNewData(messageList);
                itemAdapter.loadMoreComplete();
                if (totalPages == 1) {
                    itemAdapter.loadMoreEnd();
                }
            } else {
                // Later pages are appended through the adapter; because setNewData was given
                // messageList itself, the new items land in the list that onItemClick reads.
                itemAdapter.addData(messageListBeanList);
                itemAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Stops the loading dialog and refresh spinner. The list is left as it was.
     */
    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // Offline nothing was loaded: a tap on the failed footer asks for the page again.
        if (page > 1) {
            page--;
            itemAdapter.loadMoreFail();
        }
    }

    @Override
    public void showError(String errResult) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A tap on the failed footer asks for the page again.
        if (page > 1) {
            page--;
            itemAdapter.loadMoreFail();
        }
        ToastUtils.showToast(context, errResult);
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalPages 3, successive calls load pages 2 and 3, and the next call ends load-more
        // without any request.
        if (page < totalPages) {
            page++;
            loadMessages();
        } else {
            itemAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Only page is reset; totalPages keeps its old value until the page-1 response arrives.
        // Swipes, header taps and category picks all reload through here.
        page = 1;
        loadMessages();
    }

    private void showPopup() {
        // Built on the first category-header tap and reused afterwards, so the dismiss listener is
        // registered once. The fourth constructor argument makes it focusable, and with the
        // background and outside-touchable flags a touch outside closes it.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.theme_gray));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOnDismissListener(() -> hidePopupBackground());
        }
        popupWindow.showAsDropDown(llAll);
        // This AlphaBgBean(1) post and the AlphaBgBean(0) post on dismiss bracket each showing of
        // the popup for whatever subscribes on the default EventBus.
        EventBus.getDefault().post(new AlphaBgBean(1));
    }

    /**
     * 隐藏阴影
     */
    private static void hidePopupBackground() {
        EventBus.getDefault().post(new AlphaBgBean(0));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters report to this one listener, so the adapter's identity decides whether a
        // category or a message was tapped.
        if (adapter == kindAdapter) {
            // 分类
            tvAll.setText(classCateList.get(position).getTitle());
            categoryId = classCateList.get(position).getId();
            // 更新状态列表
            for (int i = 0; i < classCateList.size(); i++) {
                if (i == position) {
                    classCateList.get(i).setCheck(true);
                } else {
                    classCateList.get(i).setCheck(false);
                }
            }
            kindAdapter.notifyDataSetChanged();
            // popupWindow exists here because kindAdapter's rows are only visible inside it.
            popupWindow.dismiss();
            onRefresh();
        } else {
            // 跳转
            Bundle bundle = new Bundle();
            // The detail screen receives the message id under the key "id".
            bundle.putInt("id", messageList.get(position).getId());
            Navigator.startActivityWithBundle(getActivity(), MessageDetailActivity.class, bundle);
        }
    }
}
