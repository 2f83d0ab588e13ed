package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface CourseRegisterModel {

    /**
     * Registers for a course; courseId and id are separate int arguments.
     */
    void registerCourse(ResultCallback<String> callback,
                        int courseId, String phone, int id, int num, String grade, String remark);
}
