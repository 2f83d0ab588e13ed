/*
 * Shows a paged two-column grid of classes that can be sorted by price or heat and narrowed by a
 * category picked in a popup with up to three columns. Every list fetch goes through
 * presenter.searchClasses with the current categoryId, an optional "type,order" sort string, page
 * and pageSize. The answer arrives in showClasses, or in showError or onRequestComplete, which
 * step page back after a failed next-page load. The category tree arrives in showClassCates and
 * fills the first column. Picking an entry with children fills the next column; picking a leaf or
 * a "全部" row sets categoryId and reloads from page 1.
 */
package com.velrarel.zhskt.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseFragment;
import com.velrarel.zhskt.model.entity.AlphaBgBean;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.entity.ClassCateBean;
import com.velrarel.zhskt.presenter.CateListPresenter;
import com.velrarel.zhskt.presenter.ClassSearchPresenter;
import com.velrarel.zhskt.ui.activity.AudioClassActivity;
import com.velrarel.zhskt.ui.activity.ClassDetailActivity;
import com.velrarel.zhskt.ui.activity.SearchActivity;
import com.velrarel.zhskt.ui.adapter.CateItemAdapter;
import com.velrarel.zhskt.ui.adapter.GoodClassAdapter;
import com.velrarel.zhskt.ui.dialog.ClassCateListContract;
import com.velrarel.zhskt.ui.dialog.ClassSearchContract;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.CustomLoadMoreView;
import com.velrarel.zhskt.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Class list screen: a two-column grid of classes that can be sorted by price or heat and filtered
 * through a three-level category popup. Fetching goes through ClassSearchPresenter (list) and
 * CateListPresenter (categories), and results come back through the View callbacks below.
 */
