/*
 * Checks the shared Gson from GsonHolder: Boolean fields accept JSON booleans, numbers and
 * strings, and enums implementing CodeEnum travel by their integer code rather than their name.
 * Flag and Holder each give one field to read into.
 */
package com.velrarel.zhskt.core;

import com.google.gson.Gson;
import com.velrarel.zhskt.gson.CodeEnum;
import com.velrarel.zhskt.gson.GsonHolder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GsonAdaptersTest {

    private final Gson gson = GsonHolder.getInstance().gson;

    static class Flag {
        Boolean value;
    }

    enum State implements CodeEnum {
        /**
         * ON has code 7 rather than its ordinal 1, so a passing test shows the code is used and
         * not the ordinal.
         */
        OFF(0), ON(7);

        private final int code;

        State(int code) {
            this.code = code;
        }

        @Override
        public int getCode() {
            return code;
        }
    }

    static class Holder {
        State state;
    }

    private Boolean flag(String json) {
        // Wraps the raw JSON value in an object so each case exercises one field.
        return gson.fromJson("{\"value\":" + json + "}", Flag.class).value;
    }

    @Test
    public void booleansReadFromBooleansNumbersAndStrings() {
        assertEquals(true, flag("true"));
        // Any nonzero number reads as true and zero as false, strings holding numbers or the words
        // true and false follow the same rules, and JSON null stays null.
        assertEquals(true, flag("2"));
        assertEquals(false, flag("0"));
        assertEquals(true, flag("\"1\""));
        assertEquals(true, flag("\"true\""));
        assertEquals(true, flag("\"2\""));
        assertEquals(false, flag("\"0\""));
        assertEquals(false, flag("\"false\""));
        assertNull(flag("null"));
    }

    @Test
    public void codeEnumsTravelByTheirCode() {
        Holder holder = new Holder();
        holder.state = State.ON;
        // Codes are written as strings ("7"), yet reading takes a number or a numeric string; a
        // code matching no constant, as 5 does, gives null rather than an exception.
        assertEquals("{\"state\":\"7\"}", gson.toJson(holder));
        assertEquals(State.ON, gson.fromJson("{\"state\":7}", Holder.class).state);
        assertEquals(State.OFF, gson.fromJson("{\"state\":\"0\"}", Holder.class).state);
        assertNull(gson.fromJson("{\"state\":5}", Holder.class).state);
    }
}
