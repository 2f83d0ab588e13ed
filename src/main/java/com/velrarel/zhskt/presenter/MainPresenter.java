/*
 * Drives the main screen's startup requests through ConfigApi: an audit flag, a tab config built
 * from three parallel calls, and two token calls that either fetch the token's user name or log in
 * and store credentials. All requests run through schedulerTransformer and register their
 * subscriptions with addDisposable, sharing the presenter's viewRef. loadTabData merges the
 * version, user-preference and share responses into one MainConfigInfo, then hands each part to
 * handleResult. checkToken and loginByToken read HttpResult.isSuccess themselves, so a server-side
 * failure arrives in onNext and a transport failure in onError.
 */
package com.velrarel.zhskt.presenter;

import android.annotation.SuppressLint;
import android.util.ArrayMap;

import com.velrarel.zhskt.api.ConfigApi;
import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.base.BasePresenter;
import com.velrarel.zhskt.base.BaseView;
import com.velrarel.zhskt.http.RetrofitFactory;
import com.velrarel.zhskt.error.ErrorHelper;
import com.velrarel.zhskt.model.entity.AppVersionBean;
import com.velrarel.zhskt.model.entity.CourseShareBean;
import com.velrarel.zhskt.model.entity.HttpResult;
import com.velrarel.zhskt.model.entity.LoginResult;
import com.velrarel.zhskt.model.entity.MainConfigInfo;
import com.velrarel.zhskt.model.entity.ResultBean;
import com.velrarel.zhskt.model.entity.UserPrefBean;
import com.velrarel.zhskt.observer.ResultObserver;
import com.velrarel.zhskt.ui.dialog.MainContract;
import com.velrarel.zhskt.util.Preferences;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Main screen presenter. It loads the audit flag, a combined main config, and the user name of a
 * deep-link token, and it can log in by token. The hand-written Observers in this class read viewRef.get() and check for null before
 * use.
 */
public class MainPresenter extends BasePresenter<MainContract.View> {

    public MainPresenter(MainContract.View view) {
        super(view);
    }

    @SuppressLint("CheckResult")
    public void loadData() {
        RetrofitFactory.getInstance().create(ConfigApi.class)
                .getFlag()
                .compose(schedulerTransformer())
                .subscribe(new ResultObserver<ResultBean<Boolean>, MainContract.View>(viewRef) {
                    @Override
                    protected void onDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(HttpResult<ResultBean<Boolean>> result, ResultBean<Boolean> data) {
                        // The flag comes wrapped as HttpResult around ResultBean; only the inner
                        // Boolean, data.result, reaches the view.
                        viewRef.get().showAuditFlag(data.result);
                    }
                });
    }

    public void loadTabData() {

        // zip emits only after each of the three requests yields one item, passing them to the
        // lambda in the order version, user pref, share; if any one fails, the merged stream
        // errors, onError runs once and no section of the config is shown.
        Observable.zip(getVersion(), getUserPref(), getShare(),
                (version, userPref, share) -> combine(version, userPref, share))
                .compose(schedulerTransformer())
                .subscribe(new Observer<MainConfigInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered before the view is touched, and loading
                        // is shown only while a view is still attached.
                        addDisposable(d);
                        BaseView v = viewRef.get();
                        if (v != null) {
                            v.showLoading();
                        }
                    }

                    @Override
                    public void onNext(MainConfigInfo configInfo) {
                        showConfig(configInfo);
                    }

                    public void showConfig(MainConfigInfo c) {
                        // The three sections are handed to handleResult one at a time in the order
                        // version, user pref, share, each with a lambda that receives the result
                        // and its data.
                        handleResult(c.versionBean, (result, data) -> showVersion(c, result, data));
                        handleResult(c.userPrefBean, (result, data) -> showUserPref(c, result, data));
                        handleResult(c.shareBean, (result, data) -> showShare(c, result, data));
                    }

                    // Called through showConfig's lambda with the whole config; it forwards the
                    // version section's payload, read from configInfo.versionBean, to the view.
                    private void showVersion(MainConfigInfo configInfo, HttpResult result, AppVersionBean data) {
                        viewRef.get().showAppVersion(configInfo.versionBean.data);
                    }

                    private void showUserPref(MainConfigInfo configInfo, HttpResult result, UserPrefBean data) {
                        viewRef.get().showUserPref(configInfo.userPrefBean.data);
                    }

                    private void showShare(MainConfigInfo configInfo, HttpResult result, CourseShareBean data) {
                        viewRef.get().showCourseShare(configInfo.shareBean.data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onSubscribe showed loading, so both terminal paths hide it; here the
                        // view also gets the Throwable together with the text ErrorHelper makes
                        // from it.
                        BaseView v = viewRef.get();
                        if (v != null) {
                            v.hideLoading();
                            v.showThrowable(e, ErrorHelper.toErrorMessage(e));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Reached after the combined config has been delivered, ending the loading
                        // shown in onSubscribe.
                        BaseView v = viewRef.get();
                        if (v != null) {
                            v.hideLoading();
                        }
                    }
                });
    }

