/*
 * Fills DownloadDetailActivity's fields from the source view and hooks four click targets to
 * onViewClicked(View). The constructor runs after the base binding and keeps each clickable view
 * in a private field. unbind clears the activity's fields, detaches those listeners and then calls
 * the base unbind; a second call throws.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

/**
 * Binds DownloadDetailActivity's views and routes clicks on the toolbar subtitle, "download more",
 * delete and select-all views to its onViewClicked. unbind() undoes both.
 */
public class DownloadDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null once unbind has run; unbind uses that null to refuse a second call.
   */
  private DownloadDetailActivity target;

  private View moreView;

  private View deleteView;

  private View allSelectView;

  private View subtitleView;

  @UiThread
  public DownloadDetailActivity_ViewBinding(final DownloadDetailActivity target, View source) {
    super(target, source);
    this.target = target;

    // Binding throws here if recycler_view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_download_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_download_more, "field 'tvMore'", TextView.class);
    moreView = view;
    // All four listeners call the same handler, which has to branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // llBottom is taken from ll_bottom2, so the field name and the id differ.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom2, "field 'llBottom'", LinearLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
    target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    allSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvDone is bound only as a field, and no listener is set on it here.
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The activity has no field for toolbar_subtitle, so subtitleView is the only reference kept
    // to it.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
    subtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvMore = null;
    target.llBottom = null;
    target.tvDes = null;
    target.tvAllSelect = null;
    target.tvDone = null;
    target.tvDelete = null;

    // Each listener is detached before its reference is dropped, so the views stop pointing back
    // at the activity.
    moreView.setOnClickListener(null);
    moreView = null;
    allSelectView.setOnClickListener(null);
    allSelectView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    subtitleView.setOnClickListener(null);
    subtitleView = null;

    super.unbind();
  }
}
