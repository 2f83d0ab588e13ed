/*
 * A small stand-in for PLDroidPlayer (com.pili.pldroid.player), written for this app: told of the
 * video's size.
 */
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
