/*
 * Binds PayStateActivity's two text views and sends clicks on tv_complete and tv_question to
 * onViewClicked; unbind reverses that and then calls the base unbind.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

public class PayStateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PayStateActivity target;

  /**
   * Kept only so unbind can clear the click listeners of the two buttons, which the activity holds
   * no field for.
   */
  private View viewComplete;

  private View viewQuestion;

  @UiThread
  public PayStateActivity_ViewBinding(final PayStateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not a TextView.
    target.mTvPayTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_tip, "field 'mTvPayTip'", TextView.class);
    target.mTvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'mTvOrderInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    viewComplete = view;
    // Debouncing drops a repeat click until the previous one's re-enable post runs, so a double
    // tap on tv_complete navigates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question, "method 'onViewClicked'");
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayStateActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPayTip = null;
    target.mTvOrderInfo = null;

    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;

    super.unbind();
  }
}
