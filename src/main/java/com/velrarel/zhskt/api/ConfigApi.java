/*
 * Declares the Retrofit calls for app-wide settings. Each call returns an RxJava Observable of the
 * HttpResult wrapper. The paths are relative, so they resolve against the base url that the
 * Retrofit factory is built with.
 */
package com.velrarel.zhskt.api;

import android.util.ArrayMap;

import com.velrarel.zhskt.converter.ParamMap;
import com.velrarel.zhskt.model.entity.AppVersionBean;
import com.velrarel.zhskt.model.entity.CourseShareBean;
import com.velrarel.zhskt.model.entity.HttpResult;
import com.velrarel.zhskt.model.entity.LoginResult;
import com.velrarel.zhskt.model.entity.ResultBean;
import com.velrarel.zhskt.model.entity.UserPrefBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * App configuration: audit flag, deep-link token check and login, user preferences, share
 * links and the latest version.
 */
public interface ConfigApi {

    @GET("appAudit")
    Observable<HttpResult<ResultBean<Boolean>>> getFlag();

    @ParamMap
    @POST("checkToken")
    Observable<HttpResult<ResultBean<String>>> checkToken(@Body ArrayMap<String, String> map);

    /**
     * Uses the same accountLogin endpoint and form body as GuideApi.login and
     * UserApi.loginByToken.
     */
    @ParamMap
    @POST("accountLogin")
    Observable<HttpResult<LoginResult>> login(@Body ArrayMap<String, String> map);

    @GET("userIndex")
    Observable<HttpResult<UserPrefBean>> getUserPref();

    @GET("share")
    Observable<HttpResult<CourseShareBean>> getShare();

    @GET("versionInfo")
    Observable<HttpResult<AppVersionBean>> getVersion();
}
