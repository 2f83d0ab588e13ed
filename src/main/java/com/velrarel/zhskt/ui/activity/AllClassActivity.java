/*
 * Shows a paged two-column grid of classes from ClassSearchPresenter, with a tab bar that can
 * filter by a three-level category drop-down or sort by price or heat. Categories come from
 * CateListPresenter and fill a popup menu whose three lists drill down level by level; picking a
 * node sets categoryId to "id,level" and reloads page 1. Tab clicks, pull to refresh and load-more
 * share page, pageCount, sortKey and the order fields, so each request repeats the active filter
 * and sort. The class callbacks showClasses, onRequestComplete and showError all close the loading
 * dialog and the refresh spinner.
 */
package com.velrarel.zhskt.ui.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.entity.ClassCateBean;
import com.velrarel.zhskt.presenter.CateListPresenter;
import com.velrarel.zhskt.presenter.ClassSearchPresenter;
import com.velrarel.zhskt.ui.adapter.CateItemAdapter;
import com.velrarel.zhskt.ui.adapter.GoodClassAdapter;
import com.velrarel.zhskt.ui.dialog.ClassCateListContract;
import com.velrarel.zhskt.ui.dialog.ClassSearchContract;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.CustomLoadMoreView;
import com.velrarel.zhskt.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class AllClassActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        ClassSearchContract.View,
        ClassCateListContract.View {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_heat)
    TextView tvHeat;
    @BindView(R.id.iv_all)
    AppCompatImageView ivAll;
    @BindView(R.id.iv_price_up_arrow)
    AppCompatImageView ivPriceUpArrow;
    @BindView(R.id.iv_price_down_arrow)
    AppCompatImageView ivPriceDownArrow;
    @BindView(R.id.iv_heat_up_arrow)
    AppCompatImageView ivHeatUpArrow;
    @BindView(R.id.iv_heat_down_arrow)
    AppCompatImageView ivHeatDownArrow;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    private LoadingDailog ownLoadingDialog;
    private GoodClassAdapter goodClassAdapter;
    private ClassSearchPresenter classListPresenter;
    /**
     * Backing list of the grid; onItemClick reads the tapped class from it by adapter position, so
     * it must hold exactly what the grid shows.
     */
    private List<ClassBean> classes = new ArrayList<>();
    private CateListPresenter cateListPresenter;
    private PopupWindow popupWindow;
    private View menuView;
    private RelativeLayout firstMenu, secondMenu, thirdMenu;
    private TextView firstName, firstBottom, secondName, secondBottom, tvThirdName, tvThirdBottom;
    private RecyclerView firstRecyclerView, secondRecyclerView, thirdRecyclerView;
    private CateItemAdapter firstCateAdapter, secondCateAdapter, thirdCateAdapter;
    /**
     * Page last requested, starting at 1; every new filter or sort resets it to 1 before
     * searching, and load-more increments it.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Page count from the last non-empty response; load-more stops once page reaches it, e.g. with
     * pageCount 3 only pages 2 and 3 are fetched.
     */
    private int pageCount = 1;
    /**
     * Replaced by each non-empty page received, so it holds only the latest page, not the whole
     * list.
     */
    private List<ClassBean> cachedClasses = new ArrayList<>();
    /**
     * Null means unsorted; otherwise "price" or "hot", sent together with its order as
     * "price,down", "hot,up" and so on.
     */
    private String sortKey = null;
    /**
     * Last order applied for each key; refresh and load-more reuse it so later pages keep the same
     * order as page 1.
     */
    private String priceOrder = "down";
    private String heatOrder = "down";
    private int priceSortState = 0; // 0: next click sorts down, 1: next click sorts up
    private int heatSortState = 0;  // 0: next click sorts down, 1: next click sorts up
    /**
     * Copy of the first-level list, taken each time categories load.
     */
    private List<ClassCateBean> cateBackup = new ArrayList<>();
    /**
     * Lists backing the three menu adapters; index 0 of each is a local "全部" entry, so server
     * categories start at position 1.
     */
    private List<ClassCateBean> firstCates = new ArrayList<>();
    private List<ClassCateBean> secondCates = new ArrayList<>();
    private List<ClassCateBean> thirdCates = new ArrayList<>();
    /**
     * Position last tapped at each level; the third level's "全部" entry falls back to secondCates
     * at secondIndex.
     */
    private int firstIndex = -1;
    private int secondIndex = -1;
    private int thirdIndex = -1;
    private String categoryId = null; // category filter as "id,level"
    private String pendingFilter = null;
    /**
     * Set when a class or category request is skipped offline. While it is true, the 全部 tab and pull
     * to refresh retry loading categories.
     */
    private boolean cateLoadFailed = false;

    /**
     * Reports each return to the foreground to the analytics helper.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.onPageResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }

    /**
     * Builds the popup content once, so every showMenu call reuses the same views, adapters and
     * selection state, then fires the first unfiltered class search and the category load.
     */
    @Override
    public void initViews() {
        // Back can dismiss the dialog, but a tap outside cannot.
        ownLoadingDialog = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).setCancelOutside(false).create();

        // Inflated without a parent because it becomes the content of a PopupWindow, not part of
        // the activity layout.
        menuView = LayoutInflater.from(context).inflate(R.layout.layout_class_menu, null, false);
        firstMenu = menuView.findViewById(R.id.rl_first_menu);
        firstName = menuView.findViewById(R.id.tv_first_name);
        firstBottom = menuView.findViewById(R.id.tv_first_bottom);
        secondMenu = menuView.findViewById(R.id.rl_second_menu);
        secondName = menuView.findViewById(R.id.tv_second_name);
        secondBottom = menuView.findViewById(R.id.tv_second_bottom);
        thirdMenu = menuView.findViewById(R.id.rl_third_menu);
        tvThirdName = menuView.findViewById(R.id.tv_third_name);
        tvThirdBottom = menuView.findViewById(R.id.tv_third_bottom);
        // Looked up on menuView, so this is the menu's first list and not the activity's class
        // grid, which has the same id.
        firstRecyclerView = menuView.findViewById(R.id.recycler_view);
        secondRecyclerView = menuView.findViewById(R.id.second_recycler_view);
        thirdRecyclerView = menuView.findViewById(R.id.third_recycler_view);
        firstMenu.setOnClickListener(this);
        secondMenu.setOnClickListener(this);
        thirdMenu.setOnClickListener(this);

        firstRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        firstCateAdapter = new CateItemAdapter(R.layout.item_class_cate, firstCates);
        firstRecyclerView.setAdapter(firstCateAdapter);
        // All three category adapters and the class adapter share one onItemClick, which tells
        // them apart by adapter identity.
        firstCateAdapter.setOnItemClickListener(this);

        secondRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        secondCateAdapter = new CateItemAdapter(R.layout.item_class_cate, secondCates);
        secondRecyclerView.setAdapter(secondCateAdapter);
        secondCateAdapter.setOnItemClickListener(this);

        thirdRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        thirdCateAdapter = new CateItemAdapter(R.layout.item_class_cate, thirdCates);
        thirdRecyclerView.setAdapter(thirdCateAdapter);
        thirdCateAdapter.setOnItemClickListener(this);

        // Starts on the "全部" entry, matching the entry showClassCates marks as checked.
        firstIndex = 0;

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(AnalyticsUtils.getItemDecoration(context));
        goodClassAdapter = new GoodClassAdapter(R.layout.item_good_class, classes, 101);
        goodClassAdapter.setMode(1);

        recyclerView.setAdapter(goodClassAdapter);
        goodClassAdapter.setOnItemClickListener(this);
        // Scrolling to the end of the grid calls onLoadMoreRequested.
        goodClassAdapter.setOnLoadMoreListener(this, recyclerView);
        goodClassAdapter.setLoadMoreView(new CustomLoadMoreView());
        goodClassAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Runs the alpha-in animation each time an item appears, not only on first display.
        goodClassAdapter.isFirstOnly(false);

        // Shown when the grid is empty, which showClasses causes by clearing the list on an empty
        // first page.
        LoadingView view = new LoadingView(this);
        view.showState(R.mipmap.icon_no_class, "暂无课程");
        goodClassAdapter.setEmptyView(view);

        classListPresenter = new ClassSearchPresenter();
        classListPresenter.attachView(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        ownLoadingDialog.show();
        // Initial request: no category and no sort, page 1 of 10.
        classListPresenter.searchClasses(null, null, null, page, pageSize);

        // Categories load independently. Only an offline skip sets cateLoadFailed; it does not block
        // the class list.
        cateListPresenter = new CateListPresenter();
        cateListPresenter.attachView(this);
        cateListPresenter.loadCates();
    }

    /**
     * Creates a new focusable PopupWindow on every call around the same menuView, anchored below
     * the 全部 tab; tapping outside dismisses it.
     */
    private void showMenu() {
        popupWindow = new PopupWindow(menuView, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.theme_gray));
        // Passing 1f keeps the screen undimmed behind the menu.
        setWindowAlpha(1f); // 设置屏幕透明度
        //设置窗体外部可触摸
        popupWindow.setOutsideTouchable(true);
        //设置弹出窗体可触摸
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(llAll);
        //监听菜单的关闭事件
        popupWindow.setOnDismissListener(this::restoreAlpha);
    }

    private void restoreAlpha() {
        setWindowAlpha(1f); // 恢复屏幕透明度
    }

    /**
     * 设置屏幕的背景透明度
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Handles the bound search box and the three tabs; each tab recolours its own text and arrows
     * blue and turns the other tabs gray.
     */
    @OnClick({R.id.rl_search, R.id.ll_all, R.id.ll_price, R.id.ll_heat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                Navigator.startActivityWithAnim(this, SearchActivity.class);
                break;
            case R.id.ll_all:
                tvAll.setTextColor(getResources().getColor(R.color.select_blue));
                tvPrice.setTextColor(getResources().getColor(R.color.text_not_select));
                tvHeat.setTextColor(getResources().getColor(R.color.text_not_select));
                ivAll.setImageResource(R.mipmap.icon_blue_down);
                ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                // set default key and order
                priceOrder = "down";
                // Clearing sortKey here does not reload the list; the search happens only when a
                // category is picked in the menu.
                sortKey = null;
                // reload categories list if it failed before
                if (cateLoadFailed)
                    cateListPresenter.loadCates();
                // The menu opens even when categories have not arrived, showing whatever
                // firstCates holds.
                showMenu();
                break;
            case R.id.ll_price:
                ivAll.setImageResource(R.mipmap.icon_gray_down_arrow);
                tvPrice.setTextColor(getResources().getColor(R.color.select_blue));
                tvAll.setTextColor(getResources().getColor(R.color.text_not_select));
                tvHeat.setTextColor(getResources().getColor(R.color.text_not_select));
                ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                // sort with price
                sortKey = "price";
                page = 1;
                ownLoadingDialog.show();
                // Closes any load-more in progress before page is reset to 1 for the new sort.
                goodClassAdapter.loadMoreComplete();
                goodClassAdapter.loadMoreEnd();
                // Each click alternates the order: from state 0 it sends "price,down" and moves to
                // 1; the next click sends "price,up" and returns to 0.
                if (priceSortState == 0) {
                    priceOrder = "down";
                    ivPriceDownArrow.setImageResource(R.mipmap.icon_blue_down);
                    ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                    classListPresenter.searchClasses(null, categoryId, sortKey + "," + priceOrder, page, pageSize);
                    priceSortState = 1;
                } else if (priceSortState == 1) {
                    priceOrder = "up";
                    ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                    ivPriceUpArrow.setImageResource(R.mipmap.icon_blue_up);
                    classListPresenter.searchClasses(null, categoryId, sortKey + "," + priceOrder, page, pageSize);
                    priceSortState = 0;
                }
                break;
            case R.id.ll_heat:
                tvHeat.setTextColor(getResources().getColor(R.color.select_blue));
                tvAll.setTextColor(getResources().getColor(R.color.text_not_select));
                tvPrice.setTextColor(getResources().getColor(R.color.text_not_select));
                ivAll.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                // sort with heat
                sortKey = "hot";
                page = 1;
                ownLoadingDialog.show();
                goodClassAdapter.loadMoreComplete();
                goodClassAdapter.loadMoreEnd();
                // Same alternation as price: the first click sends "hot,down", the next "hot,up".
                if (heatSortState == 0) {
                    heatOrder = "down";
                    ivHeatDownArrow.setImageResource(R.mipmap.icon_blue_down);
                    ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                    classListPresenter.searchClasses(null, categoryId, sortKey + "," + heatOrder, page, pageSize);
                    heatSortState = 1;
                } else {
                    heatOrder = "up";
                    ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                    ivHeatUpArrow.setImageResource(R.mipmap.icon_blue_up);
                    classListPresenter.searchClasses(null, categoryId, sortKey + "," + heatOrder, page, pageSize);
                    heatSortState = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives one page of classes and the total page count. Page 1 replaces the grid, later pages
     * are appended, and load-more is closed once no further page can exist.
     */
    @Override
    public void showClasses(List<ClassBean> data, int pageCount) {
        ownLoadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A null or empty page 1 clears the grid, which brings up the empty view; an empty later
        // page keeps it and ends load-more.
        if (data == null || data.size() == 0) {
            if (page > 1) {
                goodClassAdapter.loadMoreEnd();
            } else {
                classes.clear();
                goodClassAdapter.notifyDataSetChanged();
            }
        } else {
            cachedClasses.clear();
            cachedClasses.addAll(data);
            // Updated only for non-empty pages, so an empty response keeps the previous count.
            this.pageCount = pageCount;
            if (page == 1) {
                classes.clear();
                classes.addAll(data);
                goodClassAdapter.setNewData(classes);
                goodClassAdapter.loadMoreComplete();
                // With a single page there is nothing to load, so load-more ends at once; e.g.
                // pageCount 1 shows 10 or fewer classes and no loading footer.
                if (pageCount == 1)
                    goodClassAdapter.loadMoreEnd();
            } else {
                // Later pages are appended to what is already shown.
                goodClassAdapter.addData(data);
                goodClassAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Rebuilds the first menu level with a checked "全部" entry at position 0, followed by the
     * server categories; cates must not be null, because addAll on null throws.
     */
    @Override
    public void showClassCates(List<ClassCateBean> cates) {
        firstCates.clear();
        ClassCateBean all = new ClassCateBean();
        all.setCate_name("全部");
        all.setCheck(true);
        firstCates.add(all);
        firstCates.addAll(cates);
        firstCateAdapter.notifyDataSetChanged();
        cateBackup.clear();
        cateBackup.addAll(firstCates);
        // Categories are loaded now, so the 全部 tab and pull to refresh stop retrying.
        cateLoadFailed = false;
    }

    // a request was skipped offline (classes or categories): retry categories later
    @Override
    public void onRequestComplete() {
        // Also ends both loading indicators, so an offline skip of either request does not leave
        // the spinner showing.
        ownLoadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        cateLoadFailed = true;
    }

    /**
     * Unlike an offline skip, an error does not set cateLoadFailed, so categories are not retried
     * after it.
     */
    @Override
    public void showError(String reason) {
        ownLoadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtils.showToast(context, reason);
    }

    /**
     * Reloads page 1 with the current category and sort. For sortKey "hot" the order comes from
     * heatOrder, otherwise from priceOrder; e.g. "price" with priceOrder "up" sends "price,up".
     */
    @Override
    public void onRefresh() {
        ownLoadingDialog.show();
        page = 1;
        if (sortKey == null) {
            classListPresenter.searchClasses(null, categoryId, null, page, pageSize);
        } else {
            String order = "hot".equals(sortKey) ? heatOrder : priceOrder;
            classListPresenter.searchClasses(null, categoryId, sortKey + "," + order, page, pageSize);
        }
        if (cateLoadFailed)
            cateListPresenter.loadCates();
    }

    /**
     * A grid tap opens the class; a menu tap sets the filter at that level or drills into the next
     * level when the category has children.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == goodClassAdapter) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", classes.get(position).getCid());
            bundle.putInt("type", classes.get(position).getGoods_type());
            // Goods type 1 opens the detail screen; every other type opens the audio screen. Both
            // receive the class id and type.
            if (classes.get(position).getGoods_type() == 1)
                Navigator.startActivityWithBundle(this, ClassDetailActivity.class, bundle);
            else
                Navigator.startActivityWithBundle(this, AudioClassActivity.class, bundle);
        } else if (adapter == firstCateAdapter) {
            firstIndex = position;
            // Position 0 removes the category filter, closes the menu, reloads and checks only the
            // "全部" row.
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
                firstCateAdapter.notifyDataSetChanged();
                return;
            } else {
                // Both the menu header and the tab show the name cut to four characters.
                firstName.setText(abbreviate(firstCates.get(firstIndex).getCate_name()));
                tvAll.setText(abbreviate(firstCates.get(firstIndex).getCate_name()));
            }
            // A category without children becomes the filter directly; e.g. id 7 at this level
            // gives categoryId "7,1".
            if (firstCates.get(firstIndex).getChild() == null || firstCates.get(firstIndex).getChild().size() == 0) {
                categoryId = firstCates.get(firstIndex).getId() + ",1";
                popupWindow.dismiss();
                reloadClasses();
            } else {
                // Otherwise the menu swaps to the second list, shows its header with "全部"
                // highlighted, and fills secondCates with a "全部" entry plus the children.
                firstRecyclerView.setVisibility(View.GONE);
                secondRecyclerView.setVisibility(View.VISIBLE);
                secondMenu.setVisibility(View.VISIBLE);
                secondName.setText("全部");
                secondName.setTextColor(getResources().getColor(R.color.select_blue));
                firstBottom.setVisibility(View.GONE);
                firstName.setTextColor(getResources().getColor(R.color.theme_text_gray));

                secondCates.clear();
                ClassCateBean all = new ClassCateBean();
                all.setCate_name("全部");
                secondCates.add(all);
                secondCates.addAll(firstCates.get(firstIndex).getChild());
                secondCateAdapter.notifyDataSetChanged();
            }

            // Only the tapped row stays checked, so exactly one first-level row is highlighted.
            for (int i = 0; i < firstCates.size(); i++) {
                if (i == firstIndex) {
                    firstCates.get(i).setCheck(true);
                } else {
                    firstCates.get(i).setCheck(false);
                }
            }
            firstCateAdapter.notifyDataSetChanged();
        } else if (adapter == secondCateAdapter) {
            secondIndex = position;
            // The second level's "全部" entry filters by the parent chosen at firstIndex, with level
            // 1.
            if (secondIndex == 0) { // first level
                popupWindow.dismiss();
                tvAll.setText(abbreviate(firstCates.get(firstIndex).getCate_name()));
                categoryId = firstCates.get(firstIndex).getId() + ",1";
                reloadClasses();
                return;
            } else {
                secondName.setText(abbreviate(secondCates.get(secondIndex).getCate_name()));
                tvAll.setText(abbreviate(secondCates.get(secondIndex).getCate_name()));
            }

            // A leaf here filters at level 2, e.g. id 12 gives "12,2"; otherwise the third list
            // opens with its own "全部" entry.
            if (secondCates.get(secondIndex).getChild() == null || secondCates.get(secondIndex).getChild().size() == 0) {
                categoryId = secondCates.get(secondIndex).getId() + ",2";
                popupWindow.dismiss();
                reloadClasses();
            } else {
                secondRecyclerView.setVisibility(View.GONE);
                thirdRecyclerView.setVisibility(View.VISIBLE);
                thirdMenu.setVisibility(View.VISIBLE);
                tvThirdName.setText("全部");
                tvThirdName.setTextColor(getResources().getColor(R.color.select_blue));
                secondBottom.setVisibility(View.GONE);
                secondName.setTextColor(getResources().getColor(R.color.theme_text_gray));

                thirdCates.clear();
                ClassCateBean all = new ClassCateBean();
                all.setCate_name("全部");
                thirdCates.add(all);
                thirdCates.addAll(secondCates.get(secondIndex).getChild());
                thirdCateAdapter.notifyDataSetChanged();
            }

            for (int i = 0; i < secondCates.size(); i++) {
                if (i == secondIndex) {
                    secondCates.get(i).setCheck(true);
                } else {
                    secondCates.get(i).setCheck(false);
                }
            }
            secondCateAdapter.notifyDataSetChanged();
        } else if (adapter == thirdCateAdapter) {
            thirdIndex = position;
            // The third level's "全部" entry filters by the second-level category at secondIndex,
            // with level 2.
            if (thirdIndex == 0) { // second level
                popupWindow.dismiss();
                categoryId = secondCates.get(secondIndex).getId() + ",2";
                tvAll.setText(secondCates.get(secondIndex).getCate_name());
                reloadClasses();
                return;
            }
            // Third-level picks are always leaves here and filter at level 3.
            categoryId = thirdCates.get(thirdIndex).getId() + ",3";
            popupWindow.dismiss();
            tvThirdName.setText(abbreviate(thirdCates.get(thirdIndex).getCate_name()));
            tvAll.setText(abbreviate(thirdCates.get(thirdIndex).getCate_name()));
            reloadClasses();

            for (int i = 0; i < thirdCates.size(); i++) {
                if (i == thirdIndex) {
                    thirdCates.get(i).setCheck(true);
                } else {
                    thirdCates.get(i).setCheck(false);
                }
            }
            thirdCateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the sort and requests page 1 for the current categoryId. priceSortState and
     * heatSortState are left as they are, so the next sort click continues its alternation.
     */
    private void reloadClasses() {
        sortKey = null;
        page = 1;
        ownLoadingDialog.show();
        classListPresenter.searchClasses(null, categoryId, null, page, pageSize);
    }

    /**
     * Names longer than four characters become their first four characters plus "..."; e.g. a
     * six-character name shows four characters and "...", while a four-character name is returned
     * unchanged. A null name throws.
     */
    private String abbreviate(String str) {
        if (str.length() > 4)
            return str.substring(0, 4) + "...";
        else
            return str;
    }

    /**
     * Requests the next page with the same category and sort as page 1, or ends load-more when
     * page has reached pageCount; e.g. with pageCount 2, page 1 leads to page 2, and the call
     * after that ends load-more.
     */
    @Override
    public void onLoadMoreRequested() {
        if (page < pageCount) {
            page++;
            if (sortKey == null) {
                classListPresenter.searchClasses(null, categoryId, null, page, pageSize);
            } else {
                String order = "hot".equals(sortKey) ? heatOrder : priceOrder;
                classListPresenter.searchClasses(null, categoryId, sortKey + "," + order, page, pageSize);
            }
        } else {
            goodClassAdapter.loadMoreEnd();
        }
    }

    /**
     * Menu header taps only switch which level's list is visible and which header is highlighted;
     * selections and categoryId stay as they are.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_first_menu:
                firstMenu.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the space of the deeper headers, so the header row does not
                // shift when returning to the first level.
                secondMenu.setVisibility(View.INVISIBLE);
                thirdMenu.setVisibility(View.INVISIBLE);
                firstName.setTextColor(getResources().getColor(R.color.select_blue));
                secondName.setTextColor(getResources().getColor(R.color.theme_text_gray));
                tvThirdName.setTextColor(getResources().getColor(R.color.theme_text_gray));
                firstBottom.setVisibility(View.VISIBLE);
                secondBottom.setVisibility(View.GONE);
                tvThirdBottom.setVisibility(View.GONE);

                firstRecyclerView.setVisibility(View.VISIBLE);
                secondRecyclerView.setVisibility(View.GONE);
                thirdRecyclerView.setVisibility(View.GONE);
                break;
            case R.id.rl_second_menu:
                secondMenu.setVisibility(View.VISIBLE);
                thirdMenu.setVisibility(View.INVISIBLE);
                secondName.setTextColor(getResources().getColor(R.color.select_blue));
                firstName.setTextColor(getResources().getColor(R.color.theme_text_gray));
                tvThirdName.setTextColor(getResources().getColor(R.color.theme_text_gray));
                secondBottom.setVisibility(View.VISIBLE);
                firstBottom.setVisibility(View.GONE);
                tvThirdBottom.setVisibility(View.GONE);

                secondRecyclerView.setVisibility(View.VISIBLE);
                firstRecyclerView.setVisibility(View.GONE);
                thirdRecyclerView.setVisibility(View.GONE);
                break;
            case R.id.rl_third_menu:
                thirdMenu.setVisibility(View.VISIBLE);
                tvThirdName.setTextColor(getResources().getColor(R.color.select_blue));
                firstName.setTextColor(getResources().getColor(R.color.theme_text_gray));
                secondName.setTextColor(getResources().getColor(R.color.theme_text_gray));
                tvThirdBottom.setVisibility(View.VISIBLE);
                firstBottom.setVisibility(View.GONE);
                secondBottom.setVisibility(View.GONE);

                thirdRecyclerView.setVisibility(View.VISIBLE);
                firstRecyclerView.setVisibility(View.GONE);
                secondRecyclerView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
