/*
 * Read-only home section. content is typed as Object, so whatever fills it decides its runtime
 * type, and readers must cast or convert it.
 */
package com.velrarel.zhskt.model.entity;

/**
 * One home page section; content holds that section's class list.
 */
public class HomeDataBean {

    private String text;
    private String type_name;
    private Integer show_more;
    /**
     * A cast to a specific list type throws ClassCastException if the stored value is of a
     * different type.
     */
    private Object content;
    private Integer type;
    private Integer show_type;

    public String getText() {
        return text;
    }

    public String getType_name() {
        return type_name;
    }

    public Integer getShow_more() {
        return show_more;
    }

    public Object getContent() {
        return content;
    }

    public Integer getType() {
        return type;
    }

    public Integer getShow_type() {
        return show_type;
    }
}
