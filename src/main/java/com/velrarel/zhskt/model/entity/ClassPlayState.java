/*
 * Mutable event naming a play target by a parent index and an item index; changeType and playType
 * are int codes whose meaning the sender and the receiver share.
 */
package com.velrarel.zhskt.model.entity;

/**
 * Event: which item to play or show as playing.
 */
public class ClassPlayState {

    /**
     * All four fields are primitives that default to 0, so a field that was never set looks the
     * same as index 0 or code 0.
     */
    private int changeType;
    private int parentPosition;
    private int position;
    private int playType;

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }
}
