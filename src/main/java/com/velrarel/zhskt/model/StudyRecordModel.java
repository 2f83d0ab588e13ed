/*
 * Declares a loader with no paging arguments that hands a list of StudyRecordBean entries to a
 * ResultCallback.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;
import com.velrarel.zhskt.model.entity.StudyRecordBean;

import java.util.List;

public interface StudyRecordModel {

    void loadStudyRecords(ResultCallback<List<StudyRecordBean>> callback);
}
