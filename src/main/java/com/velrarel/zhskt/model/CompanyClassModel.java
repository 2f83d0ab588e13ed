package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.CompanyClassDetail;

public interface CompanyClassModel {

    /**
     * Loads a CompanyClassDetail keyed by cid and sid.
     */
    void loadCompanyClassDetail(ResultCallback<CompanyClassDetail> callback, int cid, int sid);
}
