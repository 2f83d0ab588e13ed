/*
 * Hands Gson an EnumTypeAdapter for any enum type that implements CodeEnum; returning null for
 * every other type lets Gson fall back to its other adapters, including its default name-based
 * enum handling.
 */
package com.velrarel.zhskt.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/*
* @Note 支持枚举类json自定义序列化 (CodeEnum)
* */

public class EnumTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        if (rawType.isEnum() && CodeEnum.class.isAssignableFrom(rawType)) {
            return new EnumTypeAdapter(rawType);
        } else {
            return null;
        }
    }
}
