package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.ClassCateBean;

import java.util.List;

public interface ClassCateListContract {

    interface View {

        /**
         * Declares the same methods as ArticleCategoryContract.View, but as a separate, unrelated type.
         */
        void showClassCates(List<ClassCateBean> classCateBeans);

        void showError(String msg);

        void onRequestComplete();
    }
}
