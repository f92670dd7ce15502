package com.obraren.tool.network;

import unnamed.AdCacheEntry;
import unnamed.RequestBuilderImpl;

/**
 * Starts the app's requests: GET ({@code get}, {@code newRequest}, {@code newPlainRequest}) or POST
 * ({@code post}, {@code request}) to a URL.
 */
public class HttpClient {

    public static AdCacheEntry get(String url) {
        return new RequestBuilderImpl().get(url);
    }

    public static AdCacheEntry newRequest(String url) {
        return get(url);
    }

    public static AdCacheEntry newPlainRequest(String url) {
        return get(url);
    }

    public static AdCacheEntry post(String url) {
        return new RequestBuilderImpl().find(url);
    }

    public static AdCacheEntry request(String url) {
        return post(url);
    }
}
