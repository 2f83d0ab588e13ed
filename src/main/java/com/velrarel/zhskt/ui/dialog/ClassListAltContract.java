package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.ClassBean;

import java.util.List;

public interface ClassListAltContract {

    /**
     * Same methods as ClassListContract.View2, but a separate type with no shared parent.
     */
    interface View2 {

        void showClasses(List<ClassBean> classBeans, int totalPage);

        void showError(String msg);

        void initBackButton();
    }
}
