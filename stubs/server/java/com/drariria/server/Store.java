package com.drariria.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The service's state: the seed data (mutated in place by the calls) and the login sessions. */
public class Store {
    public final JsonObject data;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private int seq = 1000;

    public Store(JsonObject data) {
        this.data = data;
    }

    /** Loads /seed.json from the classpath, or stubs/server/data/seed.json from the working directory. */
    public static Store load() throws Exception {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/server/data/seed.json"));
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    /** Puts the seed back (in place) and forgets all sessions. */
    public synchronized void reset() throws Exception {
        JsonObject seed = load().data;
        for (String key : new ArrayList<>(data.keySet())) {
            data.remove(key);
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            data.add(e.getKey(), e.getValue());
        }
        sessions.clear();
    }

    /** The collection of that name (created empty if absent). */
    public JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The first element of the list whose field's string value equals value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            if (e.isJsonObject() && value != null && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public String nextId(String prefix) {
        return prefix + (++seq);
    }

    /** Opens a session for the user; returns its id. */
    public String login(JsonObject user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user);
        return id;
    }

    /** The user of that session, or null when unknown. */
    public JsonObject sessionUser(String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    /** A field as string, "" when absent or null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
