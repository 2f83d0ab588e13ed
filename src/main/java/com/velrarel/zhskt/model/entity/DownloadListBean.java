/*
 * One queued download stored as a LitePal row. It records the lesson and course ids, a class type,
 * a download flag, the download and transcoding paths, and two list positions. Only classType and
 * the two positions have setters here; every other field has a getter only.
 */
package com.velrarel.zhskt.model.entity;

import org.litepal.crud.DataSupport;

/**
 * A row of the download queue (LitePal table).
 */
public class DownloadListBean extends DataSupport {

    /**
     * A primitive int, unlike the boxed ids elsewhere, so it reads 0 rather than null until it is
     * assigned.
     */
    private int id;
    private Integer vid;
    private Integer cid;
    private int classType;
    private int hasDownload;
    private String download_path;
    private String transcoding_path;
    private int parentPosition;
    private int ownPosition;

    public int getId() {
        return id;
    }

    public Integer getVid() {
        return vid;
    }

    public Integer getCid() {
        return cid;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getHasDownload() {
        return hasDownload;
    }

    public String getDownload_path() {
        return download_path;
    }

    public String getTranscoding_path() {
        return transcoding_path;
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
