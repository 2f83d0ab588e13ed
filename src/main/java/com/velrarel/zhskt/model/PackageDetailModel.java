/*
 * Declares a callback-based loader that delivers the PackageDetailBean for one package id.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.PackageDetailBean;

public interface PackageDetailModel {

    void loadPackageDetail(ResultCallback<PackageDetailBean> callback, int packageId);
}
