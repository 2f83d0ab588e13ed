/*
 * Implements Unbinder directly instead of extending a base binding, so neither the constructor nor
 * unbind chains to a superclass. The constructor finds every required view in source, and fails at
 * once if one is missing or of the wrong type. It assigns fields on the target and attaches
 * debounced listeners to the four clickable views. Each listener passes on the tapped view, so
 * onViewClicked can tell the views apart by id. unbind clears target first, then the fields, then
 * the listeners.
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

/**
 * Binds ClassFragment's views and routes the search entry and the three tab taps to
 * onViewClicked. unbind reverses all of it.
 */
public class ClassFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it, and that is how a second unbind is detected.
   */
  private ClassFragment target;

  /**
   * These four click views are kept only so unbind can detach their listeners.
   */
  private View llAllClickView;

  private View rlSearchClickView;

  private View llPriceClickView;

  private View llHeatClickView;

  @UiThread
  public ClassFragment_ViewBinding(final ClassFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // One lookup serves both the llAll field and the click, so the message names both.
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onViewClicked'");
    // castView throws, quoting the field, if the view is not a LinearLayout.
    target.llAll = Utils.castView(view, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    llAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The labels and arrow icons are bound as fields only; none of them gets a listener here.
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", AppCompatImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivPriceUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_price_up_arrow, "field 'ivPriceUpArrow'", AppCompatImageView.class);
    target.ivPriceDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_price_down_arrow, "field 'ivPriceDownArrow'", AppCompatImageView.class);
    target.tvHeat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'tvHeat'", TextView.class);
    target.ivHeatUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_heat_up_arrow, "field 'ivHeatUpArrow'", AppCompatImageView.class);
    target.ivHeatDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_heat_down_arrow, "field 'ivHeatDownArrow'", AppCompatImageView.class);
    // rl_search, ll_price and ll_heat have no field on the target. They are looked up only to
    // attach the click handler.
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    rlSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClicked'");
    llPriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_heat, "method 'onViewClicked'");
    llHeatClickView = view;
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
    ClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.llAll = null;
    target.tvAll = null;
    target.ivAll = null;
    target.tvPrice = null;
    target.ivPriceUpArrow = null;
    target.ivPriceDownArrow = null;
    target.tvHeat = null;
    target.ivHeatUpArrow = null;
    target.ivHeatDownArrow = null;

    // llAllClickView keeps its own reference, so its listener can still be removed after
    // target.llAll was nulled above.
    llAllClickView.setOnClickListener(null);
    llAllClickView = null;
    rlSearchClickView.setOnClickListener(null);
    rlSearchClickView = null;
    llPriceClickView.setOnClickListener(null);
    llPriceClickView = null;
    llHeatClickView.setOnClickListener(null);
    llHeatClickView = null;
  }
}
