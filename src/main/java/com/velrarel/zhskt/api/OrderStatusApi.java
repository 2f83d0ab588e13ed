/*
 * Declares the Retrofit call that polls the payment state of an order.
 */
package com.velrarel.zhskt.api;

import com.velrarel.zhskt.model.entity.HttpResult;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Payment state of an order: data is "1" when paid, "0" when not.
 */
public interface OrderStatusApi {

    /**
     * The order number goes into the query string, as orderStatus?order_sn=<sn>.
     */
    @GET("orderStatus")
    Observable<HttpResult<String>> checkOrderStatus(@Query("order_sn") String orderSn);
}
