/*
 * GuidePageActivity implements this View; there, showGuideImages replaces the pager's contents and
 * showMessage shows a toast.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.base.BaseView;

import java.util.List;

public interface GuideContract {

    /**
     * Extends BaseView, so implementers also provide every method BaseView declares.
     */
    interface View extends BaseView {
        void showGuideImages(List<String> imageUrls);
        void showMessage(String msg);
    }
}
