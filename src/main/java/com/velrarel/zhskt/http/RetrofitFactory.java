/*
 * One shared Retrofit setup. init builds an OkHttp client with 60-second timeouts and a request
 * interceptor, then a Retrofit instance on the given base URL with map and Gson converters and an
 * RxJava2 call adapter. create hands out service proxies and refuses to run before init. The
 * interceptor adds client and token query parameters to GET requests only.
 */
package com.velrarel.zhskt.http;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.converter.GsonBodyConverterFactory;
import com.velrarel.zhskt.converter.MapRequestConverterFactory;
import com.velrarel.zhskt.gson.GsonHolder;
import com.velrarel.zhskt.live.util.StringUtils;
import com.velrarel.zhskt.util.Preferences;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory {

    private Retrofit retrofit;

    private String baseUrl;

    private OkHttpClient okHttpClient;

    private static class SingletonHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the JVM creates the single
         * instance lazily and only once.
         */
        private static final RetrofitFactory instance = new RetrofitFactory();
    }

    private RetrofitFactory() {

    }

    public static RetrofitFactory getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Must run before create. Calling it again replaces both the client and the Retrofit instance,
     * and later create calls use the new ones.
     */
    public void init(String baseUrl) {
        this.baseUrl = baseUrl;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(RetrofitFactory::intercept);

        okHttpClient = builder.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(this.baseUrl)
                .client(okHttpClient)
                .addConverterFactory(MapRequestConverterFactory.create())
                .addConverterFactory(GsonBodyConverterFactory.create(GsonHolder.getInstance().gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = chain.request().newBuilder();

        // Read on every request, so a newly stored or removed token applies to the next call.
        String token = Preferences.getToken(MyApplication.getAppContext());

        // Only GET is rewritten: GET /list?page=1 becomes /list?page=1&clientSystem=Android&v=2.0,
        // plus jwt_token when a token exists. Other methods pass through unchanged.
        if ("get".equalsIgnoreCase(original.method())) {
            HttpUrl.Builder urlBuilder = original.url()
                    .newBuilder()
                    .addQueryParameter("clientSystem", "Android")
                    .addQueryParameter("v", "2.0");

            if (StringUtils.isNotEmpty(token)) {
                urlBuilder.addQueryParameter("jwt_token", token);
            }
            builder.url(urlBuilder.build());
        }

        return chain.proceed(builder.build());
    }

    public <S> S create(Class<S> service) {
        // Both fields are set only by init, so this check catches a create made before init.
        if (baseUrl == null || okHttpClient == null) {
            throw new RuntimeException("RetrofitFactory not init yet");
        }

        return retrofit.create(service);
    }
}
