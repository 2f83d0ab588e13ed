/*
 * Searches classes by keyword and shows the results in a two-column paged grid. It also keeps past
 * keywords in Preferences as a Gson-serialised SearchHistoryBean. initViews restores that history
 * and wires the keyboard search action, an emoji filter on the input, the grid adapter with
 * load-more, and the ClassSearchPresenter. A keyboard search, history tap or pull-to-refresh
 * resets page to 1 and calls the presenter. Its callbacks showClasses, showError and
 * onRequestComplete then fill the grid or undo the page step. page is shared state:
 * onLoadMoreRequested raises it before each next-page request, and the failure callbacks lower it
 * again.
 */
package com.velrarel.zhskt.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.ClassBean;
import com.velrarel.zhskt.model.entity.SearchHistoryBean;
import com.velrarel.zhskt.presenter.ClassSearchPresenter;
import com.velrarel.zhskt.ui.adapter.GoodClassAdapter;
import com.velrarel.zhskt.ui.adapter.SearchRecordAdapter;
import com.velrarel.zhskt.ui.dialog.ClassSearchContract;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.Preferences;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.CustomLoadMoreView;
import com.velrarel.zhskt.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity listens for both adapters: onItemClick tells the history list from the result grid
 * by comparing the adapter reference, and onItemChildClick is only registered on the history list.
 */
public class SearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, ClassSearchContract.View {

