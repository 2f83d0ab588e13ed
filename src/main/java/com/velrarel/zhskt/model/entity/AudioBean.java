/*
 * Represents one audio lesson in two roles at once: as a LitePal row through DataSupport, and as a
 * Parcelable handed between screens. The fields from id to download_path hold lesson data and are
 * mostly read-only. The fields after them (hasDownload, videoPath, position, progress, checkType,
 * isShow, showType) have setters and hold local download and display state. writeToParcel and the
 * Parcel constructor must visit all eighteen fields in the same order, because a Parcel carries no
 * field names.
 */
package com.velrarel.zhskt.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * An audio lesson; saved with LitePal for downloads and passed between screens as a Parcelable.
 */
public class AudioBean extends DataSupport implements Parcelable {

    /**
     * Boxed Integer fields may be null; they go through writeValue/readValue, which store a type
     * tag, so null survives the parcel round trip.
     */
    private Integer id;
    private Integer vid;
    private Integer cid;
    private String title;
    private Integer free;
    private String lenght;
    private String size;
    private Integer is_new;
    private Integer study_status;
    private String transcoding_path;
    private String download_path;
    /**
     * This field and the ones after it are primitives, so they default to 0 or false and use
     * writeInt or writeByte rather than writeValue.
     */
    private int hasDownload;
    private String videoPath;
    private int position;
    private int progress;
    private int checkType;
    private boolean isShow;
    private int showType;

    public Integer getId() {
        return id;
    }

    public Integer getVid() {
        return vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public Integer getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public Integer getFree() {
        return free;
    }

    public String getLenght() {
        return lenght;
    }

    public String getSize() {
        return size;
    }

    public Integer getIs_new() {
        return is_new;
    }

    public Integer getStudy_status() {
        return study_status;
    }

    public String getTranscoding_path() {
        return transcoding_path;
    }

    public void setTranscoding_path(String transcoding_path) {
        this.transcoding_path = transcoding_path;
    }

    public int getHasDownload() {
        return hasDownload;
    }

    public void setHasDownload(int hasDownload) {
        this.hasDownload = hasDownload;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel; createFromParcel hands the
     * work to the protected Parcel constructor.
     */
    public static final Creator<AudioBean> CREATOR = new Creator<AudioBean>() {
        @Override
        public AudioBean createFromParcel(Parcel in) {
            return new AudioBean(in);
        }

        @Override
        public AudioBean[] newArray(int size) {
            return new AudioBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    /**
     * The write order must match the read order in AudioBean(Parcel) field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed fields use writeValue because writeInt would unbox them and throw
        // NullPointerException on a null id, vid, cid, free, is_new or study_status.
        dest.writeValue(this.id);
        dest.writeValue(this.vid);
        dest.writeValue(this.cid);
        dest.writeString(this.title);
        dest.writeValue(this.free);
        dest.writeString(this.lenght);
        dest.writeString(this.size);
        dest.writeValue(this.is_new);
        dest.writeValue(this.study_status);
        dest.writeString(this.transcoding_path);
        dest.writeString(this.download_path);
        dest.writeInt(this.hasDownload);
        dest.writeString(this.videoPath);
        dest.writeInt(this.position);
        dest.writeInt(this.progress);
        dest.writeInt(this.checkType);
        // isShow is stored as one byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.showType);
    }

    /**
     * Empty constructor for code that builds an instance without a Parcel; every boxed field
     * starts null and every primitive starts 0 or false.
     */
    public AudioBean() {
    }

    protected AudioBean(Parcel in) {
        // Reads must follow writeToParcel exactly. Reading one field out of order shifts every
        // later field, and the Integer casts can then throw ClassCastException.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.vid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.free = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lenght = in.readString();
        this.size = in.readString();
        this.is_new = (Integer) in.readValue(Integer.class.getClassLoader());
        this.study_status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.transcoding_path = in.readString();
        this.download_path = in.readString();
        this.hasDownload = in.readInt();
        this.videoPath = in.readString();
        this.position = in.readInt();
        this.progress = in.readInt();
        this.checkType = in.readInt();
        // Any non-zero byte restores true, which matches the 1 or 0 written for isShow.
        this.isShow = in.readByte() != 0;
        this.showType = in.readInt();
    }
}
