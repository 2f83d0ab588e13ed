/*
 * Adds the version, the saved token and the client system to each @ParamMap body, then lets
 * MapBodyConverter encode it.
 */
package com.velrarel.zhskt.converter;

import android.util.ArrayMap;

import com.velrarel.zhskt.app.MyApplication;
import com.velrarel.zhskt.util.Preferences;

import java.io.IOException;

import okhttp3.RequestBody;

/**
 * Sends an @ParamMap body as form fields together with the keys that every request carries (the
 * GET-only interceptor does not add them to a POST). Like HttpUtil, it overwrites those keys in
 * the caller's map.
 */
public class ParamMapBodyConverter extends MapBodyConverter {

    @Override
    public RequestBody convert(ArrayMap<String, String> value) throws IOException {
        // These values replace any the caller set under the same keys, and they stay in the
        // caller's map afterwards.
        value.put("v", "2.0");
        // The token is read at send time, so a newly saved login token applies to the next
        // request.
        value.put("jwt_token", Preferences.getToken(MyApplication.getAppContext()));
        value.put("clientSystem", "Android");
        return super.convert(value);
    }
}
