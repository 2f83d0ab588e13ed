/*
 * Tree node for categories: child holds nested nodes of the same type, and check is a selection
 * flag that can be changed locally.
 */
package com.velrarel.zhskt.model.entity;

import java.util.List;

/**
 * A category: course categories use cate_name and child, article categories id and title.
 */
public class ClassCateBean {

    private Integer id;
    private String cate_name;
    private String title;
    /**
     * Has a getter only and may be null for a leaf, so iterate it only after a null check.
     */
    private List<ClassCateBean> child;
    /**
     * Defaults to false until setCheck is called.
     */
    private boolean check;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ClassCateBean> getChild() {
        return child;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
