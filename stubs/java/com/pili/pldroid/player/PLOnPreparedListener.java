/*
 * A small stand-in for PLDroidPlayer (com.pili.pldroid.player), written for this app: told when the
 * video is prepared, with the time preparing took in milliseconds.
 */
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
