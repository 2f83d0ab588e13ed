/*
 * Read-only holder of the server's newest version string, its content text and a url; nothing here
 * sets them.
 */
package com.velrarel.zhskt.model.entity;

/**
 * Latest app version reported by the server.
 */
public class AppVersionBean {

    private String version;
    private String content;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
