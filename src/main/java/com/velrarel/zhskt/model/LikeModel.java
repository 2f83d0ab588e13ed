/*
 * Contract for liking one comment under a course, with the reply sent through a callback.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface LikeModel {

    /**
     * Likes a comment of a course; the reply is a String.
     */
    void like(ResultCallback<String> callback, int commentId, int courseId);
}
