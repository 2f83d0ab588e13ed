/*
 * Contract for saving study progress of one lesson of a course. vid or aid names the video or
 * audio lesson, and both times are passed as strings.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface CourseRecordModel {

    /**
     * Saves how long a video (vid) or audio lesson (aid) of a course was studied.
     */
    void updateCourseRecord(ResultCallback<String> callback,
                        int courseId, String type, int vid, int aid, String studyTime, String longTime);
}
