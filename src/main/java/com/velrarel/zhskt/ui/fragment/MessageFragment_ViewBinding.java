/*
 * Connects MessageFragment's annotated fields to the views of a given layout and wires four header
 * views to its onViewClicked. The constructor looks up each view by id, failing if one is absent
 * or of the wrong type, and keeps the clickable views so unbind can detach their listeners. unbind
 * nulls every bound field and listener and may be called only once per binding.
 */
package com.velrarel.zhskt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View llAllClickView;

  private View llPriceClickView;

  private View llHeatClickView;

  private View llSearchClickView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", AppCompatImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivPriceUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_price_up_arrow, "field 'ivPriceUpArrow'", AppCompatImageView.class);
    target.ivPriceDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_price_down_arrow, "field 'ivPriceDownArrow'", AppCompatImageView.class);
    target.tvHeat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'tvHeat'", TextView.class);
    target.ivHeatUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_heat_up_arrow, "field 'ivHeatUpArrow'", AppCompatImageView.class);
    target.ivHeatDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_heat_down_arrow, "field 'ivHeatDownArrow'", AppCompatImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // ll_all is both a field and a click target, so it is found once as a plain view, cast for the
    // field, and then given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onViewClicked'");
    target.llAll = Utils.castView(view, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    llAllClickView = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores a click that follows
    // another too closely, before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'onViewClicked'");
    target.llPrice = Utils.castView(view, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    llPriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_heat, "field 'llHeat' and method 'onViewClicked'");
    target.llHeat = Utils.castView(view, R.id.ll_heat, "field 'llHeat'", LinearLayout.class);
    llHeatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search entry is bound for its click only and has no field in the fragment, so this
    // reference is its only handle for unbind.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    llSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAll = null;
    target.ivAll = null;
    target.tvPrice = null;
    target.ivPriceUpArrow = null;
    target.ivPriceDownArrow = null;
    target.tvHeat = null;
    target.ivHeatUpArrow = null;
    target.ivHeatDownArrow = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llAll = null;
    target.tvTag = null;
    target.llPrice = null;
    target.llHeat = null;

    // Removing the listeners drops their hold on the fragment, which each anonymous listener
    // captured through the final target parameter.
    llAllClickView.setOnClickListener(null);
    llAllClickView = null;
    llPriceClickView.setOnClickListener(null);
    llPriceClickView = null;
    llHeatClickView.setOnClickListener(null);
    llHeatClickView = null;
    llSearchClickView.setOnClickListener(null);
    llSearchClickView = null;
  }
}
