/*
 * Getter-only row of an article list: id, title, creation time, view count and picture path. Each
 * field is null until filled by reflection.
 */
package com.velrarel.zhskt.model.entity;

/**
 * An article in a list.
 */
public class MessageListBean {

    private Integer id;
    private String title;
    private String create_time;
    private Integer views;
    private String photopath;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public Integer getViews() {
        return views;
    }

    public String getPhotopath() {
        return photopath;
    }
}
