/*
 * Fluent request builder that records a method code, a URL and parameters, then hands them to the
 * RequestDispatcher singleton as an AdResultBundle. get and find set the code to 1 or 2, param
 * adds entries, and each returns this so calls can be chained. execute packs the current state and
 * enqueues it, optionally tied to a RequestOwner. State is not reset after execute, so a reused
 * builder keeps earlier parameters.
 */
package unnamed;

import com.obraren.tool.network.core.RequestDispatcher;
import com.obraren.tool.network.core.RequestOwner;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

/**
 * 请求build的Imp类
 * Build the Imp class of the request
 */
public class RequestBuilderImpl implements AdCacheAccessor,AdCacheEntry{
    /**
     * 请求类型：get 设为 1，find 设为 2
     */
    private int method;
    private String url;
    private HashMap<String, String> headers;
    private HashMap<String, Object> params;

    private void setRequest(int method, String url) {
        this.method = method;
        this.url = url;
    }

    @Override
    public AdCacheEntry get(String url) {
        // Code 1 marks a get request; a later get or find call overwrites both the code and the
        // URL.
        setRequest(1, url);
        return this;
    }

    @Override
    public AdCacheEntry find(String url) {
        setRequest(2, url);
        return this;
    }

    @Override
    public AdCacheEntry param(String key, Object value) {
        // The map is created on the first call, so it is still null at execute time if no
        // parameter was added.
        if (params == null) {
            params = new HashMap<>();
        }
        // Putting a key a second time replaces its earlier value.
        params.put(key, value);
        return this;
    }

    @Override
    public <T> ResultWrapper execute(RequestOwner request, IResponse<T> callback) {
        // The bundle reads the fields at call time, so execute must follow get or find; otherwise
        // method is 0 and url is null.
        AdResultBundle resultBundle = new AdResultBundle(method, url, headers, params);
        // The owner is passed along with the bundle to enqueueWithOwner; the other execute uses
        // plain enqueue.
        return RequestDispatcher.getInstance().enqueueWithOwner(request, resultBundle, callback);
    }

    @Override
    public <T> ResultWrapper execute(IResponse<T> callback) {
        AdResultBundle resultBundle = new AdResultBundle(method, url, headers, params);
        return RequestDispatcher.getInstance().enqueue(resultBundle, callback);
    }
}
