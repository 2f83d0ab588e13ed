/*
 * Holds one comment. Only the like state and the like count have setters, so a screen can change
 * them locally without rebuilding the object.
 */
package com.velrarel.zhskt.model.entity;

/**
 * One course comment.
 */
public class CommentsBean {

    private Integer id;
    private String nickname;
    private String face;
    private String content;
    private String create_time;
    private String reply;
    /**
     * Boxed and may be null; unboxing a null is_like or supnum for display throws
     * NullPointerException.
     */
    private Integer is_like;
    private Integer supnum;

    public Integer getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFace() {
        return face;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getReply() {
        return reply;
    }

    public Integer getIs_like() {
        return is_like;
    }

    public void setIs_like(Integer is_like) {
        this.is_like = is_like;
    }

    public Integer getSupnum() {
        return supnum;
    }

    public void setSupnum(Integer supnum) {
        this.supnum = supnum;
    }
}
