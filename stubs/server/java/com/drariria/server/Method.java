package com.drariria.server;

import com.google.gson.JsonObject;

/** One service method: computes the answer from the call and the store. */
@FunctionalInterface
public interface Method {
    JsonObject call(Call c) throws Exception;
}
