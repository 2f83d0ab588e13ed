/*
 * Connects OpenMemberActivity's view fields to the views inside a given root, routes taps on the
 * user-agreement text and the confirm button to its onViewClicked, and undoes all of it in unbind.
 * The constructor must run on the UI thread with a root that holds every listed id, because each
 * required lookup throws an exception naming the field when its id is absent. Base-class bindings
 * are made first by super and released last, after this class has cleared its own fields and
 * listeners.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

public class OpenMemberActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OpenMemberActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners; they are never
   * assigned to the activity.
   */
  private View userAgreementView;

  private View confirmView;

  @UiThread
  public OpenMemberActivity_ViewBinding(final OpenMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", AppCompatImageView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvVipNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_num, "field 'tvVipNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    userAgreementView = view;
    // Debouncing drops a second tap that lands before the first has been handled, so a quick
    // double tap runs onViewClicked once. Both buttons share that handler, which tells them apart
    // by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OpenMemberActivity target = this.target;
    // Clearing target before anything else makes a second unbind call hit this check and throw,
    // instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.ivVip = null;
    target.tvEndTime = null;
    target.tvVipNum = null;
    target.recyclerView = null;
    target.tvTag = null;
    target.webView = null;

    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    super.unbind();
  }
}
