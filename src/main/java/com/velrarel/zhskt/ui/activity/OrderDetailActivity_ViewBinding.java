/*
 * Connects OrderDetailActivity's view fields to the views inside a given root and sends taps on
 * the group-detail row and the header background to its onViewClicked, which tells them apart by
 * view id. Every lookup is required, so a root missing any listed id throws an exception that
 * names the field. unbind nulls the fields, detaches both listeners and then releases the base
 * bindings, and it may run only once per binding.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

public class OrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderDetailActivity target;

  /**
   * These raw views are kept only so unbind can remove their click listeners; bgView has no
   * matching activity field.
   */
  private View groupDetailView;

  private View bgView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", AppCompatImageView.class);
    target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", AppCompatImageView.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tvSeeNum'", TextView.class);
    target.ivPlayType = Utils.findRequiredViewAsType(source, R.id.iv_play_type, "field 'ivPlayType'", AppCompatImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvDistributionDiscount = Utils.findRequiredViewAsType(source, R.id.tv_distribution_discount, "field 'tvDistributionDiscount'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvPointsDeduction = Utils.findRequiredViewAsType(source, R.id.tv_points_deduction, "field 'tvPointsDeduction'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.rlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    // The group-detail row is both a field and a click target. It is found once, cast for the
    // field and kept uncast for the listener; a view of another type fails the cast with an
    // exception naming the field.
    view = Utils.findRequiredView(source, R.id.rl_group_detail, "field 'rlGroupDetail' and method 'onViewClicked'");
    target.rlGroupDetail = Utils.castView(view, R.id.rl_group_detail, "field 'rlGroupDetail'", RelativeLayout.class);
    groupDetailView = view;
    // Debounced, so a quick repeat tap on either row is dropped before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRefundState = Utils.findRequiredViewAsType(source, R.id.tv_refund_state, "field 'tvRefundState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_bg, "method 'onViewClicked'");
    bgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // target is cleared first, so a second unbind throws here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.ivGroup = null;
    target.rlTag = null;
    target.tvName = null;
    target.tvSeeNum = null;
    target.ivPlayType = null;
    target.tvMoney = null;
    target.tvOrderPrice = null;
    target.tvOldPrice = null;
    target.tvDistributionDiscount = null;
    target.tvDiscount = null;
    target.tvPointsDeduction = null;
    target.tvRealPrice = null;
    target.tvOrderNum = null;
    target.tvCreateTime = null;
    target.tvEndTime = null;
    target.rlEndTime = null;
    target.rlGroupDetail = null;
    target.tvRefundState = null;

    // Removing the listeners means the views no longer hold the anonymous classes, which capture
    // the activity.
    groupDetailView.setOnClickListener(null);
    groupDetailView = null;
    bgView.setOnClickListener(null);
    bgView = null;

    // Base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
