/*
 * Holds one article's title, body, timestamps and view count, plus light references to the
 * articles before and after it. There are only getters, so every field stays null until something
 * writes the private fields directly, such as by reflection.
 */
package com.velrarel.zhskt.model.entity;

/**
 * An article or notice, with its neighbours.
 */
public class MessageDetailBean {

    private String title;
    private String content;
    private String create_time;
    private String update_time;
    /**
     * views is a boxed Integer and may be null; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer views;
    /**
     * prev_article and next_article are null when unset, so check them before reading an id or
     * title from them.
     */
    private Article prev_article;
    private Article next_article;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public Integer getViews() {
        return views;
    }

    public Article getPrev_article() {
        return prev_article;
    }

    public Article getNext_article() {
        return next_article;
    }

    /**
     * The previous or next article.
     */
    public static class Article {

        private Integer id;
        private String title;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
