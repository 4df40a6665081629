package com.drariria.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The service's answer: {"status":"1"|"0"|"2","description":..,"result":..}. */
public class Answer {

    public static JsonObject ok(JsonElement result) {
        return ok("成功", result);
    }

    public static JsonObject ok(String description, JsonElement result) {
        return answer("1", description, result);
    }

    public static JsonObject fail(String description) {
        return answer("0", description, null);
    }

    public static JsonObject expired() {
        return answer("2", "登录已失效，请重新登录", null);
    }

    private static JsonObject answer(String status, String description, JsonElement result) {
        JsonObject a = new JsonObject();
        a.addProperty("status", status);
        a.addProperty("description", description);
        if (result != null) {
            a.add("result", result);
        }
        return a;
    }
}
