/*
 * Contract for loading the agency's courses in a single call; unlike the paged lists, it takes no
 * page number.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.ClassBean;

import java.util.List;

public interface CompanyClassListModel {

    /**
     * Loads the courses that the user's agency opened, in one list with no paging.
     */
    void loadCompanyClasses(ResultCallback<List<ClassBean>> callback);
}
