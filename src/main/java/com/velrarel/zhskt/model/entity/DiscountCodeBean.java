/*
 * Read-only result of checking a discount code: the amount taken off, a tip text, a label for it,
 * the resulting order price and nested points data.
 */
package com.velrarel.zhskt.model.entity;

/**
 * Result of checking a discount code against an order.
 */
public class DiscountCodeBean {

    /**
     * A primitive double, so it reads 0.0 when absent, whereas order_price stays a String and must
     * be parsed before any arithmetic.
     */
    private double minus;
    private String tip;
    private String minus_name;
    private String order_price;
    private CheckData checkData;

    public double getMinus() {
        return minus;
    }

    public String getTip() {
        return tip;
    }

    public String getMinus_name() {
        return minus_name;
    }

    public String getOrder_price() {
        return order_price;
    }

    public CheckData getCheckData() {
        return checkData;
    }

    /**
     * Points usable and earned once the code applies.
     */
    public static class CheckData {

        /**
         * Boxed, so null when unset; check before unboxing.
         */
        private Integer deducted_integral;
        private Integer consume_integral;

        public Integer getDeducted_integral() {
            return deducted_integral;
        }

        public Integer getConsume_integral() {
            return consume_integral;
        }
    }
}
