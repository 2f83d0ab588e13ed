/*
 * Declares a loader that passes one page of a class's CommentsBean list to an ArrayResultCallback.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ArrayResultCallback;
import com.velrarel.zhskt.model.entity.CommentsBean;

import java.util.List;

public interface CommentListModel {

    void loadComments(ArrayResultCallback<List<CommentsBean>> callback, int classId, int page);
}
