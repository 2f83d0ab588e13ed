/*
 * Mutable event describing a deletion. It carries two int flags (one item, or all items), a type,
 * a course id, a lesson id and two positions that a receiver can use to update its list.
 */
package com.velrarel.zhskt.model.entity;

/**
 * Event: downloaded items were deleted.
 */
public class ClassDeleteBean {

    /**
     * deleteThis and deleteAll are int flags rather than booleans; both read 0 when never set.
     */
    private int deleteThis;
    private int deleteAll;
    private int type;
    private int cid;
    private int vid;
    /**
     * parentPosition and ownPosition default to 0, the same value as the first entry, so the
     * sender has to set them explicitly.
     */
    private int parentPosition;
    private int ownPosition;

    public int getDeleteThis() {
        return deleteThis;
    }

    public void setDeleteThis(int deleteThis) {
        this.deleteThis = deleteThis;
    }

    public int getDeleteAll() {
        return deleteAll;
    }

    public void setDeleteAll(int deleteAll) {
        this.deleteAll = deleteAll;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getOwnPosition() {
        return ownPosition;
    }

    public void setOwnPosition(int ownPosition) {
        this.ownPosition = ownPosition;
    }
}
