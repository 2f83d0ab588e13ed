/*
 * Tells whether a string is non-null and has at least one character.
 */
package com.velrarel.zhskt.live.util;

public class StringUtils {

    public static boolean isNotEmpty(String value) {
        return value != null && value.length() > 0;
    }
}
