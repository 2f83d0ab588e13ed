/*
 * Binds the settings screen's three text views and two switches into the activity and wires five
 * clickable rows to its single onViewClicked method. The constructor must run on the UI thread.
 * unbind reverses both steps and then lets the base binding clear its own.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Acts as the bound flag: set in the constructor and nulled first in unbind.
   */
  private SettingActivity target;

  /**
   * The five click sources have no fields in the activity, so these references exist only so their
   * listeners can be detached later.
   */
  private View rlAboutUsView;

  private View rlFocusWechatView;

  private View tvExitView;

  private View rlCleanDataView;

  private View rlVisionView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // A view missing from the layout or of another type throws here with the field named in the
    // message, so the layout must match these ids and types.
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvDataSize = Utils.findRequiredViewAsType(source, R.id.tv_data_size, "field 'tvDataSize'", TextView.class);
    target.tvVision = Utils.findRequiredViewAsType(source, R.id.tv_vision, "field 'tvVision'", TextView.class);
    target.switchNetworkVideoAutoPlay = Utils.findRequiredViewAsType(source, R.id.switch_network_video_auto_play, "field 'switchNetworkVideoAutoPlay'", Switch.class);
    target.switchNotWifiCanDownload = Utils.findRequiredViewAsType(source, R.id.switch_not_wifi_can_download, "field 'switchNotWifiCanDownload'", Switch.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
    rlAboutUsView = view;
    // Each row gets its own debouncing listener, which drops a tap arriving while a previous click
    // is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_focus_wechat, "method 'onViewClicked'");
    rlFocusWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_data, "method 'onViewClicked'");
    rlCleanDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vision, "method 'onViewClicked'");
    rlVisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released even if the activity object is still
    // referenced.
    target.tvPhoneNum = null;
    target.tvDataSize = null;
    target.tvVision = null;
    target.switchNetworkVideoAutoPlay = null;
    target.switchNotWifiCanDownload = null;

    // Listeners are removed before the references are dropped, since each listener holds the
    // activity.
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    rlFocusWechatView.setOnClickListener(null);
    rlFocusWechatView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    rlCleanDataView.setOnClickListener(null);
    rlCleanDataView = null;
    rlVisionView.setOnClickListener(null);
    rlVisionView = null;

    super.unbind();
  }
}
