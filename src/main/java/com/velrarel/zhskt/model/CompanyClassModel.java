package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.CompanyClassDetail;

public interface CompanyClassModel {

    /**
     * Loads a CompanyClassDetail keyed by both classId and an int type.
     */
    void loadCompanyClassDetail(ResultCallback<CompanyClassDetail> callback, int classId, int type);
}
