/*
 * Binds BindingPhoneActivity's layout views to the activity's fields with ButterKnife and sends
 * clicks on the get-code text and the confirm button to its onViewClicked(View). The constructor
 * runs on the UI thread once the layout is in source. unbind clears each field and listener it
 * set, then runs the base binding's unbind.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

public class BindingPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private BindingPhoneActivity target;

  /**
   * Kept so unbind can detach the listener after the target's own field for the same view has
   * already been nulled.
   */
  private View viewGetCode;

  private View viewConfirm;

  @UiThread
  public BindingPhoneActivity_ViewBinding(final BindingPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent from source or
    // the view has another type. Layout and field types must therefore match.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llPhoneError = Utils.findRequiredViewAsType(source, R.id.ll_phone_error, "field 'llPhoneError'", LinearLayout.class);
    target.tvPhoneLine = Utils.findRequiredViewAsType(source, R.id.tv_phone_line, "field 'tvPhoneLine'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.llCodeError = Utils.findRequiredViewAsType(source, R.id.ll_code_error, "field 'llCodeError'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled. Both click targets share one handler on the activity, which tells them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCodeLine = Utils.findRequiredViewAsType(source, R.id.tv_code_line, "field 'tvCodeLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    BindingPhoneActivity target = this.target;
    // Because this.target is cleared right after this check, a repeated unbind throws here instead
    // of reaching the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.llPhoneError = null;
    target.tvPhoneLine = null;
    target.etCode = null;
    target.llCodeError = null;
    target.tvGetCode = null;
    target.tvCodeLine = null;
    target.btConfirm = null;
    target.tvPhone = null;

    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    super.unbind();
  }
}
