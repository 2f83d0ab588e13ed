/*
 * Callbacks for a study-record view: a list of StudyRecordBean entries with no page count, a
 * failure message, and request completion.
 */
package com.velrarel.zhskt.ui.dialog;

import com.velrarel.zhskt.model.entity.StudyRecordBean;

import java.util.List;

public interface StudyRecordContract {

    interface View {

        void showStudyRecords(List<StudyRecordBean> studyRecordBeans);

        void showFailure(String msg);

        void onRequestComplete();
    }
}
