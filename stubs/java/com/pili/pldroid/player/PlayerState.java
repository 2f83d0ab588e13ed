/*
 * A small stand-in for PLDroidPlayer (com.pili.pldroid.player), written for this app: the states of
 * PLVideoTextureView.
 */
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE,
    PREPARING,
    PREPARED,
    PLAYING,
    PAUSED,
    COMPLETED,
    ERROR
}
