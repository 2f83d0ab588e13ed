/*
 * Connects ShareFragment's four share TextViews to the layout and sends all their clicks to
 * onViewClicked. unbind clears both the fields and the listeners. The fragment creates this object
 * through ButterKnife.bind in onCreateView and releases it in onDestroyView.
 */
package com.velrarel.zhskt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;

public class ShareFragment_ViewBinding implements Unbinder {
  private ShareFragment target;

  private View viewTvWechat;

  private View viewTvWechatCricle;

  private View viewTvQq;

  private View viewTvQzone;

  /**
   * Runs on the UI thread while the fragment's view is created, before any share click can be
   * delivered.
   */
  @UiThread
  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    this.target = target;

    View view;
    // Each view serves as both a field and a click source, so it is found once and then cast. A
    // missing id or a view that isn't a TextView throws at bind time.
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onViewClicked'");
    target.tvWechat = Utils.castView(view, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    viewTvWechat = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap starts only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_cricle, "field 'tvWechatCricle' and method 'onViewClicked'");
    target.tvWechatCricle = Utils.castView(view, R.id.tv_wechat_cricle, "field 'tvWechatCricle'", TextView.class);
    viewTvWechatCricle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQq' and method 'onViewClicked'");
    target.tvQq = Utils.castView(view, R.id.tv_qq, "field 'tvQq'", TextView.class);
    viewTvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qzone, "field 'tvQzone' and method 'onViewClicked'");
    target.tvQzone = Utils.castView(view, R.id.tv_qzone, "field 'tvQzone'", TextView.class);
    viewTvQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFragment target = this.target;
    // Clearing target first means a second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWechat = null;
    target.tvWechatCricle = null;
    target.tvQq = null;
    target.tvQzone = null;

    // Removing the listeners stops the four views from holding a reference to the fragment once
    // its view is destroyed.
    viewTvWechat.setOnClickListener(null);
    viewTvWechat = null;
    viewTvWechatCricle.setOnClickListener(null);
    viewTvWechatCricle = null;
    viewTvQq.setOnClickListener(null);
    viewTvQq = null;
    viewTvQzone.setOnClickListener(null);
    viewTvQzone = null;
  }
}
