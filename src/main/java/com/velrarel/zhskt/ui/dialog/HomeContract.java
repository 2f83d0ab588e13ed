/*
 * The home view inherits the BaseView methods and adds showHomeData, which takes a list of
 * HomeDataBean entries.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.base.BaseView;
import com.velrarel.zhskt.model.entity.HomeDataBean;

import java.util.List;

public interface HomeContract {

    interface View extends BaseView {

        void showHomeData(List<HomeDataBean> homeDataBeans);

    }
}
