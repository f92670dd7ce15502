/*
 * Forwards the tracker's three kinds of payload to SensorsDataUploadNetController, one controller
 * method per kind, through a lazily created singleton. Set-once profiles go to uploadFlagged, set
 * profiles to uploadData, and track events with their name to uploadEncryptedData. Every listener
 * passed is empty, so neither success nor error is acted on, and callers get no result.
 */
package com.xm.ark.sensorsdata;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.SdkBootstrap;

import org.json.JSONObject;

class SensorsDataUploader {

    private static volatile  SensorsDataUploader instance;
    //定义上传网络请求控制器
    private SensorsDataUploadNetController uploadController;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static SensorsDataUploader getInstance(){
        if(instance == null){
            synchronized(SensorsDataUploader.class){
                if(instance == null){
                    instance = new SensorsDataUploader();
                }
            }
        }
        return instance;
    }

    private SensorsDataUploader(){
        // The controller is created once with the application from SdkBootstrap, so that
        // application must be available before the first upload.
        uploadController = new SensorsDataUploadNetController(SdkBootstrap.getApplication());
    }


    public void uploadProfileSetOnce(JSONObject json){
        uploadController.uploadFlagged(json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    public void uploadProfileSet(JSONObject json){
        uploadController.uploadData(json, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    public void uploadTrack(String eventName, JSONObject eventJson){
        uploadController.uploadEncryptedData(eventName,eventJson,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

}
