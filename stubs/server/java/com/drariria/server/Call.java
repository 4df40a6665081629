package com.drariria.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** One request to /xPhone/service: method, sessionId and the bindObject (raw and parsed). */
public class Call {
    public final Store store;
    public final String method, sessionId, raw;
    public final JsonObject bind;

    public Call(Store store, String method, String sessionId, String raw) {
        this.store = store;
        this.method = method;
        this.sessionId = sessionId;
        this.raw = raw;
        JsonObject b = new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(raw);
            if (e.isJsonObject()) {
                b = e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // not JSON: the method reads raw
        }
        this.bind = b;
    }

    /** The user of this call's session, or null. */
    public JsonObject user() {
        return store.sessionUser(sessionId);
    }

    /** A bind field as string, "" when absent or null. */
    public String str(String field) {
        return Store.str(bind, field);
    }
}
