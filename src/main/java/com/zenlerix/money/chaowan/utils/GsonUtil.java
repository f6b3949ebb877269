/*
 * Turns a JSON string into an object of the given class with Gson.
 */
package com.zenlerix.money.chaowan.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * json 字符串转为对象
     */
    public static <T> T getBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
