/*
 * Binds the company course list screen. The constructor stores the list view and refresh layout in
 * the activity's fields after the base binding runs, and unbind nulls them before calling the base
 * unbind. There are no click handlers, so no views are kept here. A second unbind throws, because
 * the first one clears target.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

public class CompanyOpenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CompanyOpenActivity target;

  @UiThread
  public CompanyOpenActivity_ViewBinding(CompanyOpenActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CompanyOpenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
