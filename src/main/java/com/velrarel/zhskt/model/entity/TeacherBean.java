/*
 * Read-only holder for a lecturer's face, username and remarks; each field is null until populated
 * by reflection.
 */
package com.velrarel.zhskt.model.entity;

/**
 * A lecturer.
 */
public class TeacherBean {

    private String face;
    private String username;
    private String remarks;

    public String getFace() {
        return face;
    }

    public String getUsername() {
        return username;
    }

    public String getRemarks() {
        return remarks;
    }
}
