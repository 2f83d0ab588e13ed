/*
 * Connects ClassDetailFragment's recyclerView and webView fields to their views in the inflated
 * layout and clears both when unbound.
 */
package com.velrarel.zhskt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.widget.NoScrollWebView;

public class ClassDetailFragment_ViewBinding implements Unbinder {
  private ClassDetailFragment target;

  @UiThread
  public ClassDetailFragment_ViewBinding(ClassDetailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The web_view element must be a NoScrollWebView or a subclass of it; otherwise the typed
    // lookup throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", NoScrollWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDetailFragment target = this.target;
    // A null target means unbind already ran, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.webView = null;
  }
}
