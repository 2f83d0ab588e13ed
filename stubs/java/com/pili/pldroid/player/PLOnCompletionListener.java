/*
 * A small stand-in for PLDroidPlayer (com.pili.pldroid.player), written for this app: told when
 * playback reaches the end.
 */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
