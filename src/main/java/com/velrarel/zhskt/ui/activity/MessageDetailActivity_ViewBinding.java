/*
 * Binds MessageDetailActivity's views on top of the base activity's bindings. Clicks on the ll_up
 * and ll_next rows go to onViewClicked through debouncing listeners. Those two views are kept in
 * their own fields so unbind can detach the listeners after clearing the target's fields.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

public class MessageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageDetailActivity target;

  private View llUpView;

  private View llNextView;

  @UiThread
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvUpName = Utils.findRequiredViewAsType(source, R.id.tv_up_name, "field 'tvUpName'", TextView.class);
    target.tvNextName = Utils.findRequiredViewAsType(source, R.id.tv_next_name, "field 'tvNextName'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // The row views are found once and then cast, so the same lookup both fills the field and gets
    // the click listener; the message names both uses in case the view is missing.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_up, "field 'llUp' and method 'onViewClicked'");
    target.llUp = Utils.castView(view, R.id.ll_up, "field 'llUp'", LinearLayout.class);
    llUpView = view;
    // The debouncing listener passes a click to doClick only when it is not suppressed as a
    // repeat, and then forwards the clicked view so the id switch can tell the rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvCount = null;
    target.tvUpName = null;
    target.tvNextName = null;
    target.webView = null;
    target.llUp = null;
    target.llNext = null;

    // Listeners are removed through the stored views, since the target's fields have already been
    // nulled above.
    llUpView.setOnClickListener(null);
    llUpView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;

    // The base bindings are cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
