/*
 * A Retrofit converter that turns a string map into a url-encoded form body.
 */
package com.velrarel.zhskt.converter;

import android.util.ArrayMap;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Sends an ArrayMap body as form fields as it is.
 */
public class MapBodyConverter implements Converter<ArrayMap<String, String>, RequestBody> {

    @Override
    public RequestBody convert(ArrayMap<String, String> value) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        // Fields follow the map's iteration order, which for ArrayMap is not insertion order.
        // FormBody.Builder url-encodes each name and value.
        for (Map.Entry<String, String> entry : value.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        return body.build();
    }
}
