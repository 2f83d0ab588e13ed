/*
 * Callbacks for a class-detail view: a ClassDetailBean on success, a failure message, and hiding
 * the loading state.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.ClassDetailBean;

public interface ClassDetailContract {

    interface View {

        void showClassDetail(ClassDetailBean classDetailBean);

        void showFailure(String msg);

        void hideLoading();
    }
}
