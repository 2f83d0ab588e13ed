/*
 * Binds the company course detail screen. The constructor fills nine view fields of the activity
 * from the source view and makes the course row call onViewClicked(). unbind clears those fields
 * and the listener, then lets the base binding clear its own. The row itself is not stored on the
 * activity, only in rlClassView, which unbind needs in order to detach the listener.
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

public class CompanyClassDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CompanyClassDetailActivity target;

  private View rlClassView;

  @UiThread
  public CompanyClassDetailActivity_ViewBinding(final CompanyClassDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", AppCompatImageView.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tvSeeNum'", TextView.class);
    target.ivPlayType = Utils.findRequiredViewAsType(source, R.id.iv_play_type, "field 'ivPlayType'", AppCompatImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // Found only for its click handler, so the error text names the method, since no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.rl_class, "method 'onViewClicked'");
    rlClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no arguments and the clicked view is dropped, since only this one row
        // is wired.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CompanyClassDetailActivity target = this.target;
    // Calling unbind twice throws here, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.rlTag = null;
    target.tvName = null;
    target.tvSeeNum = null;
    target.ivPlayType = null;
    target.tvMoney = null;
    target.tvCompanyName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    rlClassView.setOnClickListener(null);
    rlClassView = null;

    super.unbind();
  }
}