    @BindView(R.id.et_search)
    EditText etSearch;
    private GoodClassAdapter goodClassAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search_recycler)
    RecyclerView searchRecycler;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    //搜索记录
    private SearchHistoryBean searchHistory;
    private SearchRecordAdapter searchRecordAdapter;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_delete)
    AppCompatImageView ivDelete;
    private ClassSearchPresenter classSearchPresenter;

    /**
     * Backing list of the grid adapter; page 1 clears and refills it in place, and onItemClick
     * reads it by position.
     */
    private List<ClassBean> classList = new ArrayList<>();
    /**
     * 1-based number of the page last requested; onRefresh sets it to 1, onLoadMoreRequested
     * raises it and the failure callbacks lower it back.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Page count from the last non-empty response; load-more stops once page reaches it.
     */
    private int totalPages = 1;
    /**
     * Holds a copy of the latest page, which is handed to addData for pages after the first.
     */
    private List<ClassBean> loadedClasses = new ArrayList<>();
    /**
     * Trimmed text of the last submitted search; an empty keyword still reaches the presenter but
     * is never saved to history.
     */
    private String keyword = "";
    private boolean historyChanged = false;
    @BindView(R.id.tv_no_search)
    TextView tvNoSearch;
    /**
     * Text as it was before the current edit, put back when that edit brings in an emoji.
     */
    private String lastInput;
    /**
     * Set while the restoring setText runs, so the nested watcher calls neither overwrite
     * lastInput nor check the text again.
     */
    private boolean emojiWarned;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        setSwipeBackEnable(false);
        // History is shown only when stored JSON exists and holds at least one keyword; otherwise
        // an empty SearchHistoryBean is used and searchRecordAdapter stays null.
        if (!TextUtils.isEmpty(Preferences.getSearchRecord(context))) {
            String json = Preferences.getSearchRecord(context);
            Gson gson = new Gson();
            searchHistory = gson.fromJson(json, SearchHistoryBean.class);
            if (searchHistory.getStrList() != null && searchHistory.getStrList().size() != 0) {
                llSearch.setVisibility(View.VISIBLE);
                tvNoSearch.setVisibility(View.GONE);
                searchRecycler.setLayoutManager(new LinearLayoutManager(this));
                searchRecordAdapter = new SearchRecordAdapter(R.layout.item_search_record, searchHistory.getStrList());
                searchRecycler.setAdapter(searchRecordAdapter);
                searchRecordAdapter.setOnItemClickListener(this);
                searchRecordAdapter.setOnItemChildClickListener(this);
            } else {
                searchHistory = new SearchHistoryBean();
            }
        } else {
            searchHistory = new SearchHistoryBean();
        }
        //软键盘搜索键
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //软件盘去掉
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // The keyword is trimmed, so "  math " is both saved and sent as "math".
                keyword = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    //保存搜索内容
                    saveSearchHistory();
                }
                //发请求
                onRefresh();
                // Returning true consumes the search action; other editor actions fall through to
                // default handling.
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!emojiWarned) {
                    lastInput = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!emojiWarned) {
                    // Only the inserted range start to start+count is tested: typing one emoji
                    // after "ab" gives start 2 and count 1, so only that new character is checked,
                    // and pure deletions (count 0) never trigger.
                    if (count > 0 && AnalyticsUtils.containsEmoji(s.subSequence(start, count + start).toString())) {
                        emojiWarned = true;
                        Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                        // This setText re-enters the watcher: beforeTextChanged skips saving
                        // lastInput, and onTextChanged takes the else branch, resetting
                        // emojiWarned so the next real edit is checked.
                        etSearch.setText(lastInput);
                        Editable editable = etSearch.getText();
                        if (editable instanceof Spannable) {
                            // Places the cursor after the restored text instead of at its start.
                            Selection.setSelection((Spannable) editable, editable.length());
                        }
                    }
                } else {
                    emojiWarned = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box holds text.
                if (!TextUtils.isEmpty(s.toString())) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        goodClassAdapter = new GoodClassAdapter(R.layout.item_good_class, classList, 101);
        goodClassAdapter.setMode(1);
        recyclerView.setAdapter(goodClassAdapter);
        // Binding the adapter to the grid lets it attach its empty view and load-more footer.
        goodClassAdapter.bindToRecyclerView(recyclerView);
        goodClassAdapter.setOnItemClickListener(this);
        //加载更多
        goodClassAdapter.setLoadMoreView(new CustomLoadMoreView());
        goodClassAdapter.setOnLoadMoreListener(this, recyclerView);
        LoadingView loadingView = new LoadingView(this);
        loadingView.showState(R.mipmap.icon_big_search, R.string.search_no_data);
        // The empty view appears whenever classList is empty, as after a search with no results.
        goodClassAdapter.setEmptyView(loadingView);

        // The presenter must be attached before any search, since onRefresh calls it directly.
        classSearchPresenter = new ClassSearchPresenter();
        classSearchPresenter.attachView(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    /**
     * Appends keyword unless it is already stored; when five entries exist the oldest (index 0) is
     * dropped first. For example, [a,b,c,d,e] plus "f" becomes [b,c,d,e,f], while "c" returns
     * early and nothing is saved. After the loop, historyChanged is true, because the list is
     * non-empty and no entry matched.
     */
    private void saveSearchHistory() {
        if (searchHistory.getStrList() != null && searchHistory.getStrList().size() != 0) {
            //判断搜索内容在集合中是否相同
            for (int i = 0; i < searchHistory.getStrList().size(); i++) {
                if (keyword.equals(searchHistory.getStrList().get(i))) {
                    historyChanged = false;
                    return;
                } else {
                    historyChanged = true;
                }
            }
            if (historyChanged) {
                //集合已经+5
                if (searchHistory.getStrList().size() == 5) {
                    searchHistory.getStrList().remove(0);
                    searchHistory.getStrList().add(keyword);
                } else {
                    searchHistory.getStrList().add(keyword);
                }
            }
            Preferences.setSearchRecord(context, searchHistory);
        } else {
            // An absent or empty list is replaced by a new one holding just this keyword.
            List<String> strList = new ArrayList<>();
            strList.add(keyword);
            searchHistory.setStrList(strList);
            Preferences.setSearchRecord(context, searchHistory);
        }
    }

    /**
     * The clear icon empties the box, and the watcher then hides the icon; cancel goes through
     * onBackPressed so the leave-page report still runs.
     */
    @OnClick({R.id.iv_delete, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void showClasses(List<ClassBean> classBean, int total) {
        // The bound views are checked for null because unbind sets them to null.
        if (searchRecycler != null) {
            searchRecycler.setVisibility(View.GONE);
            llSearch.setVisibility(View.GONE);
        }
        loadingDialog.dismiss();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        // A null or empty page 1 clears every shown item, leaving the adapter's empty view in place;
        // an empty later page keeps them and ends load-more.
        if (classBean == null || classBean.size() == 0) {
            if (page > 1) {
                goodClassAdapter.loadMoreEnd();
                return;
            }
            classList.clear();
            goodClassAdapter.notifyDataSetChanged();
            return;
        }
        // Only a non-empty page updates totalPages, so an empty result keeps the previous count.
        loadedClasses.clear();
        loadedClasses.addAll(classBean);
        totalPages = total;
        if (page == 1) {
            classList.clear();
            classList.addAll(classBean);
            goodClassAdapter.notifyDataSetChanged();
            // A new first page re-opens load-more; with only one page in total it closes again at
            // once so the grid never asks for page 2.
            goodClassAdapter.loadMoreComplete();
            if (total == 1) {
                goodClassAdapter.loadMoreEnd();
            }
        } else {
            // Later pages are appended: with totalPages 3, page 2's items follow page 1's and the
            // footer stays open for page 3.
            goodClassAdapter.addData(loadedClasses);
            goodClassAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // Offline nothing was loaded: a tap on the failed footer asks for the page again.
        if (page > 1) {
            page--;
            goodClassAdapter.loadMoreFail();
        }
    }

    @Override
    public void showError(String message) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A tap on the failed footer asks for the page again.
        if (page > 1) {
            page--;
            goodClassAdapter.loadMoreFail();
        }
        ToastUtils.showToast(context, message);
    }

    @Override
    public void onRefresh() {
        loadingDialog.show();
        //重置页码
        page = 1;
        classSearchPresenter.searchClasses(this.keyword, null, null, page, pageSize);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == searchRecordAdapter) {
            etSearch.setText(searchHistory.getStrList().get(position));
            keyword = searchHistory.getStrList().get(position);
            etSearch.setSelection(keyword.length());
            onRefresh();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("id", classList.get(position).getCid());
            bundle.putInt("type", classList.get(position).getGoods_type());
            if (classList.get(position).getGoods_type() == 1) {
                Navigator.startActivityWithBundle(this, ClassDetailActivity.class, bundle);
            } else {
                Navigator.startActivityWithBundle(this, AudioClassActivity.class, bundle);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (page < totalPages) {
            page++;
            classSearchPresenter.searchClasses(this.keyword, null, null, page, pageSize);
        } else {
            goodClassAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //点击删除条目
        searchHistory.getStrList().remove(position);
        searchRecordAdapter.notifyItemRemoved(position);
        Preferences.setSearchRecord(context, searchHistory);
        if (searchHistory.getStrList().size() == 0) {
            tvNoSearch.setVisibility(View.VISIBLE);
        } else {
            tvNoSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsUtils.leavePage(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (goodClassAdapter != null) {
            goodClassAdapter.loadMoreEnd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.enterPage();
    }
}
