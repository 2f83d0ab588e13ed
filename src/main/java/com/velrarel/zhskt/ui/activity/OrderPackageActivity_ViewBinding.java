/*
 * Binds OrderPackageActivity's recyclerView to the required view in the given root, throwing with
 * the field name if it is missing. unbind clears it before releasing the base bindings, and a
 * second unbind throws.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

public class OrderPackageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderPackageActivity target;

  @UiThread
  public OrderPackageActivity_ViewBinding(OrderPackageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderPackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
