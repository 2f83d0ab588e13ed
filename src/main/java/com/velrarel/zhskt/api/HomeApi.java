/*
 * Declares the single Retrofit call that loads the home page sections, each wrapped in ResultBean
 * inside HttpResult.
 */
package com.velrarel.zhskt.api;

import com.velrarel.zhskt.model.entity.HomeDataBean;
import com.velrarel.zhskt.model.entity.HttpResult;
import com.velrarel.zhskt.model.entity.ResultBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * Home page sections.
 */
public interface HomeApi {

    @GET("index")
    Observable<HttpResult<ResultBean<List<HomeDataBean>>>> getHomeData();
}
