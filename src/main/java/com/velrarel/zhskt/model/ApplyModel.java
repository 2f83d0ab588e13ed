package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface ApplyModel {

    /**
     * Submits an application; isExpect is an int here, not a boolean.
     */
    void submitApplication(ResultCallback<String> callback, String jobTitle, int isExpect, int classId, String schedule);
}
