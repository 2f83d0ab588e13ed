package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.base.BasePresenter;
import com.velrarel.zhskt.api.HomeApi;
import com.velrarel.zhskt.http.RetrofitFactory;
import com.velrarel.zhskt.model.entity.HomeDataBean;
import com.velrarel.zhskt.model.entity.HttpResult;
import com.velrarel.zhskt.model.entity.ResultBean;
import com.velrarel.zhskt.observer.ResultObserver;
import com.velrarel.zhskt.ui.dialog.HomeContract;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Loads the home page data. The payload is wrapped twice: HttpResult around ResultBean, whose result
 * field holds the list.
 */
public class HomePresenter extends BasePresenter<HomeContract.View> {

    public HomePresenter(HomeContract.View view) {
        super(view);
    }

    public void loadHomeData() {
        RetrofitFactory.getInstance().create(HomeApi.class)
                .getHomeData()
                .compose(schedulerTransformer())
                .subscribe(new ResultObserver<ResultBean<List<HomeDataBean>>, HomeContract.View>(viewRef, false) {
                    @Override
                    protected void onDisposable(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    protected void onSuccess(HttpResult<ResultBean<List<HomeDataBean>>> result, ResultBean<List<HomeDataBean>> data) {
                        // Only the inner list, data.result, reaches the view, not the ResultBean
                        // wrapper.
                        viewRef.get().showHomeData(data.result);
                    }
                });
    }
}
