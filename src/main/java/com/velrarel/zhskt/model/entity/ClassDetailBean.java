/*
 * A full course record: course data, its video chapters and audio lessons, the last played lesson,
 * and local download bookkeeping (videoNum, allSize, downloadComplete, downloadSize, checkType).
 * It is both a LitePal row and a Parcelable. writeToParcel and the Parcel constructor walk the
 * same fields in the same order, nesting the Chapter and AudioBean lists through their CREATORs.
 * CurChannel is not Parcelable, so its four fields are written inline behind a one-byte presence
 * flag, which lets a null curChannel survive the trip.
 */
package com.velrarel.zhskt.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * A course with its chapters; saved with LitePal for downloads and passed as a Parcelable.
 */
public class ClassDetailBean extends DataSupport implements Parcelable {

    /**
     * Boxed Integer fields may be null and go through writeValue/readValue, which keep null
     * intact; the primitives further down default to 0.
     */
    private Integer cid;
    private String title;
    private String desc;
    private String content;
    private String banner;
    private String price;
    private Integer is_vip;
    private Integer vip_switch;
    private Integer checkbuy;
    private Integer download;
    private Integer virtual_amount;
    private Integer study_count;
    private Integer comment_total;
    private Integer goods_type;
    /**
     * Nested object with no Parcelable support of its own; see the presence byte in writeToParcel.
     */
    private CurChannel curChannel;
    /**
     * Both lesson lists are nested Parcelables. A null list round-trips as null and an empty list
     * as empty.
     */
    private List<Chapter> chapter_video;
    private List<AudioBean> chapter_audio;
    private int videoNum;
    /**
     * allSize and downloadSize are doubles written with writeDouble, so fractional sizes such as
     * 12.5 keep their decimals.
     */
    private double allSize;
    private int downloadComplete;
    private double downloadSize;
    private int checkType;

    public Integer getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getContent() {
        return content;
    }

    public String getBanner() {
        return banner;
    }

    public String getPrice() {
        return price;
    }

    public Integer getIs_vip() {
        return is_vip;
    }

    public Integer getVip_switch() {
        return vip_switch;
    }

    public Integer getCheckbuy() {
        return checkbuy;
    }

    public Integer getDownload() {
        return download;
    }

    public Integer getVirtual_amount() {
        return virtual_amount;
    }

    public Integer getStudy_count() {
        return study_count;
    }

    public Integer getComment_total() {
        return comment_total;
    }

    public Integer getGoods_type() {
        return goods_type;
    }

    public CurChannel getCurChannel() {
        return curChannel;
    }

    public List<Chapter> getChapter_video() {
        return chapter_video;
    }

    public void setChapter_video(List<Chapter> chapter_video) {
        this.chapter_video = chapter_video;
    }

    public List<AudioBean> getChapter_audio() {
        return chapter_audio;
    }

    public void setChapter_audio(List<AudioBean> chapter_audio) {
        this.chapter_audio = chapter_audio;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public double getAllSize() {
        return allSize;
    }

    public void setAllSize(double allSize) {
        this.allSize = allSize;
    }

    public int getDownloadComplete() {
        return downloadComplete;
    }

    public void setDownloadComplete(int downloadComplete) {
        this.downloadComplete = downloadComplete;
    }

    public double getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(double downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public static final Creator<ClassDetailBean> CREATOR = new Creator<ClassDetailBean>() {
        @Override
        public ClassDetailBean createFromParcel(Parcel in) {
            return new ClassDetailBean(in);
        }

        @Override
        public ClassDetailBean[] newArray(int size) {
            return new ClassDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in ClassDetailBean(Parcel) field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.cid);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.content);
        dest.writeString(this.banner);
        dest.writeString(this.price);
        dest.writeValue(this.is_vip);
        dest.writeValue(this.vip_switch);
        dest.writeValue(this.checkbuy);
        dest.writeValue(this.download);
        dest.writeValue(this.virtual_amount);
        dest.writeValue(this.study_count);
        dest.writeValue(this.comment_total);
        dest.writeValue(this.goods_type);
        // Presence flag: 1 means the four CurChannel fields follow, and 0 means nothing follows.
        // Without it, the reader could not tell a missing curChannel from one whose fields are all
        // null.
        dest.writeByte(this.curChannel != null ? (byte) 1 : (byte) 0);
        if (this.curChannel != null) {
            // CurChannel's private fields can be used here because the enclosing class can reach
            // private members of its nested class.
            dest.writeValue(this.curChannel.id);
            dest.writeValue(this.curChannel.tid);
            dest.writeString(this.curChannel.path);
            dest.writeValue(this.curChannel.last_time);
        }
        // Each Chapter in turn writes its own VideoBean list, so this one parcel nests three
        // levels deep.
        dest.writeTypedList(this.chapter_video);
        dest.writeTypedList(this.chapter_audio);
        // The local download counters follow the lists; their order must match the last five reads
        // in the constructor.
        dest.writeInt(this.videoNum);
        dest.writeDouble(this.allSize);
        dest.writeInt(this.downloadComplete);
        dest.writeDouble(this.downloadSize);
        dest.writeInt(this.checkType);
    }

    /**
     * Empty constructor that leaves both lesson lists null, so code that iterates chapter_video or
     * chapter_audio must check for null first.
     */
    public ClassDetailBean() {
    }

    protected ClassDetailBean(Parcel in) {
        this.cid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.desc = in.readString();
        this.content = in.readString();
        this.banner = in.readString();
        this.price = in.readString();
        this.is_vip = (Integer) in.readValue(Integer.class.getClassLoader());
        this.vip_switch = (Integer) in.readValue(Integer.class.getClassLoader());
        this.checkbuy = (Integer) in.readValue(Integer.class.getClassLoader());
        this.download = (Integer) in.readValue(Integer.class.getClassLoader());
        this.virtual_amount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.study_count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.comment_total = (Integer) in.readValue(Integer.class.getClassLoader());
        this.goods_type = (Integer) in.readValue(Integer.class.getClassLoader());
        // On 0, curChannel stays null and the next read is the chapter list, which matches the
        // writer skipping the whole block.
        if (in.readByte() != 0) {
            // Builds a fresh CurChannel and fills its private fields directly, since it has no
            // setters.
            this.curChannel = new CurChannel();
            this.curChannel.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.curChannel.tid = (Integer) in.readValue(Integer.class.getClassLoader());
            this.curChannel.path = in.readString();
            this.curChannel.last_time = (Integer) in.readValue(Integer.class.getClassLoader());
        }
        // Chapter.CREATOR and AudioBean.CREATOR must be read in the same order the two lists were
        // written.
        this.chapter_video = in.createTypedArrayList(Chapter.CREATOR);
        this.chapter_audio = in.createTypedArrayList(AudioBean.CREATOR);
        this.videoNum = in.readInt();
        this.allSize = in.readDouble();
        this.downloadComplete = in.readInt();
        this.downloadSize = in.readDouble();
        this.checkType = in.readInt();
    }

    /**
     * The lesson the user last played.
     */
    public static class CurChannel {

        /**
         * All four fields have getters only; inside this file they are filled only by the
         * enclosing class's Parcel constructor.
         */
        private Integer id;
        private Integer tid;
        private String path;
        private Integer last_time;

        public Integer getId() {
            return id;
        }

        public Integer getTid() {
            return tid;
        }

        public String getPath() {
            return path;
        }

        public Integer getLast_time() {
            return last_time;
        }
    }
}
