/*
 * Looks up IntegralDetailFragment's list and refresh layout in the inflated view and stores them
 * in its fields. unbind nulls both again and refuses to run twice.
 */
package com.velrarel.zhskt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;

public class IntegralDetailFragment_ViewBinding implements Unbinder {
  private IntegralDetailFragment target;

  @UiThread
  public IntegralDetailFragment_ViewBinding(IntegralDetailFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws right here, naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDetailFragment target = this.target;
    // Nulling target first marks this binding as used up before the field clears that follow.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
