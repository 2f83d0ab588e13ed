/*
 * The three clickable views all reach onViewClicked, which sends trimmed field text to
 * LoginPresenter or opens WebViewActivity. The presenter answers through LoginContract.View: a
 * completed login toasts, opens MainActivity and finishes, while a sent code or a token login only
 * toasts. The loading and error callbacks drive the shared loadingDialog and toasts. The presenter
 * lives from initViews until onDestroy detaches it.
 */
package com.velrarel.zhskt.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarel.zhskt.R;
import com.velrarel.zhskt.base.BaseActivity;
import com.velrarel.zhskt.presenter.LoginPresenter;
import com.velrarel.zhskt.ui.dialog.LoginContract;
import com.velrarel.zhskt.util.Navigator;
import com.velrarel.zhskt.util.ToastUtils;

/**
 * 登录页：手机号 + 短信验证码登录。登录成功后 token 与用户名已由 presenter 存入 Preferences，
 * 这里只负责进入主页。
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;

    private LoginPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        presenter = new LoginPresenter(this);
    }

    @OnClick({R.id.tv_get_code, R.id.bt_login, R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        // One handler serves three views and tells them apart by id; any other id falls through
        // with no action.
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The text is only trimmed here; an empty phone number still goes to the
                // presenter.
                presenter.sendCode(etPhone.getText().toString().trim());
                break;
            case R.id.bt_login:
                presenter.loginWithCode(etPhone.getText().toString().trim(), etCode.getText().toString().trim());
                break;
            case R.id.tv_user_agreement:
                Navigator.startActivityWithAnim(this, WebViewActivity.class);
                break;
        }
    }

    //登录成功，进入主页
    @Override
    public void showLoggedIn(String s) {
        ToastUtils.showToast(this, s);
        Navigator.startActivityWithAnim(this, MainActivity.class);
        // Finishing keeps login out of the back stack behind MainActivity.
        finish();
    }

    //验证码已发送
    @Override
    public void showCodeSent(String s) {
        ToastUtils.showToast(this, s);
    }

    @Override
    public void showTokenLoggedIn(String s) {
        // Unlike showLoggedIn, no navigation follows.
        ToastUtils.showToast(this, s);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showErrorMessage(int status, String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void showThrowable(Throwable throwable, String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy; this pairs with the presenter created in initViews.
        presenter.detachView();
        super.onDestroy();
    }
}
