/*
 * Mutable event carrying a single unread count; it reads zero until setNum is called.
 */
package com.velrarel.zhskt.model.entity;

/**
 * Event: the unread message count.
 */
public class AllNoticeNumBean {

    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
