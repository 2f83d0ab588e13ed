/*
 * Binds VersionUpdateFragment's version and content text views and routes clicks on the cancel and
 * confirm views to its onViewClicked. The two clickable views are kept in fields so that unbind
 * can remove their listeners. unbind also nulls the fragment's fields and clears target, so a
 * second call throws.
 */
package com.velrarel.zhskt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;

/**
 * Bound in onCreateView and released in onDestroyView. Both buttons go to onViewClicked.
 */
public class VersionUpdateFragment_ViewBinding implements Unbinder {
  private VersionUpdateFragment target;

  private View viewTvCancel;

  private View viewTvConfirm;

  @UiThread
  public VersionUpdateFragment_ViewBinding(final VersionUpdateFragment target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    // DebouncingOnClickListener passes on only the first of several rapid clicks, so a double tap
    // on confirm does not start two downloads.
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
    VersionUpdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvContent = null;

    // Removing the listeners drops the inner classes that hold the fragment, so the views no
    // longer keep it reachable.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
