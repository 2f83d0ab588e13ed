/*
 * Read-only holder for one course, package or live listing. No field has a setter and no
 * constructor takes arguments, so every value stays null until something fills it from outside.
 * The boxed Integer fields can still be null after that, so callers must check before unboxing.
 * Prices and times are kept as Strings and are never parsed here.
 */
package com.velrarel.zhskt.model.entity;

/**
 * A course, package or live as listed by the server.
 */
public class ClassBean {

    /**
     * Ids and flags are boxed Integers. Comparing two of them with == compares references once a
     * value falls outside the Integer cache, so use equals, or unbox after a null check.
     */
    private Integer id;
    private Integer cid;
    private Integer sid;
    private Integer goods_type;
    private String title;
    private String desc;
    private String banner;
    /**
     * price is a String, so any arithmetic first needs parsing; for example, "9.90" has to become
     * a BigDecimal or a double before it can be summed.
     */
    private String price;
    private Integer course_num;
    private String details;
    private String s_time_title;
    private String e_time_title;
    private String s_title;
    private String join_text;
    private Integer join;
    private String remarks;
    private Integer is_vip;
    private Integer vip_switch;
    private Integer is_buy;
    private Integer live_status;
    /**
     * Named like an id but kept as a String, so compare it with equals.
     */
    private String hty_course_id;
    private Integer virtual_amount;
    private Integer study_count;
    private Integer users;
    private String expire_month;
    /**
     * create_time and expire_time are raw strings; no date parsing or time zone handling happens
     * in this class.
     */
    private String create_time;
    private String expire_time;

    public Integer getId() {
        return id;
    }

    public Integer getCid() {
        return cid;
    }

    public Integer getSid() {
        return sid;
    }

    public Integer getGoods_type() {
        return goods_type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getBanner() {
        return banner;
    }

    public String getPrice() {
        return price;
    }

    public Integer getCourse_num() {
        return course_num;
    }

    public String getDetails() {
        return details;
    }

    public String getS_time_title() {
        return s_time_title;
    }

    public String getE_time_title() {
        return e_time_title;
    }

    public String getS_title() {
        return s_title;
    }

    public String getJoin_text() {
        return join_text;
    }

    public Integer getJoin() {
        return join;
    }

    public String getRemarks() {
        return remarks;
    }

    public Integer getIs_vip() {
        return is_vip;
    }

    public Integer getVip_switch() {
        return vip_switch;
    }

    public Integer getIs_buy() {
        return is_buy;
    }

    public Integer getLive_status() {
        return live_status;
    }

    public String getHty_course_id() {
        return hty_course_id;
    }

    public Integer getVirtual_amount() {
        return virtual_amount;
    }

    public Integer getStudy_count() {
        return study_count;
    }

    public Integer getUsers() {
        return users;
    }

    public String getExpire_month() {
        return expire_month;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExpire_time() {
        return expire_time;
    }
}
