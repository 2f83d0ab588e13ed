/*
 * Wires DiscountNumFragment's views. The constructor finds etCode and the two buttons in the
 * inflated view, and unbind undoes each of those steps, after which this instance cannot be used
 * again.
 */
package com.velrarel.zhskt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;

/**
 * Bound in onCreateView and released in onDestroyView. Both buttons go to onViewClicked.
 */
public class DiscountNumFragment_ViewBinding implements Unbinder {
  private DiscountNumFragment target;

  private View viewTvCancel;

  private View viewTvConfirm;

  @UiThread
  public DiscountNumFragment_ViewBinding(final DiscountNumFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws at once, naming the field, if et_code is missing from the
    // layout or is not an EditText.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    // The debouncing listener ignores a second tap that comes before the first click has been
    // handled, so a fast double tap on confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountNumFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCode = null;

    // Removing the listeners drops the anonymous classes, which hold the fragment, from the
    // buttons.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
