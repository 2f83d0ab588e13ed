/*
 * A small stand-in for the parkingwang Android kit (com.parkingwang.android), written for this app:
 * a dotted version number ("1.2.10") that compares part by part.
 */
package com.parkingwang.android;

public class SwVersion {
    private final int[] parts;

    private SwVersion(int[] parts) {
        this.parts = parts;
    }

    /**
     * Reads up to four leading dot-separated numbers and stops at the first other character;
     * missing parts count as 0. Returns null for null or text that does not start with a digit.
     */
    public static SwVersion parse(String version) {
        if (version == null) {
            return null;
        }
        int[] parts = new int[4];
        int part = 0;
        int i = 0;
        while (part < parts.length) {
            int start = i;
            while (i < version.length() && Character.isDigit(version.charAt(i))) {
                i++;
            }
            if (i == start) {
                break;
            }
            parts[part++] = Integer.parseInt(version.substring(start, i));
            if (i >= version.length() - 1 || version.charAt(i) != '.' || !Character.isDigit(version.charAt(i + 1))) {
                break;
            }
            i++;
        }
        return part == 0 ? null : new SwVersion(parts);
    }

    /** false for a null other. */
    public boolean isLowerThan(SwVersion other) {
        if (other == null) {
            return false;
        }
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != other.parts[i]) {
                return parts[i] < other.parts[i];
            }
        }
        return false;
    }
}
