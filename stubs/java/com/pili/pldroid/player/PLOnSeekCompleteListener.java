/*
 * A small stand-in for PLDroidPlayer (com.pili.pldroid.player), written for this app: told when a
 * seek has finished.
 */
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}
