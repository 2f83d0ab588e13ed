/*
 * Connects SaveCodeFragment's annotated view fields and its click handler to the inflated layout,
 * and undoes all of it on unbind. The fragment creates this object through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView.
 */
package com.velrarel.zhskt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;

public class SaveCodeFragment_ViewBinding implements Unbinder {
  private SaveCodeFragment target;

  private View viewBtSave;

  private View viewIvFork;

  /**
   * Each findRequired call throws if the id is absent from the layout, so a layout without
   * iv_code, tv_tips, bt_save or iv_fork fails at bind time.
   */
  @UiThread
  public SaveCodeFragment_ViewBinding(final SaveCodeFragment target, View source) {
    this.target = target;

    View view;
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", AppCompatImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
    viewBtSave = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap on save starts only one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fork, "method 'onViewClicked'");
    viewIvFork = view;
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
    SaveCodeFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCode = null;
    target.tvTips = null;

    // Removing the listeners stops the views from holding a reference to the fragment after its
    // view is destroyed.
    viewBtSave.setOnClickListener(null);
    viewBtSave = null;
    viewIvFork.setOnClickListener(null);
    viewIvFork = null;
  }
}
