/*
 * Declares the Retrofit calls of the login screen. Every body is marked @ParamMap, so the shared
 * request keys are added before the map is sent as form fields.
 */
package com.velrarel.zhskt.api;

import android.util.ArrayMap;

import com.velrarel.zhskt.converter.ParamMap;
import com.velrarel.zhskt.model.entity.HttpResult;
import com.velrarel.zhskt.model.entity.LoginResult;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Code login, sending a verification code, and token login.
 */
public interface UserApi {

    @ParamMap
    @POST("appLogin")
    Observable<HttpResult<LoginResult>> login(@Body ArrayMap<String, String> map);

    /**
     * Object as the data type means the reply's data is not bound to any model class.
     */
    @ParamMap
    @POST("sendMessage")
    Observable<HttpResult<Object>> sendCode(@Body ArrayMap<String, String> map);

    @ParamMap
    @POST("accountLogin")
    Observable<HttpResult<LoginResult>> loginByToken(@Body ArrayMap<String, String> map);
}
