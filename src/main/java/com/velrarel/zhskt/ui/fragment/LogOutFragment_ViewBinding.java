package com.velrarel.zhskt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;

/**
 * Bound in onCreateView and released in onDestroyView. Both buttons go to onViewClicked.
 */
public class LogOutFragment_ViewBinding implements Unbinder {
  private LogOutFragment target;

  private View viewTvCancel;

  private View viewTvConfirm;

  @UiThread
  public LogOutFragment_ViewBinding(final LogOutFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
