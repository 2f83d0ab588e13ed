/*
 * Flat, read-only record of one order: identifiers, item title and banner, several price strings,
 * timing fields, course counts, group-buy flags and the deductions applied. Numeric fields are
 * boxed Integer and money fields are String, so any of them may be null, and prices must be parsed
 * before arithmetic. There are no setters, so every field stays null until filled by reflection.
 */
package com.velrarel.zhskt.model.entity;

/**
 * An order.
 */
public class OrderBean {

    private Integer id;
    private Integer type_id;
    private Integer c_type;
    private String title;
    private String banner;
    /**
     * price, pay_price and old_price are text, not numbers; parse them before comparing or
     * subtracting, and expect null when absent.
     */
    private String price;
    private String pay_price;
    private String old_price;
    private String order_type;
    private String order_sn;
    private String create_time;
    private String expire_time;
    /**
     * course_count and course_counts are separate fields whose names differ by one letter; calling
     * the wrong getter returns the other value with no compile error.
     */
    private Integer course_count;
    private Integer course_counts;
    private Integer totality;
    private Integer live_state;
    /**
     * is_spell, spell_state and spell_refund_state are boxed, so unboxing them into int throws
     * NullPointerException when they are missing.
     */
    private Integer is_spell;
    private Integer spell_state;
    private Integer spell_refund_state;
    /**
     * The three deduction amounts are strings, like the prices, and follow the same null and
     * parsing rules.
     */
    private String rebate_deducted;
    private String coupon_deducted;
    private String cash_deducted;
    private String link;

    public Integer getId() {
        return id;
    }

    public Integer getType_id() {
        return type_id;
    }

    public Integer getC_type() {
        return c_type;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public String getPrice() {
        return price;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getOld_price() {
        return old_price;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public Integer getCourse_count() {
        return course_count;
    }

    public Integer getCourse_counts() {
        return course_counts;
    }

    public Integer getTotality() {
        return totality;
    }

    public Integer getLive_state() {
        return live_state;
    }

    public Integer getIs_spell() {
        return is_spell;
    }

    public Integer getSpell_state() {
        return spell_state;
    }

    public Integer getSpell_refund_state() {
        return spell_refund_state;
    }

    public String getRebate_deducted() {
        return rebate_deducted;
    }

    public String getCoupon_deducted() {
        return coupon_deducted;
    }

    public String getCash_deducted() {
        return cash_deducted;
    }

    public String getLink() {
        return link;
    }
}
