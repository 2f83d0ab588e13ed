/*
 * The constructor binds the two text fields, then finds each of the three clickable views, keeps
 * it in a field, and gives it a debounced listener that forwards to the same onViewClicked. unbind
 * nulls its target reference first, so a second call throws. It then clears the text fields,
 * removes each listener, drops the kept views and lastly lets the base class unbind.
 */
package com.velrarel.zhskt.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity_ViewBinding;

/**
 * Binds LoginActivity's fields and sends the get-code, login and agreement clicks to
 * onViewClicked(View).
 */
public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  /**
   * The three kept views exist only so unbind can detach their listeners.
   */
  private View viewGetCode;

  private View viewLogin;

  private View viewUserAgreement;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each lookup; only the fields assigned below outlive the constructor.
    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The quoted text names the handler in the exception thrown if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "method 'onViewClicked'");
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'onViewClicked'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;

    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;

    super.unbind();
  }
}
