/*
 * Read-only set of four share urls, one per content kind; a caller picks the field that matches
 * what it shares, and any of them may be null.
 */
package com.velrarel.zhskt.model.entity;

/**
 * Share page urls for lives, packages and video/audio courses.
 */
public class CourseShareBean {

    private String live;
    private String packages;
    private String video_course;
    private String audio_course;

    public String getLive() {
        return live;
    }

    public String getPackages() {
        return packages;
    }

    public String getVideo_course() {
        return video_course;
    }

    public String getAudio_course() {
        return audio_course;
    }
}
