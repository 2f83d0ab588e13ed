/*
 * Declares a View for a list of ClassBean entries; failures come as a message to showError, and
 * onRequestComplete takes no arguments.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.ClassBean;

import java.util.List;

public interface CompanyOpenContract {

    interface View {

        /**
         * The agency course list comes without a page count, unlike the other class lists.
         */
        void showClasses(List<ClassBean> classBeans);

        void showError(String msg);

        void onRequestComplete();
    }
}