public class ClassFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, ClassSearchContract.View, ClassCateListContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    /**
     * Shown before each fetch started by a tap, refresh or category pick, and dismissed in
     * showClasses, showError and onRequestComplete; loadNextPage does not show it.
     */
    private LoadingDailog ownLoadingDialog;
    /**
     * Backing list handed to the grid adapter in initViews. showClasses clears and refills it on
     * page 1, and onItemClick reads the tapped entry from it by position.
     */
    private List<ClassBean> classList = new ArrayList<>();
    /**
     * page is the last page requested and starts at 1. totalPages comes from the latest non-empty
     * result and bounds loadNextPage. pageSize is sent unchanged with every request.
     */
    private int page = 1, pageSize = 10, totalPages = 1;
    /**
     * Holds only the most recent non-empty page given to showClasses; it is replaced on each
     * result, not accumulated.
     */
    private List<ClassBean> allClasses = new ArrayList<>();
    private GoodClassAdapter adapter;
    private ClassSearchPresenter presenter;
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
    /**
     * Empty means no sort, and onRefresh and loadNextPage then send a null sort. It is set to
     * "price" or "hot" by the sort headers and cleared by a tap on ll_all or by reloadClasses.
     */
    private String sortType = "";
    /**
     * Direction sent with the price sort, "down" or "up". A tap on ll_all resets it to "down"
     * while priceToggle keeps its value.
     */
    private String priceOrder = "down";
    private String heatOrder = "down";
    private int priceToggle = 0;//0表示下次点击显示下箭头，1表示下次点击显示上箭头
    private int heatToggle = 0; //0表示下次点击显示下箭头，1表示下次点击显示上箭头
    private PopupWindow popupWindow;
    private CateListPresenter catePresenter;
    private List<ClassCateBean> cateList = new ArrayList<>();
    private View menuView;
    private RelativeLayout firstMenu;
    private TextView firstName;
    private TextView firstBottom;
    private RelativeLayout secondMenu;
    private TextView secondName;
    private TextView secondBottom;
    private RelativeLayout thirdMenu;
    private TextView thirdName;
    private TextView thirdBottom;
    private RecyclerView firstRecycler;
    private RecyclerView secondRecycler;
    private RecyclerView thirdRecycler;
    private CateItemAdapter firstAdapter;
    private CateItemAdapter secondAdapter;
    private CateItemAdapter thirdAdapter;

    /**
     * Backing lists for the three popup columns. Each holds a synthetic "全部" entry at index 0
     * followed by real categories, so position p > 0 maps to entry p-1 of the list it was built
     * from.
     */
    private List<ClassCateBean> firstCates = new ArrayList<>();
    private List<ClassCateBean> secondCates = new ArrayList<>();
    private List<ClassCateBean> thirdCates = new ArrayList<>();
    /**
     * Positions last tapped in each column, -1 until then. The second and third column handlers
     * read the indices of the columns before them to build categoryId.
     */
    private int firstIndex = -1;
    private int secondIndex = -1;
    private int thirdIndex = -1;
    //分类id加层级，格式为"id,层级"
    private String categoryId = null;
    private String pendingFilter = null;
    /**
     * Sort string last sent by a price or heat tap, such as "price,down". onRefresh and
     * loadNextPage reuse it while sortType is non-empty, so later pages keep the same order.
     */
    private String sortParam;
    /**
     * Set by onRequestComplete. While it is true, tapping ll_all or pulling to refresh retries
     * loadCates.
     */
    private boolean cateLoadFailed = false;

    /**
     * Creates the fragment with no arguments; all state starts from the field defaults.
     */
    public static ClassFragment newInstance() {
        return new ClassFragment();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Relies on initViews having already set ownLoadingDialog and presenter. The first fetch has
        // no category and no sort, and starts at page 1.
        ownLoadingDialog.show();
        presenter.searchClasses(null, null, null, page, pageSize);
    }

    /**
     * Registers with EventBus here and unregisters in onDestroy, so onMessageEvent gets posts for
     * the whole fragment lifetime, even while no view is bound.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every Integer posted on the bus, on the main thread. Only the value 100 acts,
     * scrolling the grid to its first item. The null check covers a post that arrives while the
     * grid is not bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        if (event == 100) {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Builds the loading dialog, the popup content with its three column adapters, the class grid
     * with paging and an empty view, and both presenters. The popup views are inflated here but
     * placed in a PopupWindow only by showMenu, so the column adapters can receive categories
     * before the popup is ever opened.
     */
    @Override
    public void initViews() {
        ownLoadingDialog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        // Inflated with no parent because it later becomes a PopupWindow's content, not part of
        // this fragment's layout.
        menuView = LayoutInflater.from(context).inflate(R.layout.layout_class_menu, null, false);
        firstMenu = menuView.findViewById(R.id.rl_first_menu);
        firstName = menuView.findViewById(R.id.tv_first_name);
        firstBottom = menuView.findViewById(R.id.tv_first_bottom);
        secondMenu = menuView.findViewById(R.id.rl_second_menu);
        secondName = menuView.findViewById(R.id.tv_second_name);
        secondBottom = menuView.findViewById(R.id.tv_second_bottom);
        thirdMenu = menuView.findViewById(R.id.rl_third_menu);
        thirdName = menuView.findViewById(R.id.tv_third_name);
        thirdBottom = menuView.findViewById(R.id.tv_third_bottom);
        firstRecycler = menuView.findViewById(R.id.recycler_view);
        secondRecycler = menuView.findViewById(R.id.second_recycler_view);
        thirdRecycler = menuView.findViewById(R.id.third_recycler_view);
        firstMenu.setOnClickListener(this);
        secondMenu.setOnClickListener(this);
        thirdMenu.setOnClickListener(this);
        firstRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        firstAdapter = new CateItemAdapter(R.layout.item_class_cate, firstCates);
        firstRecycler.setAdapter(firstAdapter);
        firstAdapter.setOnItemClickListener(this);
        secondRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        secondAdapter = new CateItemAdapter(R.layout.item_class_cate, secondCates);
        secondRecycler.setAdapter(secondAdapter);
        secondAdapter.setOnItemClickListener(this);
        thirdRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        thirdAdapter = new CateItemAdapter(R.layout.item_class_cate, thirdCates);
        thirdRecycler.setAdapter(thirdAdapter);
        thirdAdapter.setOnItemClickListener(this);
        firstIndex = 0;
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The grid adapter shares classList. onItemClick tells this adapter apart from the three
        // column adapters by reference.
        adapter = new GoodClassAdapter(R.layout.item_good_class, classList, 101);
        adapter.setMode(1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Scrolling to the end of the grid calls onLoadMoreRequested; the footer is drawn by
        // CustomLoadMoreView.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);

        // Shown by the adapter while classList is empty, which is what showClasses leaves after an
        // empty result.
        LoadingView loadingView = new LoadingView(getActivity());
        loadingView.showState(R.mipmap.icon_no_class, "暂无课程");
        adapter.setEmptyView(loadingView);
        presenter = new ClassSearchPresenter();
        presenter.attachView(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        catePresenter = new CateListPresenter();
        catePresenter.attachView(this);
        // Called only after attachView, so the result can reach showClassCates or onRequestComplete.
        catePresenter.loadCates();

    }

    /**
     * Creates the popup once, full width, focusable and with menuView as content, and reuses it on
     * later taps, so column state and check marks persist between openings. Opening posts
     * AlphaBgBean(1), and every dismissal posts AlphaBgBean(0) through restoreBackground, so bus
     * subscribers receive matching open and close events.
     */
    private void showMenu() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.theme_gray));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOnDismissListener(() -> restoreBackground());
        }
        popupWindow.showAsDropDown(llAll);
        EventBus.getDefault().post(new AlphaBgBean(1));
    }

    private static void restoreBackground() {
        EventBus.getDefault().post(new AlphaBgBean(0));
    }

    /**
     * Handles the four bound header views. ll_all highlights the category header, greys both sort
     * headers and opens the popup without fetching; the list is reloaded only when a category is
     * picked. ll_price and ll_heat restart from page 1 with the current categoryId and a
     * "type,order" sort. rl_search opens the search screen.
     */
    @OnClick({R.id.ll_all, R.id.rl_search, R.id.ll_price, R.id.ll_heat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
                tvAll.setTextColor(getResources().getColor(R.color.select_blue));
                tvPrice.setTextColor(getResources().getColor(R.color.text_not_select));
                tvHeat.setTextColor(getResources().getColor(R.color.text_not_select));
                ivAll.setImageResource(R.mipmap.icon_blue_down);
                ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                // Calling loadMoreComplete then loadMoreEnd moves the footer out of any pending
                // load state before the list content changes.
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
                priceOrder = "down";
                // Clearing sortType makes onRefresh and loadNextPage drop the sort, though the
                // list on screen keeps its old order until the next fetch.
                sortType = "";
                // Retries the category request only after a failed one; otherwise the tree already
                // given to showClassCates is kept.
                if (cateLoadFailed) {
                    catePresenter.loadCates();
                }
                showMenu();
                break;
            case R.id.ll_price:
                ivAll.setImageResource(R.mipmap.icon_gray_down_arrow);
                tvPrice.setTextColor(getResources().getColor(R.color.select_blue));
                tvAll.setTextColor(getResources().getColor(R.color.text_not_select));
                tvHeat.setTextColor(getResources().getColor(R.color.text_not_select));
                ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                sortType = "price";
                page = 1;
                ownLoadingDialog.show();
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
                // priceToggle alternates the direction on each tap. At 0 the request carries
                // "price,down" and the toggle becomes 1, so the next tap sends "price,up" and sets
                // it back to 0. The arrow icons mirror the direction just sent.
                if (priceToggle == 0) {
                    priceOrder = "down";
                    ivPriceDownArrow.setImageResource(R.mipmap.icon_blue_down);
                    ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                    presenter.searchClasses(null, categoryId, sortType + "," + priceOrder, page, pageSize);
                    priceToggle = 1;
                } else if (priceToggle == 1) {
                    priceOrder = "up";
                    ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                    ivPriceUpArrow.setImageResource(R.mipmap.icon_blue_up);
                    presenter.searchClasses(null, categoryId, sortType + "," + priceOrder, page, pageSize);
                    priceToggle = 0;
                }
                // Saved so refresh and next-page loads repeat this exact sort.
                sortParam = sortType + "," + priceOrder;
                break;
            case R.id.ll_heat:
                tvHeat.setTextColor(getResources().getColor(R.color.select_blue));
                tvAll.setTextColor(getResources().getColor(R.color.text_not_select));
                tvPrice.setTextColor(getResources().getColor(R.color.text_not_select));
                ivAll.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                // The heat sort uses the key "hot" and toggles heatToggle the same way, sending
                // "hot,down" on one tap and "hot,up" on the next.
                sortType = "hot";
                page = 1;
                ownLoadingDialog.show();
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
                if (heatToggle == 0) {
                    heatOrder = "down";
                    ivHeatDownArrow.setImageResource(R.mipmap.icon_blue_down);
                    ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                    presenter.searchClasses(null, categoryId, sortType + "," + heatOrder, page, pageSize);
                    heatToggle = 1;
                } else {
                    heatOrder = "up";
                    ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                    ivHeatUpArrow.setImageResource(R.mipmap.icon_blue_up);
                    presenter.searchClasses(null, categoryId, sortType + "," + heatOrder, page, pageSize);
                    heatToggle = 0;
                }
                sortParam = sortType + "," + heatOrder;
                break;
            case R.id.rl_search:
                Navigator.startActivityWithAnim(getActivity(), SearchActivity.class);
                break;
        }
    }

    /**
     * Receives one page of results. page still holds the number that was requested, and that
     * number decides between replacing and appending.
     */
    @Override
    public void showClasses(List<ClassBean> classes, int totalPages) {
        ownLoadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A null or empty result empties the grid whatever page was requested. totalPages is left
        // unchanged, and ownLoadingDialog and the refresh spinner are stopped first in every case.
        if (classes == null || classes.size() == 0) {
            classList.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        allClasses.clear();
        allClasses.addAll(classes);
        this.totalPages = totalPages;
        // Page 1 replaces the grid content, as after a sort, category pick or refresh; a later
        // page is appended. For example, totalPages 1 on page 1 ends the footer at once, while
        // totalPages 3 leaves it open for loadNextPage.
        if (page == 1) {
            classList.clear();
            classList.addAll(classes);
            adapter.setNewData(classList);
            adapter.loadMoreComplete();
            if (totalPages == 1) {
                adapter.loadMoreEnd();
            }
        } else {
            adapter.addData(classes);
            adapter.loadMoreComplete();
        }
    }

    /**
     * Rebuilds the first column from the fetched top-level categories with a checked "全部" entry
     * first, so position 0 means no category filter and position p shows cates entry p-1. cateList
     * keeps a copy of the same sequence. Success clears cateLoadFailed, so ll_all and refresh stop
     * retrying the category load.
     */
    @Override
    public void showClassCates(List<ClassCateBean> cates) {
        firstCates.clear();
        ClassCateBean cateBean = new ClassCateBean();
        cateBean.setCate_name("全部");
        cateBean.setCheck(true);
        firstCates.add(cateBean);
        firstCates.addAll(cates);
        cateList.clear();
        cateList.addAll(firstCates);
        cateLoadFailed = false;
        firstAdapter.notifyDataSetChanged();
    }

    /**
     * Stops both progress indicators and sets cateLoadFailed, so the next ll_all tap or refresh
     * asks for categories again.
     */
    @Override
    public void onRequestComplete() {
        ownLoadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        cateLoadFailed = true;
        // Offline nothing was loaded: a tap on the failed footer asks for the page again.
        if (page > 1) {
            // loadNextPage raised page before its request, so stepping back keeps page equal to
            // the last page shown. For example, a failed load of page 3 leaves page 2, and the
            // retry asks for page 3 again. Page 1 needs no rollback.
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Applies the same page rollback as onRequestComplete, then shows msg as a toast. Unlike
     * onRequestComplete it leaves cateLoadFailed untouched.
     */
    @Override
    public void showError(String msg) {
        ownLoadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A tap on the failed footer asks for the page again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
        ToastUtils.showToast(context, msg);
    }

    /**
     * Pull-to-refresh reloads from page 1 with the current category and, while a sort is active,
     * the saved sortParam.
     */
    @Override
    public void onRefresh() {
        ownLoadingDialog.show();
        page = 1;
        if (TextUtils.isEmpty(sortType)) {
            presenter.searchClasses(null, categoryId, null, page, pageSize);
        } else {
            presenter.searchClasses(null, categoryId, sortParam, page, pageSize);
        }
        if (cateLoadFailed) {
            catePresenter.loadCates();
        }
    }

    /**
     * One listener serves four adapters, told apart by reference. A grid tap opens
     * ClassDetailActivity when goods_type is 1 and AudioClassActivity for any other type, passing
     * the class id and type in the bundle. A column tap either moves to the next column or sets
     * categoryId as "id,level" and reloads.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == this.adapter) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", classList.get(position).getCid());
            bundle.putInt("type", classList.get(position).getGoods_type());
            if (classList.get(position).getGoods_type() == 1) {
                Navigator.startActivityWithBundle(getActivity(), ClassDetailActivity.class, bundle);
            } else {
                Navigator.startActivityWithBundle(getActivity(), AudioClassActivity.class, bundle);
            }
        } else if (adapter == firstAdapter) {
            firstIndex = position;
            // Position 0 is the synthetic entry: it clears the filter, checks only that entry and
            // closes the popup.
            if (firstIndex == 0) {
                tvAll.setText("全部");
                firstName.setText("全部");
                categoryId = null;
                popupWindow.dismiss();
                reloadClasses();
                for (int i = 0; i < firstCates.size(); i++) {
                    if (i == 0) {
                        firstCates.get(i).setCheck(true);
                    } else {
                        firstCates.get(i).setCheck(false);
                    }
                }
                firstAdapter.notifyDataSetChanged();
                return;
            }
            firstName.setText(shortenName(firstCates.get(firstIndex).getCate_name()));
            tvAll.setText(shortenName(firstCates.get(firstIndex).getCate_name()));
            // A top-level entry without children becomes the filter itself; an entry with id 12
            // gives categoryId "12,1".
            if (firstCates.get(firstIndex).getChild() == null || firstCates.get(firstIndex).getChild().size() == 0) {
                categoryId = firstCates.get(firstIndex).getId() + "," + 1;
                popupWindow.dismiss();
                reloadClasses();
            } else {
                // An entry with children hides the first column and fills the second with a fresh
                // "全部" entry plus those children, leaving the popup open for a further pick.
                firstRecycler.setVisibility(View.GONE);
                secondRecycler.setVisibility(View.VISIBLE);
                secondMenu.setVisibility(View.VISIBLE);
                secondName.setText("全部");
                secondName.setTextColor(getResources().getColor(R.color.select_blue));
                firstBottom.setVisibility(View.GONE);
                firstName.setTextColor(getResources().getColor(R.color.theme_text_gray));
                secondCates.clear();
                ClassCateBean cateBean = new ClassCateBean();
                cateBean.setCate_name("全部");
                secondCates.add(cateBean);
                secondCates.addAll(firstCates.get(firstIndex).getChild());
                secondAdapter.notifyDataSetChanged();
            }

            // Leaves exactly one checked entry in the column, the one tapped.
            for (int i = 0; i < firstCates.size(); i++) {
                if (i == firstIndex) {
                    firstCates.get(i).setCheck(true);
                } else {
                    firstCates.get(i).setCheck(false);
                }
            }
            firstAdapter.notifyDataSetChanged();
        } else if (adapter == secondAdapter) {
            secondIndex = position;
            // Position 0 in the second column filters by the parent top-level category at level 1,
            // found through firstIndex from the earlier tap.
            if (secondIndex == 0) {
                popupWindow.dismiss();
                tvAll.setText(shortenName(firstCates.get(firstIndex).getCate_name()));
                categoryId = firstCates.get(firstIndex).getId() + "," + 1;
                reloadClasses();
                return;
            }
            secondName.setText(shortenName(secondCates.get(secondIndex).getCate_name()));
            tvAll.setText(shortenName(secondCates.get(secondIndex).getCate_name()));
            // Applies the same leaf-or-descend rule one level down; a leaf with id 34 gives
            // "34,2".
            if (secondCates.get(secondIndex).getChild() == null || secondCates.get(secondIndex).getChild().size() == 0) {
                categoryId = secondCates.get(secondIndex).getId() + "," + 2;
                popupWindow.dismiss();
                reloadClasses();
            } else {
                secondRecycler.setVisibility(View.GONE);
                thirdRecycler.setVisibility(View.VISIBLE);
                thirdMenu.setVisibility(View.VISIBLE);
                thirdName.setText("全部");
                thirdName.setTextColor(getResources().getColor(R.color.select_blue));
                secondBottom.setVisibility(View.GONE);
                secondName.setTextColor(getResources().getColor(R.color.theme_text_gray));
                thirdCates.clear();
                ClassCateBean cateBean = new ClassCateBean();
                cateBean.setCate_name("全部");
                thirdCates.add(cateBean);
                thirdCates.addAll(secondCates.get(secondIndex).getChild());
                thirdAdapter.notifyDataSetChanged();
            }

            for (int i = 0; i < secondCates.size(); i++) {
                if (i == secondIndex) {
                    secondCates.get(i).setCheck(true);
                } else {
                    secondCates.get(i).setCheck(false);
                }
            }
            secondAdapter.notifyDataSetChanged();
        } else if (adapter == thirdAdapter) {
            thirdIndex = position;
            // Position 0 in the third column filters by the second-level parent at level 2, found
            // through secondIndex.
            if (thirdIndex == 0) {
                popupWindow.dismiss();
                categoryId = secondCates.get(secondIndex).getId() + "," + 2;
                tvAll.setText(secondCates.get(secondIndex).getCate_name());
                reloadClasses();
                return;
            }
            // Every third-column entry past position 0 is final, since no fourth column exists to
            // move into.
            categoryId = thirdCates.get(thirdIndex).getId() + "," + 3;
            popupWindow.dismiss();
            thirdName.setText(shortenName(thirdCates.get(thirdIndex).getCate_name()));
            tvAll.setText(shortenName(thirdCates.get(thirdIndex).getCate_name()));
            reloadClasses();
            // Keeps exactly one checked entry in the third column.
            for (int i = 0; i < thirdCates.size(); i++) {
                if (i == thirdIndex) {
                    thirdCates.get(i).setCheck(true);
                } else {
                    thirdCates.get(i).setCheck(false);
                }
            }
            thirdAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Fetches page 1 for the new categoryId with no sort, and clears sortType so later refresh and
     * next-page loads also go unsorted.
     */
    private void reloadClasses() {
        sortType = "";
        page = 1;
        ownLoadingDialog.show();
        presenter.searchClasses(null, categoryId, null, page, pageSize);
    }

    /**
     * Cuts names longer than four characters to their first four plus "...". A six-character name
     * becomes four characters and "...", while a four-character name is returned as is.
     */
    private String shortenName(String s) {
        if (s.length() > 4) {
            return s.substring(0, 4) + "...";
        } else {
            return s;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits one second on the grid's message queue before loading the next page.
        recyclerView.postDelayed(() -> loadNextPage(), 1000);
    }

    /**
     * Requests the page after page while any remain, keeping the current category and sort. With
     * page 2 and totalPages 3 it asks for page 3; with page 3 it only ends the footer.
     */
    private void loadNextPage() {
        if (page < totalPages) {
            page++;
            if (TextUtils.isEmpty(sortType)) {
                presenter.searchClasses(null, categoryId, null, page, pageSize);
            } else {
                presenter.searchClasses(null, categoryId, sortParam, page, pageSize);
            }
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Handles taps on the popup's column headers. It shows the tapped column's list and underline
     * and greys the other header names.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_first_menu:
                firstMenu.setVisibility(View.VISIBLE);
                secondMenu.setVisibility(View.INVISIBLE);
                thirdMenu.setVisibility(View.INVISIBLE);
                firstName.setTextColor(getResources().getColor(R.color.select_blue));
                secondName.setTextColor(getResources().getColor(R.color.theme_text_gray));
                thirdName.setTextColor(getResources().getColor(R.color.theme_text_gray));
                firstBottom.setVisibility(View.VISIBLE);
                secondBottom.setVisibility(View.GONE);
                thirdBottom.setVisibility(View.GONE);
                firstRecycler.setVisibility(View.VISIBLE);
                secondRecycler.setVisibility(View.GONE);
                thirdRecycler.setVisibility(View.GONE);
                break;
            case R.id.rl_second_menu:
                // Selecting the second header keeps the first header visible and hides only the
                // third, so the user can step back up a level.
                secondMenu.setVisibility(View.VISIBLE);
                thirdMenu.setVisibility(View.INVISIBLE);
                secondName.setTextColor(getResources().getColor(R.color.select_blue));
                firstName.setTextColor(getResources().getColor(R.color.theme_text_gray));
                thirdName.setTextColor(getResources().getColor(R.color.theme_text_gray));
                secondBottom.setVisibility(View.VISIBLE);
                firstBottom.setVisibility(View.GONE);
                thirdBottom.setVisibility(View.GONE);
                secondRecycler.setVisibility(View.VISIBLE);
                firstRecycler.setVisibility(View.GONE);
                thirdRecycler.setVisibility(View.GONE);
                break;
            case R.id.rl_third_menu:
                // Selecting the third header changes the visibility of no header but its own.
                thirdMenu.setVisibility(View.VISIBLE);
                thirdName.setTextColor(getResources().getColor(R.color.select_blue));
                firstName.setTextColor(getResources().getColor(R.color.theme_text_gray));
                secondName.setTextColor(getResources().getColor(R.color.theme_text_gray));
                thirdBottom.setVisibility(View.VISIBLE);
                firstBottom.setVisibility(View.GONE);
                secondBottom.setVisibility(View.GONE);
                thirdRecycler.setVisibility(View.VISIBLE);
                firstRecycler.setVisibility(View.GONE);
                secondRecycler.setVisibility(View.GONE);
                break;
        }
    }


}
