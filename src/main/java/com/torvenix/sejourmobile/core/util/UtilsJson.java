/*
 * Writes single values into an org.json JSONObject for callers that would rather not handle
 * JSONException. Each overload turns a null value into JSONObject.NULL, so the key is still
 * written as JSON null instead of being dropped. Any JSONException is printed and then swallowed,
 * so the caller continues either way.
 */
package com.torvenix.sejourmobile.core.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilsJson {

    public static void setParam(JSONObject json, String key, String value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setParam(JSONObject json, String key, JSONArray value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setParam(JSONObject json, String key, JSONObject value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setParam(JSONObject json, String key, Object value) {
        try {
            // Java picks the overload from the static type at compile time, so a String or
            // JSONObject held in an Object-typed variable ends up here.
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setParam(JSONObject json, String key, int value) {
        try {
            // A primitive int cannot be null, so no JSONObject.NULL substitution is needed.
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
