/*
 * Performs code login, verification code sending and token login through Retrofit and RxJava
 * instead of the callback-style models. Each method builds an ArrayMap of string form fields and
 * creates UserApi from RetrofitFactory.getInstance(). It then applies BasePresenter's
 * schedulerTransformer and subscribes a ResultObserver that holds viewRef. Both login paths save
 * the token and user name in Preferences before telling the view.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.base.BasePresenter;
import com.velrarel.zhskt.api.UserApi;
import com.velrarel.zhskt.http.RetrofitFactory;
import com.velrarel.zhskt.model.entity.HttpResult;
import com.velrarel.zhskt.model.entity.LoginResult;
import com.velrarel.zhskt.observer.ResultObserver;
import com.velrarel.zhskt.ui.dialog.LoginContract;
import com.velrarel.zhskt.util.Preferences;

import android.util.ArrayMap;

import io.reactivex.disposables.Disposable;

/**
 * Handles code login, sending a verification code, and token login. Each request body is an
 * ArrayMap of string form fields, and every subscription is passed to addDisposable.
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> {

    /**
     * The view is passed to BasePresenter, and the observers later reach it through viewRef.
     */
    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    public void loginWithCode(String phone, String vcode) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // For code login, the phone goes under the "uname" key and the verification code under
        // "code".
        map.put("uname", phone);
        map.put("code", vcode);
        // A new UserApi is created on every call. compose applies schedulerTransformer before
        // subscribe starts the request.
        RetrofitFactory.getInstance().create(UserApi.class)
                .login(map)
                .compose(schedulerTransformer())
                .subscribe(new ResultObserver<LoginResult, LoginContract.View>(viewRef) {
                    @Override
                    protected void onDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(HttpResult<LoginResult> result, LoginResult data) {
                        // Token and user name are saved to Preferences before the success toast,
                        // so they are stored even if the toast is never seen.
                        Preferences.setToken(MyApplication.getAppContext(), data.token);
                        // The user name is saved under the same application context as the token.
                        Preferences.setUname(MyApplication.getAppContext(), data.userName);
                        viewRef.get().showLoggedIn("登录成功");
                    }
                });
    }

    public void sendCode(String phone) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Here the phone goes under "mobile", not under "uname" as in code login.
        map.put("mobile", phone);
        // type is sent as the string "1", because the map holds only string values.
        map.put("type", "1");
        RetrofitFactory.getInstance().create(UserApi.class)
                .sendCode(map)
                .compose(schedulerTransformer())
                .subscribe(new ResultObserver<Object, LoginContract.View>(viewRef) {
                    @Override
                    protected void onDisposable(Disposable d) {
                        // Each subscription's Disposable is handed over as soon as it is received.
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(HttpResult<Object> result, Object data) {
                        // The warning includes the phone number exactly as the caller passed it.
                        viewRef.get().showCodeSent("验证码已发送到" + phone + "上，请注意查看");
                    }
                });
    }

    /**
     * Follows the same pattern as loginWithCode; only the endpoint, the single key and the view
     * method differ.
     */
    public void loginByToken(String tokenId) {

        ArrayMap<String, String> map = new ArrayMap<>();
        // Token login sends only "token_id", and stores token and user name the same way as code
        // login.
        map.put("token_id", tokenId);

        RetrofitFactory.getInstance().create(UserApi.class)
                .loginByToken(map)
                .compose(schedulerTransformer())
                .subscribe(new ResultObserver<LoginResult, LoginContract.View>(viewRef) {
                    @Override
                    protected void onDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(HttpResult<LoginResult> result, LoginResult data) {
                        // Any token already in Preferences is overwritten by the new one before
                        // the view is notified.
                        Preferences.setToken(MyApplication.getAppContext(), data.token);
                        Preferences.setUname(MyApplication.getAppContext(), data.userName);
                        // Using showTokenLoggedIn instead of showLoggedIn lets the view tell a
                        // token login from a code login, although both receive the same text.
                        viewRef.get().showTokenLoggedIn("登录成功");
                    }
                });
    }
}
