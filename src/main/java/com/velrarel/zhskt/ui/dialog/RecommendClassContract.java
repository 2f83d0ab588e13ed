/*
 * Same shape as CompleteClassContract: one page of ClassBean items with the total page count, a
 * text error, and completion.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.ClassBean;

import java.util.List;

public interface RecommendClassContract {

    interface View {

        void showClasses(List<ClassBean> classBeans, int totalPage);

        void showError(String msg);

        void onRequestComplete();
    }
}
