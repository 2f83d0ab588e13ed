/*
 * Declares a View that receives ClassCateBean lists; no page count is passed, unlike
 * CompleteClassContract and RecommendClassContract.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.ClassCateBean;

import java.util.List;

public interface ArticleCategoryContract {

    /**
     * Receives the article category list, or an error message instead of it.
     */
    interface View {

        void showClassCates(List<ClassCateBean> classCateBeans);

        void showError(String msg);

        void onRequestComplete();
    }
}
