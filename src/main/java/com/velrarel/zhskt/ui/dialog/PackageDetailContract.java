/*
 * Callbacks for a package-detail view: a PackageDetailBean result, a failure message, and a signal
 * that the request has completed.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.PackageDetailBean;

public interface PackageDetailContract {

    interface View {

        void showPackageDetail(PackageDetailBean packageDetailBean);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
