/*
 * Declares the View a main screen implements to receive presenter results on top of BaseView's
 * methods. The results are app version and course share beans, user preferences, an audit flag, a
 * title-and-message pair for a token user, and plain messages.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.base.BaseView;
import com.velrarel.zhskt.model.entity.AppVersionBean;
import com.velrarel.zhskt.model.entity.CourseShareBean;
import com.velrarel.zhskt.model.entity.UserPrefBean;

public interface MainContract {

    /**
     * View callbacks the presenter uses to deliver the main screen's results; showError carries failures,
     * the other methods carry loaded data or messages.
     */
    interface View extends BaseView {
        void showAppVersion(AppVersionBean bean);

        void showCourseShare(CourseShareBean bean);

        void showMessage(String message);

        void showTokenUser(String title, String message);

        void showUserPref(UserPrefBean bean);

        void showAuditFlag(boolean flag);

        void showError(String error);
    }

}
