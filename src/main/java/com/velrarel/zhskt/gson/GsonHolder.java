/*
 * Lazily builds one shared Gson with the lenient Boolean adapter and the CodeEnum enum factory
 * registered.
 */
package com.velrarel.zhskt.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * @Note 单例模式定义 Gson
 */
public class GsonHolder {

    public final Gson gson;

    private final EnumTypeAdapterFactory enumFactory = new EnumTypeAdapterFactory();

    private final BooleanTypeAdapter booleanAdapter = new BooleanTypeAdapter();

    private GsonHolder() {

        // Boolean.class matches only the boxed type, so fields declared as primitive boolean keep
        // Gson's built-in handling.
        gson = new GsonBuilder()
                .registerTypeAdapter(Boolean.class, booleanAdapter)
                .registerTypeAdapterFactory(enumFactory)
                .create();
    }

    public static GsonHolder getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call through class initialization, which the JVM makes
         * thread-safe without explicit locking.
         */
        private static final GsonHolder instance = new GsonHolder();
    }
}
