/*
 * Holds a package's own ClassBean, the ClassBeans of its courses and three boxed flags. isBuy is
 * the only field with a setter, so callers can change the purchase state locally while everything
 * else stays as received.
 */
package com.velrarel.zhskt.model.entity;

import java.util.List;

/**
 * A package with its courses.
 */
public class PackageDetailBean {

    private ClassBean package_info;
    private List<ClassBean> course_list;
    private Integer isBuy;
    private Integer is_vip;
    private Integer vip_switch;

    public ClassBean getPackage_info() {
        return package_info;
    }

    /**
     * The stored list is returned directly, so changes made through it alter this bean; it may
     * also be null.
     */
    public List<ClassBean> getCourse_list() {
        return course_list;
    }

    public Integer getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(Integer isBuy) {
        this.isBuy = isBuy;
    }

    public Integer getIs_vip() {
        return is_vip;
    }

    public Integer getVip_switch() {
        return vip_switch;
    }
}
