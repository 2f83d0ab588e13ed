/*
 * Butter Knife-style binding for the comments screen. On construction it looks up the screen's
 * views in the source view, stores them in the activity's fields, and wires three of them to the
 * activity's onViewClicked(View). unbind reverses all of this. The base binding is built first and
 * unbound last, so the parent's bindings outlive this class's own. The three clickable views are
 * kept in private fields only so that unbind can remove their listeners.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

public class CommentsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared in unbind; null here means the binding has already been
   * released.
   */
  private CommentsActivity target;

  private View ivTextStateView;

  private View tvPublishView;

  private View tvPublishBottomView;

  @UiThread
  public CommentsActivity_ViewBinding(final CommentsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.etComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etComments'", EditText.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlNum = Utils.findRequiredViewAsType(source, R.id.rl_num, "field 'rlNum'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_text_state, "field 'ivTextState' and method 'onViewClicked'");
    target.ivTextState = Utils.castView(view, R.id.iv_text_state, "field 'ivTextState'", AppCompatImageView.class);
    ivTextStateView = view;
    // DebouncingOnClickListener ignores further clicks until the previous click has been
    // dispatched, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners pass the clicked view on, so onViewClicked must tell the buttons
        // apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish_bottom, "field 'tvPublishBottom' and method 'onViewClicked'");
    target.tvPublishBottom = Utils.castView(view, R.id.tv_publish_bottom, "field 'tvPublishBottom'", TextView.class);
    tvPublishBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentsActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.etComments = null;
    target.rlBottom = null;
    target.rlNum = null;
    target.ivTextState = null;
    target.rlTop = null;
    target.tvPublish = null;
    target.tvNum = null;
    target.tvPublishBottom = null;
    target.rlTag = null;

    // Listeners are detached before the references are dropped, so a late click cannot reach the
    // released activity.
    ivTextStateView.setOnClickListener(null);
    ivTextStateView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    tvPublishBottomView.setOnClickListener(null);
    tvPublishBottomView = null;

    // Parent bindings are cleared last, the reverse of the constructor, which set them first.
    super.unbind();
  }
}
