/*
 * Bundles three separate results into one object. Each keeps its own code, so one can fail while
 * the others succeed, and each needs its own isSuccess check.
 */
package com.velrarel.zhskt.model.entity;

/**
 * The three start-up results of the main screen, loaded together.
 */
public class MainConfigInfo {

    public HttpResult<UserPrefBean> userPrefBean;
    public HttpResult<CourseShareBean> shareBean;
    public HttpResult<AppVersionBean> versionBean;

    public MainConfigInfo(HttpResult<UserPrefBean> userPrefBean, HttpResult<CourseShareBean> shareBean,
                          HttpResult<AppVersionBean> versionBean) {
        this.userPrefBean = userPrefBean;
        this.shareBean = shareBean;
        this.versionBean = versionBean;
    }
}
