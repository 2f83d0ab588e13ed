/*
 * Takes a phone number and SMS code and sends them to BindMobilePresenter; CodeRequestPresenter
 * sends the code first. initViews creates and attaches both presenters, then reads the saved name
 * to choose kind and the button label. onViewClicked checks the input and shows the loading dialog
 * before each request. The view callbacks dismiss the dialog and show the server text as a toast.
 * On success they also update the saved name and close the screen.
 */
package com.velrarel.zhskt.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.presenter.CodeRequestPresenter;
import com.velrarel.zhskt.presenter.BindMobilePresenter;
import com.velrarel.zhskt.ui.dialog.BindMobileContract;
import com.velrarel.zhskt.ui.dialog.CodeRequestContract;
import com.velrarel.zhskt.util.Preferences;
import com.velrarel.zhskt.util.ToastUtils;

/**
 * 绑定手机号。With no saved phone the confirm binds the entered one (kind 1); with one saved it
 * unties it (kind 2). The SMS code comes from CodeRequestPresenter.
 */
public class BindingPhoneActivity extends BaseActivity implements CodeRequestContract.View, BindMobileContract.View {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_phone_error)
    LinearLayout llPhoneError;
    @BindView(R.id.tv_phone_line)
    TextView tvPhoneLine;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.ll_code_error)
    LinearLayout llCodeError;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_code_line)
    TextView tvCodeLine;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    private CodeRequestPresenter codePresenter;
    private BindMobilePresenter bindPresenter;
    /**
     * Set once in initViews and never changed, so it stays fixed while the screen is open. It is
     * sent as the third argument of bindMobile.
     */
    private int kind;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_phone;
    }

    @Override
    public void initViews() {
        codePresenter = new CodeRequestPresenter();
        codePresenter.attachView(this);
        bindPresenter = new BindMobilePresenter();
        bindPresenter.attachView(this);
        // The saved user name serves as the bound phone number here; an empty value means no phone
        // is bound.
        String phone = Preferences.getUname(this);
        if (phone.isEmpty()) {
            kind = 1;
            tvPhone.setText(R.string.phone_unbound);
        } else {
            kind = 2;
            tvPhone.setText(getString(R.string.phone_bound, phone));
            btConfirm.setText(R.string.untie_phone);
        }
    }

    @OnClick({R.id.tv_get_code, R.id.bt_confirm})
    public void onViewClicked(View view) {
        String phone = etPhone.getText().toString().trim();
        // Only length is checked after trimming: any 11 characters pass, and 10 or 12 show the
        // phone error and stop both actions.
        boolean phoneOk = phone.length() == 11;
        llPhoneError.setVisibility(phoneOk ? View.GONE : View.VISIBLE);
        if (!phoneOk) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_code:
                loadingDialog.show();
                codePresenter.sendCode(phone);
                break;
            case R.id.bt_confirm:
                String code = etCode.getText().toString().trim();
                // The code is only checked for being non-empty here.
                llCodeError.setVisibility(code.isEmpty() ? View.VISIBLE : View.GONE);
                if (code.isEmpty()) {
                    return;
                }
                loadingDialog.show();
                bindPresenter.bindMobile(phone, code, kind);
                break;
        }
    }

    /**
     * CodeRequestPresenter hands the server's "code sent" text here.
     */
    @Override
    public void showCodeSent(String msg) {
        loadingDialog.dismiss();
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void showSuccess(String msg) {
        loadingDialog.dismiss();
        ToastUtils.showToast(context, msg);
        // After an untie (kind 2) the saved value becomes empty, so reopening the screen starts in
        // kind 1. For kind 1 the input field is read again at this point, so text edited during
        // the request is what gets saved.
        Preferences.setUname(context, kind == 1 ? etPhone.getText().toString().trim() : "");
        finish();
    }

    @Override
    public void showFailure(String msg) {
        loadingDialog.dismiss();
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void onRequestComplete() {
        loadingDialog.dismiss();
    }
}
