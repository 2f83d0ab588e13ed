/*
 * Shows a course's comments in a paged, pull-to-refresh list and lets the user like a comment or
 * publish a new one. initViews reads the course id, purchase, VIP and comment-count extras,
 * attaches the three presenters and starts loading page 1. The presenters answer through
 * showComments, showLiked, showSuccess, showFailure and onRequestComplete, each of which closes
 * the loading dialog and the refresh indicator. The page counter and the size of the last fetched
 * batch decide whether scrolling fetches another page. A text watcher rejects emoji, shows the
 * character count and caps input at 140 characters, while a keyboard listener and the expand icon
 * switch the input between 45dp and 200dp.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.model.entity.CommentsBean;
import com.velrarel.zhskt.presenter.CommentListPresenter;
import com.velrarel.zhskt.presenter.LikePresenter;
import com.velrarel.zhskt.presenter.PublishCommentPresenter;
import com.velrarel.zhskt.ui.adapter.CommentsAdapter;
import com.velrarel.zhskt.ui.dialog.PublishCommentContract;
import com.velrarel.zhskt.ui.dialog.LikeContract;
import com.velrarel.zhskt.ui.dialog.CommentsContract;
import com.velrarel.zhskt.util.AnalyticsUtils;
import com.velrarel.zhskt.util.SoftKeyboardHelper;
import com.velrarel.zhskt.util.ToastUtils;
import com.velrarel.zhskt.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description：评论列表
 */

