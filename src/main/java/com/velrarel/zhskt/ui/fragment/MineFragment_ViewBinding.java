/*
 * Fills MineFragment's view fields from the inflated layout and attaches one debounced click
 * listener to each of sixteen tappable rows and labels. Each listener forwards the tapped view to
 * onViewClicked, which tells them apart by id. Three of those views, rlMyVip, tvSign and
 * llComplete, are also fragment fields. The other thirteen are kept only here so unbind can remove
 * their listeners. The constructor and unbind must stay in step: every field that is set is
 * cleared again and every listener that is added is removed.
 */
package com.velrarel.zhskt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;

/**
 * Binds MineFragment's views and routes its row and button taps to onViewClicked. unbind reverses
 * all of it.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private MineFragment target;

  /**
   * Each ...ClickView field keeps a view that got a listener, so unbind can reach it even when the
   * fragment has no field for that view.
   */
  private View rlMyVipClickView;

  private View tvVipClickView;

  private View rlMyOrderClickView;

  private View tvOrderClickView;

  private View rlSettingClickView;

  private View rlSetting2ClickView;

  private View tvSignClickView;

  private View tvCompanyClickView;

  private View rlEnterpriseOpenClickView;

  private View rlMessageClickView;

  private View rlMessageCenterClickView;

  private View llRecordClickView;

  private View rlStudyRecordClickView;

  private View llCompleteClickView;

  private View llIntegralClickView;

  private View llDownloadClickView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Plain lookups. findRequiredViewAsType throws at once, naming the field, if the id is absent
    // or the view is not the declared type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", AppCompatImageView.class);
    target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'ivHeadBg'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivDai = Utils.findRequiredViewAsType(source, R.id.iv_dai, "field 'ivDai'", AppCompatImageView.class);
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
    target.tvMessagePot = Utils.findRequiredViewAsType(source, R.id.tv_message_pot, "field 'tvMessagePot'", TextView.class);
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", AppCompatImageView.class);
    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tvRedPoint'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", AppCompatImageView.class);
    target.tvOvertime = Utils.findRequiredViewAsType(source, R.id.tv_overtime, "field 'tvOvertime'", TextView.class);
    target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
    // A view that is both a field and a click target is found once as a View and cast for the
    // field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_my_vip, "field 'rlMyVip' and method 'onViewClicked'");
    target.rlMyVip = Utils.castView(view, R.id.rl_my_vip, "field 'rlMyVip'", RelativeLayout.class);
    rlMyVipClickView = view;
    // Forwards the tapped view, so onViewClicked must switch on rl_my_vip's id alongside the
    // others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    // tvSign follows the same field-plus-listener pattern as rlMyVip.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // recyclerView, recyclerRecord and recyclerDownload are only looked up; none of them gets a
    // click listener here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_complete, "field 'llComplete' and method 'onViewClicked'");
    target.llComplete = Utils.castView(view, R.id.ll_complete, "field 'llComplete'", LinearLayout.class);
    llCompleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerRecord = Utils.findRequiredViewAsType(source, R.id.recycler_record, "field 'recyclerRecord'", RecyclerView.class);
    target.recyclerDownload = Utils.findRequiredViewAsType(source, R.id.recycler_download, "field 'recyclerDownload'", RecyclerView.class);
    // From here on the targets are click-only. The fragment has no field for them, so each view is
    // kept only in its ...ClickView field.
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onViewClicked'");
    tvVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_order, "method 'onViewClicked'");
    rlMyOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onViewClicked'");
    tvOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
    rlSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_setting and rl_setting2 are separate views with separate listeners, and onViewClicked
    // tells them apart only by id.
    view = Utils.findRequiredView(source, R.id.rl_setting2, "method 'onViewClicked'");
    rlSetting2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "method 'onViewClicked'");
    tvCompanyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enterprise_open, "method 'onViewClicked'");
    rlEnterpriseOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_message and rl_message_center likewise both reach the same method and differ only by id.
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    rlMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_center, "method 'onViewClicked'");
    rlMessageCenterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_record and rl_study_record are another such pair sharing onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onViewClicked'");
    llRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_study_record, "method 'onViewClicked'");
    rlStudyRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'onViewClicked'");
    llIntegralClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last of the sixteen listeners. A click view added to the layout needs a field, a lookup
    // here and a matching removal in unbind.
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onViewClicked'");
    llDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Throws on a second call, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen view fields are cleared, so fragment code that runs after unbind finds them
    // null.
    target.ivHead = null;
    target.ivHeadBg = null;
    target.tvName = null;
    target.ivDai = null;
    target.tvMessageNum = null;
    target.tvMessagePot = null;
    target.ivUp = null;
    target.tvRedPoint = null;
    target.ivVip = null;
    target.tvOvertime = null;
    target.tvOpenVip = null;
    target.rlMyVip = null;
    target.tvComplete = null;
    target.tvIntegral = null;
    target.tvSign = null;
    target.recyclerView = null;
    target.llComplete = null;
    target.recyclerRecord = null;
    target.recyclerDownload = null;

    // Listeners are removed view by view. Each anonymous listener holds the fragment, so one left
    // attached would keep the fragment reachable from that view.
    rlMyVipClickView.setOnClickListener(null);
    rlMyVipClickView = null;
    tvVipClickView.setOnClickListener(null);
    tvVipClickView = null;
    rlMyOrderClickView.setOnClickListener(null);
    rlMyOrderClickView = null;
    tvOrderClickView.setOnClickListener(null);
    tvOrderClickView = null;
    rlSettingClickView.setOnClickListener(null);
    rlSettingClickView = null;
    rlSetting2ClickView.setOnClickListener(null);
    rlSetting2ClickView = null;
    tvSignClickView.setOnClickListener(null);
    tvSignClickView = null;
    tvCompanyClickView.setOnClickListener(null);
    tvCompanyClickView = null;
    rlEnterpriseOpenClickView.setOnClickListener(null);
    rlEnterpriseOpenClickView = null;
    rlMessageClickView.setOnClickListener(null);
    rlMessageClickView = null;
    rlMessageCenterClickView.setOnClickListener(null);
    rlMessageCenterClickView = null;
    llRecordClickView.setOnClickListener(null);
    llRecordClickView = null;
    rlStudyRecordClickView.setOnClickListener(null);
    rlStudyRecordClickView = null;
    llCompleteClickView.setOnClickListener(null);
    llCompleteClickView = null;
    llIntegralClickView.setOnClickListener(null);
    llIntegralClickView = null;
    llDownloadClickView.setOnClickListener(null);
    // After this the binding holds no views and no target.
    llDownloadClickView = null;
  }
}
