/*
 * A small stand-in for PLDroidPlayer (com.pili.pldroid.player), written for this app: told of a
 * playback error code.
 */
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
