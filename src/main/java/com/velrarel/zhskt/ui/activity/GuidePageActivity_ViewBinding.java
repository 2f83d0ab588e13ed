/*
 * The constructor finds the required pager and enter button in source and installs a debounced
 * click listener. unbind reverses this, and because it nulls target first, a second call throws.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

/**
 * Binds the guide pager and sends the enter click to onViewClicked(View).
 */
public class GuidePageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuidePageActivity target;

  /**
   * Held only so unbind can remove the click listener it was given.
   */
  private View viewEnter;

  @UiThread
  public GuidePageActivity_ViewBinding(final GuidePageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bt_enter, "method 'onViewClicked'");
    viewEnter = view;
    // Debouncing drops a repeat tap that comes before the first is handled, so onViewClicked does
    // not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GuidePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    viewEnter.setOnClickListener(null);
    viewEnter = null;

    super.unbind();
  }
}
