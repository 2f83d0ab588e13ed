package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface FeedbackModel {

    /**
     * Submits feedback text with a hotline string and an int type.
     */
    void submitFeedback(ResultCallback<String> callback,
                        String content, String hotline, int type);
}
