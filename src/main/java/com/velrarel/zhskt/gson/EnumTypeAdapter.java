/*
 * Serializes enums that implement CodeEnum by their numeric code instead of their name. Writing
 * emits the code as a JSON string, and a null enum as an empty string; reading accepts a number or
 * numeric string and finds the constant with that code.
 */
package com.velrarel.zhskt.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * @Note Custom TypeAdapter
 */

public class EnumTypeAdapter<T extends Enum<T>> extends TypeAdapter<T> {

    /**
     * Each constant is later cast to CodeEnum, which holds when this adapter comes from
     * EnumTypeAdapterFactory.
     */
    private final T[] enumConstants;

    public EnumTypeAdapter(Class<T> type) {
        enumConstants = type.getEnumConstants();
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        writeEnum(out, value);
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return readEnum(in);
    }

    public void writeEnum(JsonWriter out, T value) throws IOException {
        if (value == null) {
            out.value("");
        } else {
            CodeEnum enumObj = (CodeEnum) value;
            out.value(String.valueOf(enumObj.getCode()));
        }
    }

    public T readEnum(JsonReader in) throws IOException {
        JsonToken peek = in.peek();
        Integer jsonCode = null;
        if (peek == JsonToken.NUMBER) {
            jsonCode = in.nextInt();
        } else if (peek == JsonToken.STRING) {
            String value = in.nextString();
            // A non-numeric string such as "abc" makes parseInt throw NumberFormatException; an
            // empty string leaves the code null.
            if (!value.isEmpty()) {
                jsonCode = Integer.parseInt(value);//通用性不佳,仅支持code类型的转换
            }
        } else if (peek == JsonToken.NULL) {
            in.nextNull();
        } else {
            throw new IllegalStateException("Expected NUMBER but was " + peek + " " + in.getPath());
        }
        // Linear search by code: with constants coded 1 and 2, input 2 or "2" returns the second
        // one, while 3, JSON null or an empty string returns null.
        for (T constant : enumConstants) {
            if (jsonCode != null) {
                CodeEnum enumObj = (CodeEnum) constant;
                if (enumObj.getCode() == jsonCode) {
                    return constant;
                }
            }
        }
        return null;
    }
}
