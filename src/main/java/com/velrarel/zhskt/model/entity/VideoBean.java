/*
 * Describes one video or live item that LitePal can store, since it extends DataSupport, and that
 * Android can pass between components as a Parcelable. Every getter and setter touches only its
 * own field, with no checks. writeToParcel writes all 33 fields in a fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in the same order, so
 * these two methods must always change together. Most Integer fields start as null, while newAdd,
 * live_state, the int fields and size start with explicit defaults. The public no-argument
 * constructor keeps plain construction available alongside the Parcel one.
 */
package com.velrarel.zhskt.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class VideoBean extends DataSupport implements Parcelable {

    private String title;
    private Integer id;
    private Integer cid;
    private Integer tid;
    private Integer free;
    private Integer study_status;
    private String transcoding_path;
    /**
     * The field name is used exactly as spelled, and getLenght and setLenght match it, so a rename
     * has to change the accessors too.
     */
    private String lenght;
    private String banner;
    private Integer audit;
    private Integer checkbuy;
    private Integer is_vip;
    private Integer is_new;
    /**
     * Its accessors are isShow() and setShow(), not getIsShow, and it is parcelled as a single
     * byte.
     */
    private boolean isShow = false;
    private Integer last_time;
    /**
     * Starts at 0 rather than null, unlike most other Integer fields, so unboxing a fresh bean's
     * value is safe until a setter stores null.
     */
    private Integer newAdd = 0;
    private int showType = 0;
    private int parentPosition;
    private int ownPosition;
    /**
     * Plain int, so it defaults to 0 and is written with writeInt; unlike the Integer fields, it
     * can never be null.
     */
    private int hasDownload = 0;
    private String download_path;
    private String videoPath;
    private Integer vid;
    private int progress = 0;//下载进度
    private int checkType = 0;
    /**
     * Kept as a String whose default is "0", not a number, so callers have to parse it before
     * doing any arithmetic.
     */
    private String size = "0";
    private String s_title;
    private String s_time_title;
    private String e_time_title;

    private String live_title;
    /**
     * Defaults to 0, while the other live fields, live_title, timeText and live_id, start as null.
     */
    private Integer live_state = 0;
    private String timeText;
    private Integer live_id;

    public Integer getLive_id() {
        return live_id;
    }

    public void setLive_id(Integer live_id) {
        this.live_id = live_id;
    }

    public String getTimeText() {
        return timeText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public Integer getLive_state() {
        return live_state;
    }

    public void setLive_state(Integer live_state) {
        this.live_state = live_state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public Integer getTid() {
        return tid;
    }

    public void setTid(Integer tid) {
        this.tid = tid;
    }

    public Integer getFree() {
        return free;
    }

    public void setFree(Integer free) {
        this.free = free;
    }

    public Integer getStudy_status() {
        return study_status;
    }

    public void setStudy_status(Integer study_status) {
        this.study_status = study_status;
    }

    public String getTranscoding_path() {
        return transcoding_path;
    }

    public void setTranscoding_path(String transcoding_path) {
        this.transcoding_path = transcoding_path;
    }

    public String getLenght() {
        return lenght;
    }

    public void setLenght(String lenght) {
        this.lenght = lenght;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public Integer getAudit() {
        return audit;
    }

    public void setAudit(Integer audit) {
        this.audit = audit;
    }

    public Integer getCheckbuy() {
        return checkbuy;
    }

    public void setCheckbuy(Integer checkbuy) {
        this.checkbuy = checkbuy;
    }

    public Integer getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(Integer is_vip) {
        this.is_vip = is_vip;
    }

    public Integer getIs_new() {
        return is_new;
    }

    public void setIs_new(Integer is_new) {
        this.is_new = is_new;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public Integer getLast_time() {
        return last_time;
    }

    public void setLast_time(Integer last_time) {
        this.last_time = last_time;
    }

    public Integer getNewAdd() {
        return newAdd;
    }

    public void setNewAdd(Integer newAdd) {
        this.newAdd = newAdd;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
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

    public int getHasDownload() {
        return hasDownload;
    }

    public void setHasDownload(int hasDownload) {
        this.hasDownload = hasDownload;
    }

    public String getDownload_path() {
        return download_path;
    }

    public void setDownload_path(String download_path) {
        this.download_path = download_path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public Integer getVid() {
        return vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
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

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getS_title() {
        return s_title;
    }

    public void setS_title(String s_title) {
        this.s_title = s_title;
    }

    public String getS_time_title() {
        return s_time_title;
    }

    public void setS_time_title(String s_time_title) {
        this.s_time_title = s_time_title;
    }

    public String getE_time_title() {
        return e_time_title;
    }

    public void setE_time_title(String e_time_title) {
        this.e_time_title = e_time_title;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    /**
     * Android looks for a public static field named CREATOR to rebuild the object;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new VideoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in VideoBean(Parcel); if a field is added to one
        // list only, every later read picks up the wrong value.
        dest.writeString(this.title);
        // writeValue writes a type tag before the value, so a null Integer survives the round
        // trip; writeInt would unbox it and throw NullPointerException.
        dest.writeValue(this.id);
        dest.writeValue(this.cid);
        dest.writeValue(this.tid);
        dest.writeValue(this.free);
        dest.writeValue(this.study_status);
        dest.writeString(this.transcoding_path);
        dest.writeString(this.lenght);
        dest.writeString(this.banner);
        dest.writeValue(this.audit);
        dest.writeValue(this.checkbuy);
        dest.writeValue(this.is_vip);
        dest.writeValue(this.is_new);
        // The boolean goes out as byte 1 for true and 0 for false, because this code writes no
        // boolean directly.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeValue(this.last_time);
        dest.writeValue(this.newAdd);
        // Primitive int fields use writeInt and must be read back with readInt at the same
        // position.
        dest.writeInt(this.showType);
        dest.writeInt(this.parentPosition);
        dest.writeInt(this.ownPosition);
        dest.writeInt(this.hasDownload);
        dest.writeString(this.download_path);
        dest.writeString(this.videoPath);
        dest.writeValue(this.vid);
        dest.writeInt(this.progress);
        dest.writeInt(this.checkType);
        dest.writeString(this.size);
        dest.writeString(this.s_title);
        dest.writeString(this.s_time_title);
        dest.writeString(this.e_time_title);
        dest.writeString(this.live_title);
        dest.writeValue(this.live_state);
        dest.writeString(this.timeText);
        dest.writeValue(this.live_id);
    }

    /**
     * Needed as a separate declaration because declaring the Parcel constructor removes Java's
     * implicit default one; field initializers such as size "0" and newAdd 0 still apply.
     */
    public VideoBean() {
    }

    /**
     * Protected, so outside code normally reaches it through CREATOR; it reads fields in the order
     * writeToParcel wrote them, and field initializers run before these assignments overwrite
     * them.
     */
    protected VideoBean(Parcel in) {
        this.title = in.readString();
        // readValue with Integer's class loader gives back an Integer, or null if null was
        // written; for example, an unset id stays null after unparcelling.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.free = (Integer) in.readValue(Integer.class.getClassLoader());
        this.study_status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.transcoding_path = in.readString();
        this.lenght = in.readString();
        this.banner = in.readString();
        this.audit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.checkbuy = (Integer) in.readValue(Integer.class.getClassLoader());
        this.is_vip = (Integer) in.readValue(Integer.class.getClassLoader());
        this.is_new = (Integer) in.readValue(Integer.class.getClassLoader());
        // Any nonzero byte reads as true, so the 1 written for true comes back as true.
        this.isShow = in.readByte() != 0;
        this.last_time = (Integer) in.readValue(Integer.class.getClassLoader());
        this.newAdd = (Integer) in.readValue(Integer.class.getClassLoader());
        this.showType = in.readInt();
        this.parentPosition = in.readInt();
        this.ownPosition = in.readInt();
        this.hasDownload = in.readInt();
        this.download_path = in.readString();
        this.videoPath = in.readString();
        this.vid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.progress = in.readInt();
        this.checkType = in.readInt();
        this.size = in.readString();
        this.s_title = in.readString();
        this.s_time_title = in.readString();
        this.e_time_title = in.readString();
        this.live_title = in.readString();
        this.live_state = (Integer) in.readValue(Integer.class.getClassLoader());
        this.timeText = in.readString();
        this.live_id = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
