/*
 * Getter-only result of a points calculation: two boxed point counts and two money strings.
 */
package com.velrarel.zhskt.model.entity;

/**
 * Points that can be used on an order, and the price after them.
 */
public class UserIntegralBean {

    private Integer deducted_integral;
    /**
     * deducted_money and order_price are strings; parse them before arithmetic, and expect either
     * to be null.
     */
    private String deducted_money;
    private String order_price;
    private Integer consume_integral;

    public Integer getDeducted_integral() {
        return deducted_integral;
    }

    public String getDeducted_money() {
        return deducted_money;
    }

    public String getOrder_price() {
        return order_price;
    }

    public Integer getConsume_integral() {
        return consume_integral;
    }
}
