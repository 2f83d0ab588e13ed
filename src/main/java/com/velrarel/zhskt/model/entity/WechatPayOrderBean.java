/*
 * Holds a pay order's mweb_url, which can only be read, and packageValue, which can only be
 * written, through its two accessors.
 */
package com.velrarel.zhskt.model.entity;

/**
 * A created payment order; mweb_url is the H5 pay page.
 */
public class WechatPayOrderBean {

    private String mweb_url;
    private String packageValue;

    public String getMweb_url() {
        return mweb_url;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
}
