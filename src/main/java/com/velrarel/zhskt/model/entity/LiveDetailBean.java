/*
 * Read-only pairing of a live's ClassBean with its lecturer list; the list may be null or empty,
 * so check before taking element 0.
 */
package com.velrarel.zhskt.model.entity;

import java.util.List;

/**
 * A live with its lecturers; the first lecturer is the main one.
 */
public class LiveDetailBean {

    private ClassBean live;
    private List<TeacherBean> lecturer;

    public ClassBean getLive() {
        return live;
    }

    public List<TeacherBean> getLecturer() {
        return lecturer;
    }
}
