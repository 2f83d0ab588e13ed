/*
 * Read-only holder for the about-us page and QR image url; nothing in this class sets either
 * field.
 */
package com.velrarel.zhskt.model.entity;

/**
 * About-us data: the page html and the WeChat QR image url.
 */
public class AboutBean {

    private String aboutus;
    private String wechat;

    public String getAboutus() {
        return aboutus;
    }

    public String getWechat() {
        return wechat;
    }
}
