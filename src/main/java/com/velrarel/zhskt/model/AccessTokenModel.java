/*
 * Contract for fetching a live room's access token by live id, delivered through a callback.
 */
package com.velrarel.zhskt.model;

import com.velrarel.zhskt.presenter.ResultCallback;

public interface AccessTokenModel {

    /**
     * Asks for the access token of a live room; the token comes back as a String.
     */
    void loadAccessToken(ResultCallback<String> callback, int liveId);
}
