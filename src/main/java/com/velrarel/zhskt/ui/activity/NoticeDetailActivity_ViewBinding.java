/*
 * Binds NoticeDetailActivity's WebView, title, time and progress bar to its fields by id, and
 * clears them on unbind.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;
import com.velrarel.zhskt.widget.NoScrollWebView;

public class NoticeDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoticeDetailActivity target;

  @UiThread
  public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType looks up the view by id and casts it to the given class, so the
    // layout must contain every one of these ids.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", NoScrollWebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.bar = null;

    // The base binding is cleared after this class's own fields.
    super.unbind();
  }
}
