/*
 * Converts between JSON strings and objects through one shared Gson instance, logging any failure
 * and returning null instead of throwing.
 */
package com.drariria.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GsonUtils {
    private static Gson gson = new Gson();

    /**
     * @method 将json字符串转换成实体类
     */
    public static <T> T json2Bean(String json, Class<T> clazz) {

        T jsonBean = null;
        try {
            // Malformed JSON is logged and yields null, so callers must check the result.
            jsonBean = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            MyLog.e(e.toString());
        }
        return jsonBean;
    }

    /**
     * @param object 要转换的实体对象
     */
    public static String bean2Json(Object object) {

        String json = null;
        try {
            json = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e(e.toString());
        }

        return json;
    }
}