public class CommentsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        PublishCommentContract.View, CommentsContract.View, LikeContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.et_comments)
    EditText etComments;
    @BindView(R.id.iv_text_state)
    AppCompatImageView ivTextState;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_publish_bottom)
    TextView tvPublishBottom;
    @BindView(R.id.rl_tag)
    LinearLayout rlTag;
    @BindView(R.id.rl_num)
    RelativeLayout rlNum;

    /**
     * Backs the adapter directly. Refresh and like updates edit this list and then notify the
     * adapter.
     */
    private List<CommentsBean> comments = new ArrayList<>();
    private CommentsAdapter commentsAdapter;
    /**
     * The position of the last liked item. showLiked reads it.
     */
    private int clickedPosition;
    private LikePresenter likePresenter;
    /**
     * Current page, starting at 1. onRefresh resets it and onLoadMoreRequested advances it.
     */
    private int page = 1;
    private int pageCount = 1;
    private CommentListPresenter commentListPresenter;
    private PublishCommentPresenter publishPresenter;
    /**
     * Holds only the most recent batch past the empty-first-page case. A size of 10 tells
     * onLoadMoreRequested another page may exist.
     */
    private List<CommentsBean> loadedComments = new ArrayList<>();
    /**
     * Set to 0 while the input is 45dp high and to 1 while it is expanded to 200dp.
     */
    private int inputExpanded = 0;
    private int commentCount = 0;
    /**
     * checkBuy and vipStatus come from the intent and default to 0. Any non-zero value lets
     * showComments offer the comment bar.
     */
    private int checkBuy = 0;
    private int vipStatus = 0;

    private int courseId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comments;
    }

    @Override
    public void initViews() {
        // Every extra defaults to 0 when missing, so an absent id loads comments for course id 0.
        courseId = getIntent().getIntExtra("id", 0);
        checkBuy = getIntent().getIntExtra("checkBuy", 0);
        vipStatus = getIntent().getIntExtra("vip", 0);
        commentCount = getIntent().getIntExtra("comment_count", 0);

        getToolbarTitle().setText(R.string.comments);

        commentListPresenter = new CommentListPresenter();
        commentListPresenter.attachView(this);
        likePresenter = new LikePresenter();
        likePresenter.attachView(this);
        publishPresenter = new PublishCommentPresenter();
        publishPresenter.attachView(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentsAdapter = new CommentsAdapter(R.layout.item_comments, comments);
        commentsAdapter.bindToRecyclerView(recyclerView);
        commentsAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(commentsAdapter);
        commentsAdapter.setOnItemChildClickListener(this);

        // The adapter shows this view when comments is empty, for example after a page-1 load
        // returns nothing.
        LoadingView loadingView = new LoadingView(this);
        loadingView.showState(R.mipmap.icon_not_comment, "还没有任何评论，赶快来评论吧～");
        commentsAdapter.setEmptyView(loadingView);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);


        // The dialog is shown before the first load and closed by whichever callback the presenter
        // delivers.
        loadingDialog.show();
        commentListPresenter.loadComments(courseId, 1);

        SoftKeyboardHelper.register(this, new SoftKeyboardHelper.Listener() {
            @Override
            public void onKeyboardShown(int heightDiff) {
                // While the keyboard is up, the counter and top bar appear and the side publish
                // button hides. Hiding the keyboard reverses this.
                rlNum.setVisibility(View.VISIBLE);
                rlTop.setVisibility(View.VISIBLE);
                tvPublish.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                rlNum.setVisibility(View.GONE);
                rlTop.setVisibility(View.GONE);
                tvPublish.setVisibility(View.VISIBLE);
                // Collapsing here restores the 45dp height and centered gravity. Unlike the icon
                // toggle, it leaves the single-line setting as it was.
                if (inputExpanded == 1) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) etComments.getLayoutParams();
                    ivTextState.setImageResource(R.mipmap.icon_open_gray);
                    lp.height = AnalyticsUtils.dipToPx(context, 45.0F);
                    etComments.setLayoutParams(lp);
                    etComments.setGravity(Gravity.CENTER_VERTICAL);
                    inputExpanded = 0;
                }
            }
        });

        etComments.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The text and cursor captured here, before the edit, are used to roll back an
                // emoji insertion.
                if (!ignoreTextChange) {
                    selectionEnd = etComments.getSelectionEnd();
                    previousText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!ignoreTextChange) {
                    try {
                        // The inserted text is read from the saved cursor position. For example,
                        // cursor 3 with 2 new characters reads positions 3 to 5. An out-of-range
                        // read throws, and the empty catch leaves the text as typed.
                        if (count > 0 && count < 140) {
                            String input = s.subSequence(selectionEnd, selectionEnd + count).toString();
                            if (AnalyticsUtils.containsEmoji(input)) {
                                // The flag is set before setText so the callbacks that setText
                                // triggers skip this check. beforeTextChanged keeps the old
                                // snapshot, and onTextChanged clears the flag in its else branch.
                                ignoreTextChange = true;
                                Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                                etComments.setText(previousText);
                                CharSequence text = etComments.getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    // Puts the caret at the end of the restored text.
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    ignoreTextChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After an emoji rollback this runs once more for the replaced text: count what is shown.
                s = etComments.getText();
                tvNum.setText(s.toString().length() + "");
                // The count switches to the unselected color only when the box is empty.
                if (s.toString().length() == 0) {
                    tvNum.setTextColor(getResources().getColor(R.color.text_not_select));
                } else {
                    tvNum.setTextColor(getResources().getColor(R.color.theme_black));
                }
                // Truncating calls setText, which runs this watcher again with exactly 140
                // characters.
                if (s.toString().length() > 140) {
                    etComments.setText(s.toString().substring(0, 140));
                }
            }
        });
    }

    /**
     * Shared between the watcher callbacks: the cursor position and text before an edit, and a
     * flag that skips one pass after an emoji rollback.
     */
    private int selectionEnd;
    private String previousText;
    private boolean ignoreTextChange;

    @Override
    public void showComments(List<CommentsBean> comments, int isComment, int pageCount) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        // The bar is shown to a buyer or VIP who has not commented yet (is_comment not 1).
        if (isComment != 1 && (checkBuy != 0 || vipStatus != 0)) {
            rlBottom.setVisibility(View.VISIBLE);
        } else {
            rlBottom.setVisibility(View.GONE);
        }
        // An empty first page clears the list so the adapter shows its empty view. An empty later
        // page goes through the else branch as a batch of 0, and the next onLoadMoreRequested then
        // ends paging.
        if (page == 1 && (comments == null || comments.size() == 0)) {
            this.comments.clear();
            commentsAdapter.notifyDataSetChanged();
        } else {
            loadedComments.clear();
            loadedComments.addAll(comments);
            this.pageCount = pageCount;
            // Page 1 replaces the list, and later pages append the batch. For example, page 2 with
            // 10 items appends them and re-enables load more, while a later batch of 4 makes the
            // next onLoadMoreRequested end paging.
            if (page == 1) {
                this.comments.clear();
                this.comments.addAll(comments);
                commentsAdapter.notifyDataSetChanged();
            } else {
                commentsAdapter.addData(loadedComments);
                commentsAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showLiked(String error) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtils.showToast(context, error);
        // After the message is shown, the item at clickedPosition flips locally: is_like 0 with 7
        // likes becomes 1 with 8, and the next call turns it back to 0 with 7.
        if (comments.get(clickedPosition).getIs_like() == 0) {
            comments.get(clickedPosition).setIs_like(1);
            comments.get(clickedPosition).setSupnum(comments.get(clickedPosition).getSupnum() + 1);
        } else {
            comments.get(clickedPosition).setIs_like(0);
            comments.get(clickedPosition).setSupnum(comments.get(clickedPosition).getSupnum() - 1);
        }
        commentsAdapter.notifyItemChanged(clickedPosition);
    }

    @Override
    public void showSuccess(String string) {
        //评论成功
        rlBottom.setVisibility(View.GONE);
        // Clearing the input also resets the counter through the text watcher. The reload through
        // onRefresh then sets the bar's visibility again from the new is_comment.
        etComments.setText("");
        ToastUtils.showToast(context, string);
        onRefresh();
        // Posts the intent's count plus one, so comment_count 5 posts 6. commentCount itself is
        // not changed here.
        EventBus.getDefault().post(Integer.valueOf(commentCount + 1));
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showFailure(String error) {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtils.showToast(context, error);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any child click on an item sends a like, and the position is saved for showLiked.
        clickedPosition = position;
        // The like request carries the comment's id and the course's id.
        likePresenter.like(comments.get(position).getId(), courseId);
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes showComments replace the list instead of appending to it.
        loadingDialog.show();
        page = 1;
        commentListPresenter.loadComments(courseId, page);
    }

    @OnClick({R.id.iv_text_state, R.id.tv_publish, R.id.tv_publish_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_publish:
            case R.id.tv_publish_bottom:
                // Only an empty box is rejected. Whitespace-only text passes this check and is
                // sent trimmed.
                if (TextUtils.isEmpty(etComments.getText().toString())) {
                    ToastUtils.showToast(context, "评论内容不能为空");
                } else {
                    loadingDialog.show();
                    publishPresenter.publishComment(etComments.getText().toString().trim(), courseId);
                }
                break;
            case R.id.iv_text_state:
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) etComments.getLayoutParams();
                // Expanding to 200dp lets the text wrap from the top. Collapsing restores the 45dp
                // single-line box.
                if (inputExpanded == 0) {
                    ivTextState.setImageResource(R.mipmap.icon_hide_gray);
                    lp.height = AnalyticsUtils.dipToPx(context, 200.0F);
                    etComments.setLayoutParams(lp);
                    etComments.setGravity(Gravity.TOP);
                    inputExpanded = 1;
                    etComments.setSingleLine(false);
                } else if (inputExpanded == 1) {
                    ivTextState.setImageResource(R.mipmap.icon_open_gray);
                    lp.height = AnalyticsUtils.dipToPx(context, 45.0F);
                    etComments.setLayoutParams(lp);
                    etComments.setGravity(Gravity.CENTER_VERTICAL);
                    inputExpanded = 0;
                    etComments.setSingleLine(true);
                }
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A full page has 10 comments, so a shorter last batch means nothing remains and paging
        // ends.
        if (loadedComments.size() == 10) {
            page++;
            commentListPresenter.loadComments(courseId, page);
        } else {
            commentsAdapter.loadMoreComplete();
            commentsAdapter.loadMoreEnd();
        }
    }
}
