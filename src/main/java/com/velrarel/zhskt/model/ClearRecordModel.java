/*
 * Contract for clearing the records of finished study; it takes no arguments besides the callback.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface ClearRecordModel {

    /**
     * Clears the records of finished study; the outcome is delivered as a String.
     */
    void clearRecords(ResultCallback<String> callback);
}
