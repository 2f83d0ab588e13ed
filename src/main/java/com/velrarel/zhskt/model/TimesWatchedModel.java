/*
 * Model contract that reports a lesson's last watched position back through a ResultCallback
 * carrying a String.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface TimesWatchedModel {

    /**
     * Asks where a video or audio lesson (typeId) of a course was last watched, in seconds.
     */
    void loadTimesWatched(ResultCallback<String> callback, int courseId, int typeId, String type);
}
