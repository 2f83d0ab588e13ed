/*
 * Mutable event holding the index of the clicked banner page; it reads 0 until setPosition is
 * called.
 */
package com.velrarel.zhskt.model.entity;

/**
 * Event: the banner page that was clicked.
 */
public class BannerPosition {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
