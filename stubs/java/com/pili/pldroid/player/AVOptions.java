/*
 * A small stand-in for PLDroidPlayer (com.pili.pldroid.player), written for this app: the integer
 * options handed to PLVideoTextureView (only the prepare timeout is read).
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    /** Prepare timeout in milliseconds; 0 or unset = none. */
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_MEDIACODEC = "mediacodec";

    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
