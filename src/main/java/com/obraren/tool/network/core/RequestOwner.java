package com.obraren.tool.network.core;

/**
 * What a request is sent for: it decides whether the request's answers are kept, to be given when the request
 * fails. This base keeps none.
 */
public class RequestOwner {

    public String readCache(String key) {
        return null;
    }

    public void writeCache(String key, String body) {
    }
}
