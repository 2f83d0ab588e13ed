/*
 * Parses a Retrofit response body with one fixed Gson type adapter, reading the character stream
 * through a reader made by the given Gson so that Gson's reader settings apply.
 */
package com.velrarel.zhskt.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class JsonBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return readBody(value);
    }

    public T readBody(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            return adapter.read(jsonReader);
        } finally {
            // Closing in finally releases the response even when the adapter throws on malformed
            // JSON.
            value.close();
        }
    }
}
