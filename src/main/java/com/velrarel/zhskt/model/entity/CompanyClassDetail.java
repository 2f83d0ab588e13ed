/*
 * Read-only pairing of an agency name with a ClassBean; both stay null until filled from outside.
 */
package com.velrarel.zhskt.model.entity;

/**
 * An agency course: the agency name and the course.
 */
public class CompanyClassDetail {

    private String agency_name;
    private ClassBean course;

    public String getAgency_name() {
        return agency_name;
    }

    public ClassBean getCourse() {
        return course;
    }
}
