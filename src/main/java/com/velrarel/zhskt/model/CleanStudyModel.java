/*
 * Contract for deleting the study records of several courses, passed as one comma-separated id
 * string.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface CleanStudyModel {
    /**
     * Deletes the study records of the given comma-separated course ids.
     */
    void cleanStudy(ResultCallback<String> callback, String cids);
}
