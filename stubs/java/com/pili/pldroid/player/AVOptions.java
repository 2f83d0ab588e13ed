/*
 * A small stand-in for PLDroidPlayer (com.pili.pldroid.player), written for this app: the options
 * object handed to PLVideoTextureView (the app sets none).
 */
package com.pili.pldroid.player;

/**
 * Empty in this stub, whereas PLDroidPlayer's AVOptions carries key-value player settings set
 * through setInteger and setString.
 */
public class AVOptions {
}
