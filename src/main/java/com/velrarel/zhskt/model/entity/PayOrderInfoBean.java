/*
 * Groups checkout data: a boxed Alipay audit flag, the item description in OrderInfo and the
 * points rules in IntegralData. Both nested classes are static, so they exist without an outer
 * instance. All three classes are getter-only, so every value stays null until filled by
 * reflection.
 */
package com.velrarel.zhskt.model.entity;

/**
 * What is being bought, and whether points and Alipay may be used.
 */
public class PayOrderInfoBean {

    /**
     * alipay_app_audit is an Integer and may be null; compare it with a null check or equals
     * rather than by unboxing.
     */
    private Integer alipay_app_audit;
    private OrderInfo orderInfo;
    private IntegralData integral_data;

    public Integer getAlipay_app_audit() {
        return alipay_app_audit;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public IntegralData getIntegral_data() {
        return integral_data;
    }

    /**
     * The item being bought.
     */
    public static class OrderInfo {

        private String title;
        /**
         * price is a String; parse it before using it in any sum with point deductions.
         */
        private String price;
        private String banner;
        private Integer goods_type;
        private Integer studyUser;
        private String expire_time_str;
        private Integer courseNumbers;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getBanner() {
            return banner;
        }

        public Integer getGoods_type() {
            return goods_type;
        }

        public Integer getStudyUser() {
            return studyUser;
        }

        public String getExpire_time_str() {
            return expire_time_str;
        }

        public Integer getCourseNumbers() {
            return courseNumbers;
        }
    }

    /**
     * Points: status 1 = points may be used.
     */
    public static class IntegralData {

        /**
         * status is boxed, so a missing value is null, not 0; comparing it with status == 1
         * unboxes it and throws NullPointerException when it is absent.
         */
        private Integer status;
        /**
         * deducted_integral and consume_integral are independent boxed counts returned unchanged;
         * nothing here relates them to the price.
         */
        private Integer deducted_integral;
        private Integer consume_integral;

        public Integer getStatus() {
            return status;
        }

        public Integer getDeducted_integral() {
            return deducted_integral;
        }

        public Integer getConsume_integral() {
            return consume_integral;
        }
    }
}
