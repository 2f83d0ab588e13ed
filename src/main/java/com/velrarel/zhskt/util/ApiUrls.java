/*
 * Collects the HTTP endpoints the app calls as public static String fields. Each field holds a
 * complete https address rather than a path, so callers use it directly without adding a host. All
 * but two share one base on the app's own server under /api/app/, and some sit under the
 * studyList/ and user/ sub-paths. The other two belong to WeChat's public OAuth API. No code here
 * builds query strings or sends requests; it only supplies addresses that other classes read when
 * they make calls.
 */
package com.velrarel.zhskt.util;

/**
 * None of the fields is final, so any class may reassign one at run time. Every later reader then
 * gets the new address, and nothing here restores the value written below.
 */
public class ApiUrls {
    /**
     * The path text after /api/app/ must match the server's route exactly, including letter case,
     * so keep each string as written even where it differs from the field name.
     */
    public static String checkIntegralUrl = "https://learning.example/api/app/checkIntergral";
    public static String checkCodeUrl = "https://learning.example/api/app/checkCode";
    public static String addOrderUrl = "https://learning.example/api/app/addOrder";
    public static String unifiedOrderUrl = "https://learning.example/api/app/unifiedorder";
    public static String cleanStudyUrl = "https://learning.example/api/app/studyList/cleanStudy";
    public static String linkOurUrl = "https://learning.example/api/app/user/Linkour";
    public static String sendCodeUrl = "https://learning.example/api/app/sendcode";
    public static String sendMessageUrl = "https://learning.example/api/app/sendMessage";
    public static String bindMobileUrl = "https://learning.example/api/app/bindMobile";
    public static String myFinishCourseUrl = "https://learning.example/api/app/myFinishCourse";
    public static String alipayWapUrl = "https://learning.example/api/app/alipaywap";
    public static String untyingMobileUrl = "https://learning.example/api/app/untyingMobile";
    public static String versionInfoUrl = "https://learning.example/api/app/versionInfo";
    public static String orderStatusUrl = "https://learning.example/api/app/orderStatus";
    public static String shareUrl = "https://learning.example/api/app/share";
    public static String appAuditUrl = "https://learning.example/api/app/appAudit";
    public static String accountLoginUrl = "https://learning.example/api/app/accountLogin";
    public static String liveListUrl = "https://learning.example/api/app/lives";
    public static String liveDetailUrl = "https://learning.example/api/app/livedetail";
    public static String articleCategoryUrl = "https://learning.example/api/app/artcate";
    public static String articlesUrl = "https://learning.example/api/app/articles";
    public static String articleInfoUrl = "https://learning.example/api/app/artinfo";
    public static String accessTokenUrl = "https://learning.example/api/app/accessToken";
    public static String articleShowUrl = "https://learning.example/api/app/articeShow";
    /**
     * These two point to WeChat's Open Platform, not the app's server. access_token trades an
     * authorization code for an access token and openid, and userinfo then takes that token and
     * openid to fetch the user's profile, so they are called in that order.
     */
    public static String wechatAccessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static String wechatUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo";
    public static String indexUrl = "https://learning.example/api/app/index";
    public static String packageListUrl = "https://learning.example/api/app/package";
    public static String packageDetailUrl = "https://learning.example/api/app/packageDetail";
    public static String courseDetailUrl = "https://learning.example/api/app/courseDetail";
    public static String courseCommentUrl = "https://learning.example/api/app/courseComment";
    public static String niceCommentUrl = "https://learning.example/api/app/niceComment";
    public static String publishCommentUrl = "https://learning.example/api/app/publishComment";
    public static String searchCourseUrl = "https://learning.example/api/app/searchCourse";
    public static String userIndexUrl = "https://learning.example/api/app/userIndex";
    public static String signUrl = "https://learning.example/api/app/sign";
    public static String integralListUrl = "https://learning.example/api/app/integralList";
    public static String myCardUrl = "https://learning.example/api/app/myCard";
    /**
     * Entries with studyList/ or user/ in the path sit one level deeper than the rest, so a change
     * to the base path must keep those sub-paths.
     */
    public static String studyRecordListUrl = "https://learning.example/api/app/studyList/recordList";
    public static String userMessageUrl = "https://learning.example/api/app/user/message";
    public static String userNoticeUrl = "https://learning.example/api/app/user/notice";
    public static String myOrderListUrl = "https://learning.example/api/app/myOrderList";
    public static String myOrderDetailUrl = "https://learning.example/api/app/myOrderDetail";
    public static String agencyCourseUrl = "https://learning.example/api/app/user/agencyCourse";
    public static String agencyCourseDetailUrl = "https://learning.example/api/app/user/agencyCourseDetail";
    public static String updateCourseRecordUrl = "https://learning.example/api/app/updateCourseRecord";
    public static String timesWatchedUrl = "https://learning.example/api/app/timesWatched";
    public static String courseCategoryUrl = "https://learning.example/api/app/courseCate";
    public static String appLoginUrl = "https://learning.example/api/app/appLogin";
    public static String startImageUrl = "https://learning.example/api/app/startImg";
    public static String cleanOverStudyUrl = "https://learning.example/api/app/studyList/cleanOverStudy";
    public static String recommendClassesUrl = "https://learning.example/api/app/recommendClasses";
    public static String payOrderInfoUrl = "https://learning.example/api/app/payOrderInfo";
}
