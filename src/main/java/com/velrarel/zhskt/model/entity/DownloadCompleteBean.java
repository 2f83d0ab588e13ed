/*
 * Mutable event for one lesson, identified by vid. It carries a finished flag, a progress value, a
 * pause-or-download state and two list positions that let a receiver update the matching row.
 */
package com.velrarel.zhskt.model.entity;

/**
 * Event: progress and state of one download.
 */
public class DownloadCompleteBean {

    private int vid;
    private int isFinish;
    /**
     * No range check is applied here; whatever progress value the sender sets is passed through
     * unchanged.
     */
    private int progress;
    private int pauseOrDownload;
    /**
     * parentPosition and ownPosition default to 0, the same value as the first row, so the sender
     * must set them explicitly.
     */
    private int parentPosition;
    private int ownPosition;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPauseOrDownload() {
        return pauseOrDownload;
    }

    public void setPauseOrDownload(int pauseOrDownload) {
        this.pauseOrDownload = pauseOrDownload;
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
