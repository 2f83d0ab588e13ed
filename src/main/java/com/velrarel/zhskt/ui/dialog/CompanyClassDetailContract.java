/*
 * Callbacks for a company class detail view: a CompanyClassDetail object, an error message, and a
 * signal that the request has finished.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.CompanyClassDetail;

public interface CompanyClassDetailContract {

    interface View {

        void showCompanyClassDetail(CompanyClassDetail companyClassDetail);

        void showError(String msg);

        void onRequestComplete();
    }
}
