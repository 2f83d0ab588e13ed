/*
 * Fetches one package's detail for a PackageDetailContract view. attachView stores the view and
 * creates a RemotePackageDetailModel. loadPackageDetail gives the model a callback and the package
 * id, and the callback hands the bean to showPackageDetail, failures to showFailure and completion
 * to onRequestComplete.
 */
package com.velrarel.zhskt.presenter;

import com.velrarel.zhskt.model.PackageDetailModel;
import com.velrarel.zhskt.model.entity.PackageDetailBean;
import com.velrarel.zhskt.model.remote.RemotePackageDetailModel;
import com.velrarel.zhskt.ui.dialog.PackageDetailContract;

public class PackageDetailPresenter {

    private PackageDetailContract.View view;
    private PackageDetailModel model;

    public void attachView(PackageDetailContract.View view) {
        this.view = view;
        this.model = new RemotePackageDetailModel();
    }

    public void loadPackageDetail(int packageId) {
        // Without a prior attachView, model is null and this call throws NullPointerException.
        model.loadPackageDetail(new ResultCallback<PackageDetailBean>() {
            @Override
            public void onSuccess(PackageDetailBean data) {
                view.showPackageDetail(data);
            }

            @Override
            public void onError(String error) {
                view.showFailure(error);
            }

            @Override
            public void onComplete() {
                view.onRequestComplete();
            }
        }, packageId);
    }
}
