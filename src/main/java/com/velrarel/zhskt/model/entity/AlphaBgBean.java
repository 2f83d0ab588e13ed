/*
 * Immutable event whose only value, fixed in the constructor, tells the main screen whether to
 * dim.
 */
package com.velrarel.zhskt.model.entity;

/**
 * Event: dim (1) or undim (0) the main screen.
 */
public class AlphaBgBean {

    private int dismiss;

    public AlphaBgBean(int dismiss) {
        this.dismiss = dismiss;
    }

    public int getDismiss() {
        return dismiss;
    }
}
