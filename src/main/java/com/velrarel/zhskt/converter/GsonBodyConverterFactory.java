/*
 * Supplies Retrofit with Gson-based converters: every response body is parsed by the Gson adapter
 * for the declared return type, while a request body is handled here only when its parameter is
 * exactly ArrayMap<String, String>. For any other request body type the base factory answers, so
 * Retrofit moves on to its next registered factory.
 */
package com.velrarel.zhskt.converter;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads response bodies with Gson and writes ArrayMap&lt;String, String&gt; request bodies
 * through {@link MapBodyConverter}.
 */
public class GsonBodyConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static GsonBodyConverterFactory create(Gson gson) {
        // Checked here because the constructor is private, so a missing Gson fails at setup
        // instead of inside a later request.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonBodyConverterFactory(gson);
    }

    private GsonBodyConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up when Retrofit asks for the converter, not on each response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type rawType = parameterizedType.getRawType();
            Type[] typeArguments = parameterizedType.getActualTypeArguments();
            // Type arguments are compared by identity, so ArrayMap<String, Object> or a wildcard
            // argument does not match; a raw ArrayMap is not a ParameterizedType and falls through
            // as well.
            if (rawType == ArrayMap.class) {
                if (typeArguments[0] == String.class && typeArguments[1] == String.class) {
                    return new MapBodyConverter();
                }
            }
        }
        // The base Converter.Factory returns null, which tells Retrofit to try the next factory.
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
