/*
 * Event pairing the chapter list with two int indexes; it is filled through setters and read
 * through the matching getters.
 */
package com.velrarel.zhskt.model.entity;

import java.util.List;

/**
 * Event: the chapters and the chapter/lesson now playing.
 */
public class ChangeBean {

    /**
     * position1 is exposed as getChapterPosition and position2 as getLessonPosition; the accessor
     * names, not the field names, carry the meaning.
     */
    private int position1;
    private int position2;
    /**
     * Stored by reference, so if the sender changes the list after posting, receivers see that
     * change.
     */
    private List<Chapter> chapters;

    public int getChapterPosition() {
        return position1;
    }

    public void setChapterPosition(int position1) {
        this.position1 = position1;
    }

    public int getLessonPosition() {
        return position2;
    }

    public void setLessonPosition(int position2) {
        this.position2 = position2;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }
}
