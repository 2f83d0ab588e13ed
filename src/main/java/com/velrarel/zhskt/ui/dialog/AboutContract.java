/*
 * Callbacks a view implements to receive an AboutBean, an error message, and the end of loading.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.AboutBean;

public interface AboutContract {

    interface View {

        void showAbout(AboutBean aboutBean);

        void showError(String msg);

        void hideLoading();
    }
}
