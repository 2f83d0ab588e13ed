/*
 * Searches messages by keyword and lists them in a paged vertical list. It uses the same keyboard
 * search, emoji filter and five-entry keyword history as the class search, but stores the history
 * under Preferences' message record. initViews restores the history and wires the input, the list
 * adapter and MessageListPresenter. onRefresh and onLoadMoreRequested both go through
 * requestMessages, which shows the loading dialog and asks for the current page. showMessages,
 * showError and onRequestComplete then settle the outcome; page is raised before a next-page
 * request and lowered when it fails.
 */
package com.velrarel.zhskt.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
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
import com.velrarel.zhskt.model.entity.MessageListBean;
import com.velrarel.zhskt.model.entity.SearchHistoryBean;
import com.velrarel.zhskt.presenter.MessageListPresenter;
import com.velrarel.zhskt.ui.adapter.MessageItemAdapter;
import com.velrarel.zhskt.ui.adapter.SearchRecordAdapter;
import com.velrarel.zhskt.ui.dialog.MessageListContract;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.Preferences;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class SearchMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, MessageListContract.View {
    @BindView(R.id.et_search)
    EditText etSearch;
    private MessageItemAdapter messageAdapter;
    private MessageListPresenter messagePresenter;
    /**
     * Keywords restored from or saved to Preferences.getMessageRecord; never null after initViews.
     */
    private SearchHistoryBean searchHistory;
    private SearchRecordAdapter searchRecordAdapter;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_delete)
    AppCompatImageView ivDelete;
    @BindView(R.id.search_recycler)
    RecyclerView searchRecycler;
    private boolean historyChanged = false;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * 1-based page of the last request, shared by refresh, load-more and the failure callbacks.
     */
    private int page = 1;
    /**
     * Page count from the last non-empty response, compared with page in onLoadMoreRequested.
     */
    private int totalPages = 1;
    /**
     * The adapter's list; showMessages refills it for page 1, and onItemClick reads it by
     * position.
     */
    private List<MessageListBean> messages = new ArrayList<>();
    private String keyword = "";
    @BindView(R.id.tv_no_search)
    TextView tvNoSearch;
    /**
     * Text before the current edit, restored if that edit inserts an emoji.
     */
    private String lastInput;
    /**
     * True only during the restoring setText, so the nested watcher calls skip both saving and
     * checking.
     */
    private boolean emojiWarned;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seacher_message;
    }

    @Override
    public void initViews() {
        setSwipeBackEnable(false);
        // Without stored JSON or with an empty list, a fresh SearchHistoryBean is used and no
        // history adapter is created.
        if (!TextUtils.isEmpty(Preferences.getMessageRecord(context))) {
            String json = Preferences.getMessageRecord(context);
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
                // The keyword is trimmed before being saved and sent; blank input still triggers a
                // request.
                keyword = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    //保存搜索内容
                    saveSearchHistory();
                }
                //发请求
                onRefresh();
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
                    // Tests only the characters just inserted, from start to start+count; a
                    // deletion has count 0 and is never checked.
                    if (count > 0 && AnalyticsUtils.containsEmoji(s.subSequence(start, count + start).toString())) {
                        emojiWarned = true;
                        Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                        // Restoring the text fires the watcher again: the else branch clears
                        // emojiWarned, so later edits are checked as usual.
                        etSearch.setText(lastInput);
                        Editable editable = etSearch.getText();
                        if (editable instanceof Spannable) {
                            Selection.setSelection((Spannable) editable, editable.length());
                        }
                    }
                } else {
                    emojiWarned = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageItemAdapter(R.layout.item_message_list, messages);
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(this);
        messageAdapter.setOnLoadMoreListener(this, recyclerView);
        LoadingView loadingView = new LoadingView(this);
        loadingView.showState(R.mipmap.icon_big_search, R.string.search_no_data);
        // Shown while messages is empty, such as for a keyword with no match.
        messageAdapter.setEmptyView(loadingView);
        messagePresenter = new MessageListPresenter();
        messagePresenter.attachView(this);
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
            bundle.putInt("id", messages.get(position).getId());
            Navigator.startActivityWithBundle(this, MessageDetailActivity.class, bundle);
        }
    }

    /**
     * Saves keyword unless already stored; at five entries the oldest (index 0) is removed first,
     * so [a,b,c,d,e] plus "f" gives [b,c,d,e,f]. A match returns before saving.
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
            Preferences.setMessageRecord(context, searchHistory);
        } else {
            // An absent or empty list starts again with this keyword alone.
            List<String> strList = new ArrayList<>();
            strList.add(keyword);
            searchHistory.setStrList(strList);
            Preferences.setMessageRecord(context, searchHistory);
        }
    }

    /**
     * The clear icon empties the box; cancel goes through onBackPressed so the leave-page report
     * runs.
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

    /**
     * Every request shows the loading dialog first; the fixed 0 and "desc" arguments are passed as
     * they stand with keyword and page, and no page size is sent.
     */
    private void requestMessages() {
        loadingDialog.show();
        messagePresenter.loadMessages(0, "desc", "desc", keyword, page);
    }

    @Override
    public void showMessages(List<MessageListBean> messages, int total) {
        if (searchRecycler != null) {
            searchRecycler.setVisibility(View.GONE);
            llSearch.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A null or empty page 1 clears all shown messages; an empty later page keeps them and ends
        // load-more.
        if (messages == null || messages.size() == 0) {
            if (page > 1) {
                messageAdapter.loadMoreEnd();
                return;
            }
            this.messages.clear();
            messageAdapter.notifyDataSetChanged();
            return;
        }
        // totalPages is only updated from a non-empty page, so an empty reply keeps the earlier
        // count.
        totalPages = total;
        if (page == 1) {
            this.messages.clear();
            this.messages.addAll(messages);
            // The refilled field list is handed back to the adapter, and load-more re-opens; with
            // one page in total it closes at once.
            messageAdapter.setNewData(this.messages);
            messageAdapter.loadMoreComplete();
            if (totalPages == 1) {
                messageAdapter.loadMoreEnd();
            }
        } else {
            // Later pages are appended after the rows already shown.
            messageAdapter.addData(messages);
            messageAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // Offline nothing was loaded: a tap on the failed footer asks for the page again.
        if (page > 1) {
            page--;
            messageAdapter.loadMoreFail();
        }
    }

    @Override
    public void showError(String message) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A tap on the failed footer asks for the page again.
        if (page > 1) {
            page--;
            messageAdapter.loadMoreFail();
        }
        ToastUtils.showToast(context, message);
    }

    @Override
    public void onLoadMoreRequested() {
        if (page < totalPages) {
            page++;
            requestMessages();
        } else {
            messageAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        //重置页码
        page = 1;
        requestMessages();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //点击删除条目
        searchHistory.getStrList().remove(position);
        searchRecordAdapter.notifyItemRemoved(position);
        Preferences.setMessageRecord(context, searchHistory);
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
        if (messageAdapter != null) {
            messageAdapter.loadMoreEnd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.enterPage();
    }
}
