/*
 * Ties AllClassActivity's annotated fields to views found under the source view and sets click
 * listeners, then reverses both in unbind. The constructor lets BaseActivity_ViewBinding bind the
 * inherited members first. It then looks up each required view by id, casts it to the field's
 * type, and keeps every click target in a private field. unbind may run once; it clears the fields
 * and listeners and then calls the base unbind.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

/**
 * Connects AllClassActivity's bound fields and its four tab taps to views in fragment_class, and
 * releases them in unbind.
 */
public class AllClassActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set from construction until unbind. unbind nulls it and uses that null to detect a second
   * call.
   */
  private AllClassActivity target;

  private View llAllView;

  private View rlSearchView;

  private View llPriceView;

  private View llHeatView;

  @UiThread
  public AllClassActivity_ViewBinding(final AllClassActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class. The quoted label names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvHeat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'tvHeat'", TextView.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", AppCompatImageView.class);
    target.ivPriceUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_price_up_arrow, "field 'ivPriceUpArrow'", AppCompatImageView.class);
    target.ivPriceDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_price_down_arrow, "field 'ivPriceDownArrow'", AppCompatImageView.class);
    target.ivHeatUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_heat_up_arrow, "field 'ivHeatUpArrow'", AppCompatImageView.class);
    target.ivHeatDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_heat_down_arrow, "field 'ivHeatDownArrow'", AppCompatImageView.class);
    // ll_all is both a field and a click target. It is fetched once as a plain View, cast for
    // llAll, and the same object is kept in llAllView.
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onViewClicked'");
    target.llAll = Utils.castView(view, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    llAllView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has run again after the
    // first, so a quick double tap on a tab gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four targets share this handler, so onViewClicked has to tell them apart by the id
        // of the view it receives.
        target.onViewClicked(p0);
      }
    });
    // rl_search, ll_price and ll_heat have no field; their views are kept only so unbind can clear
    // the listeners.
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClicked'");
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_heat, "method 'onViewClicked'");
    llHeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllClassActivity target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled first and the local copy is used below, so the guard trips on any later
    // call while this call still reaches the activity.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvAll = null;
    target.tvPrice = null;
    target.tvHeat = null;
    target.ivAll = null;
    target.ivPriceUpArrow = null;
    target.ivPriceDownArrow = null;
    target.ivHeatUpArrow = null;
    target.ivHeatDownArrow = null;
    target.llAll = null;

    // Detaching drops the anonymous listeners, which capture the activity, from the views.
    llAllView.setOnClickListener(null);
    llAllView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
    llHeatView.setOnClickListener(null);
    llHeatView = null;

    super.unbind();
  }
}
