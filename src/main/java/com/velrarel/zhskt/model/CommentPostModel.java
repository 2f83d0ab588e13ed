/*
 * Declares a callback-based post of comment text for one class id, answered with a String.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface CommentPostModel {

    void postComment(ResultCallback<String> callback, int classId, String comment);
}
