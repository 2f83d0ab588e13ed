/*
 * Mutable holder for search keywords. The list reference is stored and returned as is, so edits
 * made through either side are shared.
 */
package com.velrarel.zhskt.model.entity;

import java.util.List;

/**
 * Saved search keywords.
 */
public class SearchHistoryBean {

    private List<String> strList;

    public List<String> getStrList() {
        return strList;
    }

    public void setStrList(List<String> strList) {
        this.strList = strList;
    }
}
