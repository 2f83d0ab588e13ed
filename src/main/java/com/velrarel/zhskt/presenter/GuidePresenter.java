/*
 * Loads the guide screen's image list and performs token authorization, each through a GuideApi
 * that RetrofitFactory creates. Both requests pass through schedulerTransformer and a
 * ResultObserver built on viewRef, whose onSuccess receives the HttpResult and its unwrapped data.
 * A successful authorization stores the returned token and user name in Preferences, then shows a
 * success message.
 */
package com.velrarel.zhskt.presenter;

import android.util.ArrayMap;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.base.BasePresenter;
import com.velrarel.zhskt.api.GuideApi;
import com.velrarel.zhskt.http.RetrofitFactory;
import com.velrarel.zhskt.model.entity.HttpResult;
import com.velrarel.zhskt.model.entity.LoginResult;
import com.velrarel.zhskt.observer.ResultObserver;
import com.velrarel.zhskt.ui.dialog.GuideContract;
import com.velrarel.zhskt.util.Preferences;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class GuidePresenter extends BasePresenter<GuideContract.View> {

    public GuidePresenter(GuideContract.View view) {
        super(view);
    }

    public void loadGuideImages() {
        RetrofitFactory.getInstance().create(GuideApi.class)
                .getGuideImages()
                .compose(schedulerTransformer())
                .subscribe(new ResultObserver<List<String>, GuideContract.View>(viewRef) {
                    @Override
                    protected void onDisposable(Disposable d) {
                        // Handing the subscription to addDisposable keeps it with the presenter's
                        // other subscriptions instead of dropping it.
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(HttpResult<List<String>> result, List<String> data) {
                        viewRef.get().showGuideImages(data);
                    }
                });
    }

    public void authorize(String tokenId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The token is sent as a one-entry map under the key token_id, the same key MainPresenter
        // uses for its token calls.
        map.put("token_id", tokenId);
        RetrofitFactory.getInstance().create(GuideApi.class)
                .login(map)
                .compose(schedulerTransformer())
                .subscribe(new ResultObserver<LoginResult, GuideContract.View>(viewRef) {
                    @Override
                    protected void onDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(HttpResult<LoginResult> result, LoginResult data) {
                        // Token and user name are both written to Preferences before the view is
                        // told, so both are stored by the time the message appears.
                        Preferences.setToken(MyApplication.getAppContext(), data.token);
                        Preferences.setUname(MyApplication.getAppContext(), data.userName);
                        viewRef.get().showMessage("授权登录成功");
                    }
                });
    }
}
