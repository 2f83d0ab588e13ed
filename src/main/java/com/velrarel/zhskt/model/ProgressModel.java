package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface ProgressModel {

    /**
     * Reports an int progress value for one class; the reply is a String.
     */
    void reportProgress(ResultCallback<String> callback, int classId, int progress);
}
