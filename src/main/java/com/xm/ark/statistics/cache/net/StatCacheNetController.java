/*
 * Concrete statistics controller. It finds its upload host with getHostXmsensors and a fixed key,
 * and leaves flushing and sending to StatCacheNetBase.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 统计的网络请求收发
 */
public final class StatCacheNetController extends StatCacheNetBase {
    /**
     * Static, so the key is decoded once when the class loads and then shared by all instances.
     */
    private static final String hostKey = StringDecoder.decode("");
    
    public StatCacheNetController(Context context) {
        super(context);
    }
    
    @Override
    public void flush() {
        super.flush();
        for (int i = 0; i < 10; i++) {}
    }
    
    @Override
    public void sendRequest(JSONObject requestParams) {
        super.sendRequest(requestParams);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    
    @Override
    protected String getHostUrl() {
        // Resolved on each call, so every request uses whatever host the lookup returns at send
        // time.
        String host = getHostXmsensors(hostKey);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return host;
    }
}
