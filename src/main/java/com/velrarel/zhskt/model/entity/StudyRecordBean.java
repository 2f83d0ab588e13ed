/*
 * Getter-only course record plus one mutable field, checkType, which can change while the rest
 * stays as received.
 */
package com.velrarel.zhskt.model.entity;

/**
 * One course in the study history; checkType is the edit-mode selection state.
 */
public class StudyRecordBean {

    private Integer cid;
    private Integer goods_type;
    private String course_title;
    private String desc;
    private String banner;
    private String update_time;
    /**
     * percentage is a primitive double, so a missing value reads as 0.0 instead of null.
     */
    private double percentage;
    /**
     * checkType is a primitive int, so it starts at 0 in every new instance until setCheckType
     * changes it.
     */
    private int checkType;

    public Integer getCid() {
        return cid;
    }

    public Integer getGoods_type() {
        return goods_type;
    }

    public String getCourse_title() {
        return course_title;
    }

    public String getDesc() {
        return desc;
    }

    public String getBanner() {
        return banner;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public double getPercentage() {
        return percentage;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }
}
