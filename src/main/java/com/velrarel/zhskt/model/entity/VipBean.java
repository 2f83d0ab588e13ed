/*
 * Combines the user's identity, a boxed VIP flag, expiry text, an explanation and the list of
 * CardType entries. Only CardType has a setter, for its check flag, so card selection can change
 * while the rest of the data stays as received.
 */
package com.velrarel.zhskt.model.entity;

import java.util.List;

/**
 * The user's VIP state and the cards on sale.
 */
public class VipBean {

    private User user;
    /**
     * vip is an Integer and may be null; unboxing it throws NullPointerException.
     */
    private Integer vip;
    private String expire_time;
    private String explain;
    /**
     * card_list is returned without copying, so setCheck calls on its elements change this bean's
     * own cards.
     */
    private List<CardType> card_list;

    public User getUser() {
        return user;
    }

    public Integer getVip() {
        return vip;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getExplain() {
        return explain;
    }

    public List<CardType> getCard_list() {
        return card_list;
    }

    /**
     * The user shown on the card page.
     */
    public static class User {

        private String nickname;
        private String face;

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }
    }

    /**
     * A VIP card on sale; check marks the selected one.
     */
    public static class CardType {

        private Integer id;
        private String title;
        private String price;
        /**
         * check is a primitive boolean and starts false. Nothing here keeps only one card checked,
         * so callers must clear the others themselves.
         */
        private boolean check;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