    /**
     * Parameter order follows the zip, but the constructor takes userPref, share, version; since
     * all three are raw HttpResult, the compiler would not catch a swap. The throws clause fits
     * RxJava's Function3, whose apply may throw.
     */
    private static MainConfigInfo combine(HttpResult version, HttpResult userPref, HttpResult share) throws Exception {
        return new MainConfigInfo(userPref, share, version);
    }

    public void checkToken(String tokenId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The token is sent as a one-entry map under the key token_id, the same key loginByToken
        // and GuidePresenter.authorize use.
        map.put("token_id", tokenId);
        RetrofitFactory.getInstance().create(ConfigApi.class)
                .checkToken(map)
                .compose(schedulerTransformer())
                .subscribe(new Observer<HttpResult<ResultBean<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is shown before the subscription is registered, the reverse of
                        // the order in loadTabData.
                        MainContract.View v = viewRef.get();
                        if (v != null) {
                            v.showLoading();
                        }
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(HttpResult<ResultBean<String>> result) {
                        handleTitle(result);
                    }

                    public void handleTitle(HttpResult<ResultBean<String>> result) {
                        MainContract.View v = viewRef.get();
                        if (v != null) {
                            // A response whose isSuccess is false still arrives here, not in
                            // onError, so the server's message is shown through showError.
                            if (result.isSuccess()) {
                                // The view gets the name from the nested ResultBean together with
                                // the tokenId this method was called with, captured by the
                                // anonymous Observer.
                                viewRef.get().showTokenUser(result.data.result, tokenId);
                            } else {
                                viewRef.get().showError(result.message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MainContract.View v = viewRef.get();
                        if (v != null) {
                            v.showError(ErrorHelper.toErrorMessage(e));
                        }
                    }

                    // Nothing happens on completion; the view was already updated in onNext or
                    // onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loginByToken(String tokenId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("token_id", tokenId);
        RetrofitFactory.getInstance().create(ConfigApi.class)
                .login(map)
                .compose(schedulerTransformer())
                .subscribe(new Observer<HttpResult<LoginResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Unlike checkToken, no loading indicator is shown for this request.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(HttpResult<LoginResult> result) {
                        handleLogin(result);
                    }

                    public void handleLogin(HttpResult<LoginResult> result) {
                        MainContract.View v = viewRef.get();
                        if (v != null) {
                            if (result.isSuccess()) {
                                LoginResult data = result.data;
                                // Token and user name are both stored in Preferences before the
                                // success message, so both are in place when the view shows it.
                                Preferences.setToken(MyApplication.getAppContext(), data.token);
                                Preferences.setUname(MyApplication.getAppContext(), data.userName);
                                viewRef.get().showMessage("登录成功");
                            } else {
                                viewRef.get().showError(result.message);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        MainContract.View v = viewRef.get();
                        if (v != null) {
                            v.showError(ErrorHelper.toErrorMessage(e));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each getter creates its own ConfigApi through RetrofitFactory. A Retrofit Observable does
     * not send its request until it is subscribed, which here happens through the zip in
     * loadTabData.
     */
    private Observable<HttpResult<UserPrefBean>> getUserPref() {
        return RetrofitFactory.getInstance().create(ConfigApi.class).getUserPref();
    }

    private Observable<HttpResult<CourseShareBean>> getShare() {
        return RetrofitFactory.getInstance().create(ConfigApi.class).getShare();
    }

    private Observable<HttpResult<AppVersionBean>> getVersion() {
        // Listed first in the zip, so its response becomes combine's version argument.
        return RetrofitFactory.getInstance().create(ConfigApi.class).getVersion();
    }
}
