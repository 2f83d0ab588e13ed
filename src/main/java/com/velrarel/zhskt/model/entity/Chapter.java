/*
 * A chapter that groups its video lessons, stored as a LitePal row and carried between screens as
 * a Parcelable. The nested video_list travels as a typed list, so each VideoBean is flattened
 * through its own writeToParcel and CREATOR. The read order in the Parcel constructor must match
 * the write order exactly.
 */
package com.velrarel.zhskt.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * A video chapter with its lessons; saved with LitePal and passed as a Parcelable.
 */
public class Chapter extends DataSupport implements Parcelable {

    /**
     * Boxed ids use writeValue/readValue so that null values survive the round trip.
     */
    private Integer id;
    private Integer tid;
    private Integer cid;
    private String cate_name;
    /**
     * Written with writeTypedList. A null list reads back as null through createTypedArrayList,
     * and an empty list reads back as an empty ArrayList.
     */
    private List<VideoBean> video_list;
    private int open_type;
    /**
     * Has only a setter, but the value still round-trips through the parcel as an int.
     */
    private int isFirst;

    public Integer getId() {
        return id;
    }

    public Integer getTid() {
        return tid;
    }

    public void setTid(Integer tid) {
        this.tid = tid;
    }

    public Integer getCid() {
        return cid;
    }

    public String getCate_name() {
        return cate_name;
    }

    public List<VideoBean> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<VideoBean> video_list) {
        this.video_list = video_list;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel in) {
            return new Chapter(in);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in Chapter(Parcel) field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.tid);
        dest.writeValue(this.cid);
        dest.writeString(this.cate_name);
        // Each element writes itself through its own writeToParcel, so VideoBean's layout becomes
        // part of this chapter's parcel layout.
        dest.writeTypedList(this.video_list);
        dest.writeInt(this.open_type);
        dest.writeInt(this.isFirst);
    }

    public Chapter() {
    }

    protected Chapter(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cate_name = in.readString();
        // Must use VideoBean.CREATOR to match the writeTypedList call; a different creator would
        // misread this list and every field after it.
        this.video_list = in.createTypedArrayList(VideoBean.CREATOR);
        this.open_type = in.readInt();
        this.isFirst = in.readInt();
    }
}
