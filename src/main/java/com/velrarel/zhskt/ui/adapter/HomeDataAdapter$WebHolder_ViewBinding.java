/*
 * Fills a HomeDataAdapter.WebHolder's webView and llWeb fields from its row layout when bound, and
 * clears them again on unbind.
 */
package com.velrarel.zhskt.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;

public class HomeDataAdapter$WebHolder_ViewBinding implements Unbinder {
  private HomeDataAdapter.WebHolder target;

  @UiThread
  public HomeDataAdapter$WebHolder_ViewBinding(HomeDataAdapter.WebHolder target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDataAdapter.WebHolder target = this.target;
    // Unbind may run only once; target is nulled below, so a repeat call ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.llWeb = null;
  }
}
