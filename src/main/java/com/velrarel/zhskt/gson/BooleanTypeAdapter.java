/*
 * Reads JSON booleans leniently, accepting true/false, null, integers and strings, and writes the
 * value back through the writer's boolean output.
 */
package com.velrarel.zhskt.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        writeBoolean(out, value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        return readBoolean(in);
    }

    public void writeBoolean(JsonWriter writer, Boolean value) throws IOException {
        writer.value(value);
    }

    public Boolean readBoolean(JsonReader in) throws IOException {
        JsonToken peek = in.peek();
        Boolean result;
        if (peek == JsonToken.BOOLEAN) {
            result = in.nextBoolean();
        } else if (peek == JsonToken.NULL) {
            in.nextNull();
            result = null;
        } else if (peek == JsonToken.NUMBER) {
            // Any non-zero integer is true, e.g. 2 gives true and 0 gives false; a fractional
            // number such as 1.5 makes nextInt throw NumberFormatException.
            result = in.nextInt() != 0;
        } else if (peek == JsonToken.STRING) {
            String value = in.nextString();
            // Only "0" and "false" in any letter case are false; any other string, e.g. "1" or
            // "yes", reads as true.
            result = !"0".equals(value) && !"false".equalsIgnoreCase(value);
        } else {
            throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek + " " + in.getPath());
        }
        return result;
    }
}
