/*
 * Read-only day entry: week and date are display strings, while study and is_day are boxed Integer
 * flags that may be null.
 */
package com.velrarel.zhskt.model.entity;

/**
 * One day of the week's sign-in strip.
 */
public class DaySignBean {

    private String week;
    private String date;
    private Integer study;
    private Integer is_day;

    public String getWeek() {
        return week;
    }

    public String getDate() {
        return date;
    }

    public Integer getStudy() {
        return study;
    }

    public Integer getIs_day() {
        return is_day;
    }
}
