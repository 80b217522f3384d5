package com.galmevan.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to bean with Gson.
 */
public class JsonUtil {

    /**
     * Null for null, empty or malformed JSON.
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        try {
            // A syntax error or a type mismatch surfaces as a JsonParseException subclass and
            // gives null.
            return new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
