/*
 * A View with no BaseView parent; totalPage arrives with each page, so an implementer can compare
 * it with the page it requested.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.ClassBean;

import java.util.List;

public interface CompleteClassContract {

    interface View {

        /**
         * Receives one page of finished courses along with the total page count.
         */
        void showClasses(List<ClassBean> classBeans, int totalPage);

        void showError(String msg);

        void onRequestComplete();
    }
}
