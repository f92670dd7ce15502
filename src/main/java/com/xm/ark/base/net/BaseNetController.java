package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;

import unnamed.Action;
import unnamed.Result;

/**
 * The base of the SDK's request controllers: each names its service (its function name) on a host, and builds
 * the signed requests of {@link NetRequest} to its paths.
 */
public abstract class BaseNetController {

    protected final Context mContext;
    protected final RequestQueue mRequestQueue;

    public BaseNetController(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mRequestQueue = NetWorker.getRequestQueue(mContext);
    }

    protected abstract String getFunName();

    protected String getHost() {
        return NetSeverUtils.getBaseHost();
    }

    protected String getUrl(String path) {
        return NetSeverUtils.getUrl(getHost(), getFunName(), path);
    }

    protected String getUrl(String path, String suffix) {
        return getUrl(path + suffix);
    }

    protected String getNewUrl(String path) {
        return getUrl(path);
    }

    protected String getHostCommerceNew(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), path);
    }

    protected String getHostXmsensors(String path) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostXmsensors(), getFunName(), path);
    }

    protected NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }

    /**
     * The tag its requests are cancelled by
     */
    protected Object getTag() {
        return getClass().getName();
    }

    /**
     * POSTs to a path of the service and hands back the answer as the model class
     */
    protected <T extends BaseModel> void post(Object tag, String path, Class<T> modelClass, Action<JSONObject> paramSetter,
                                              Action<Result<T>> callback) {
        RequestUtil.request(this, tag, Request.Method.POST, path, modelClass, paramSetter, callback);
    }
}
