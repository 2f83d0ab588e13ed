/*
 * A small stand-in for the talkfun live SDK (com.talkfun.sdk.rtc.entity), written for this app:
 * a plain bean for a live-room user.
 */
package com.talkfun.sdk.rtc.entity;

public class RtcUserEntity {
    private String nickname;
    private String role;
    private int score;
    private boolean videoOpen;

    public String getNickname() {
        return nickname;
    }

    public String getRole() {
        return role;
    }

    public int getScore() {
        return score;
    }

    public boolean isVideoOpen() {
        return videoOpen;
    }
}
