/*
 * Binds PackageDetailActivity's views and clicks from the inflated layout, then undoes it. The
 * constructor looks up each required id, stores the view in the activity's field, and routes
 * clicks on the toolbar subtitle, tv_buy_vip, tv_buy_now, tv_go_home and tv_share to
 * onViewClicked. unbind clears those fields and listeners before handing over to the base binding.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

public class PackageDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second unbind.
   */
  private PackageDetailActivity target;

  /**
   * Click-bound views kept only so unbind can remove their listeners; tv_go_home and tv_share have
   * no field in the activity, so these are their sole references here.
   */
  private View viewToolbarSubtitle;

  private View viewGoHome;

  private View viewBuyNow;

  private View viewBuyVip;

  private View viewShare;

  @UiThread
  public PackageDetailActivity_ViewBinding(final PackageDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source; the quoted text names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle' and method 'onViewClicked'");
    target.toolbarSubtitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    viewToolbarSubtitle = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one's
    // re-enable post has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tvSeeNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The ll_tag view is bound under the name llBottom.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "field 'tvBuyVip' and method 'onViewClicked'");
    target.tvBuyVip = Utils.castView(view, R.id.tv_buy_vip, "field 'tvBuyVip'", TextView.class);
    viewBuyVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    viewBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_home, "method 'onViewClicked'");
    viewGoHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PackageDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSubtitle = null;
    target.ivBg = null;
    target.tvName = null;
    target.tvDes = null;
    target.tvSeeNum = null;
    target.tvMoney = null;
    target.recyclerView = null;
    target.llBottom = null;
    target.tvBuyVip = null;
    target.tvBuyNow = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    viewToolbarSubtitle.setOnClickListener(null);
    viewToolbarSubtitle = null;
    viewBuyVip.setOnClickListener(null);
    viewBuyVip = null;
    viewBuyNow.setOnClickListener(null);
    viewBuyNow = null;
    viewGoHome.setOnClickListener(null);
    viewGoHome = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    super.unbind();
  }
}
