/*
 * Binds the completed-courses screen. After the base binding runs, the constructor looks up the
 * list view and refresh layout and stores them in the activity, throwing if either id is absent or
 * has another type. unbind throws if called twice; otherwise it nulls both fields and then calls
 * the base unbind. No listeners are attached here.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

public class CompleteClassActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CompleteClassActivity target;

  @UiThread
  public CompleteClassActivity_ViewBinding(CompleteClassActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CompleteClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
