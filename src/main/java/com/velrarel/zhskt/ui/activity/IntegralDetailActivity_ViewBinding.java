/*
 * Finds the required tab layout and pager in source and assigns them to the target's fields; there
 * are no click handlers. unbind nulls its target reference first, so calling it twice throws, then
 * clears both fields before the base class unbinds.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

/**
 * Binds the tab layout and the pager of IntegralDetailActivity.
 */
public class IntegralDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IntegralDetailActivity target;

  @UiThread
  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a wrong view type throws at bind time, with the quoted field name in the
    // message.
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    IntegralDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTab = null;
    target.viewPager = null;

    super.unbind();
  }
}
