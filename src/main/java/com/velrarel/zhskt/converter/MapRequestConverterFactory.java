/*
 * Supplies a request body converter only for an ArrayMap<String, String> parameter on a service
 * method annotated with ParamMap, returning ParamMapBodyConverter there and null in every other
 * case. Retrofit uses the first factory that returns a converter, so where this factory sits among
 * the registered factories decides whether annotated methods reach it before
 * GsonBodyConverterFactory, which also accepts that map type.
 */
package com.velrarel.zhskt.converter;

import android.util.ArrayMap;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Only handles ArrayMap&lt;String, String&gt; request bodies of methods annotated with {@link ParamMap}.
 */
public class MapRequestConverterFactory extends Converter.Factory {

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type rawType = parameterizedType.getRawType();
            Type[] typeArguments = parameterizedType.getActualTypeArguments();
            if (rawType == ArrayMap.class) {
                if (typeArguments[0] == String.class && typeArguments[1] == String.class) {
                    // methodAnnotations holds the annotations of the service method, not of the
                    // parameter, so ParamMap is looked for there.
                    for (Annotation annotation : methodAnnotations) {
                        if (annotation.annotationType() == ParamMap.class) {
                            return new ParamMapBodyConverter();
                        }
                    }
                }
            }
        }
        return null;
    }

    public static MapRequestConverterFactory create() {
        return new MapRequestConverterFactory();
    }
}
