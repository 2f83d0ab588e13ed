/*
 * Declares the Retrofit calls of the guide screen: a list of image urls and a token login.
 */
package com.velrarel.zhskt.api;

import android.util.ArrayMap;

import com.velrarel.zhskt.converter.ParamMap;
import com.velrarel.zhskt.model.entity.HttpResult;
import com.velrarel.zhskt.model.entity.LoginResult;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Guide page image urls and deep-link token login.
 */
public interface GuideApi {

    @GET("startImg")
    Observable<HttpResult<List<String>>> getGuideImages();

    /**
     * Uses the same accountLogin path as ConfigApi.login, so both share one server login.
     */
    @ParamMap
    @POST("accountLogin")
    Observable<HttpResult<LoginResult>> login(@Body ArrayMap<String, String> map);
}
