/*
 * Sends statistics events over the network base controller. postAsync moves the work onto
 * CommonCachedExecutors, and sendNow hands the event to the EventUploader bound to the inherited
 * mContext. The function name given to BaseNetController is a decoded constant.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.os.Build;

import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

import unnamed.EventUploader;

public class StatsNetController extends BaseNetController{


    protected StatsNetController(Context context) {
        super(context);
    }


    /**
     * Returns a value produced by StringDecoder as this controller's function name.
     */
    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return funName;
    }

    /**
     * Returns at once without waiting for the upload. No result or failure from the upload reaches
     * the caller, and the body object is captured by reference.
     */
    public void postAsync(final String eventName, final JSONObject body) {
        CommonCachedExecutors.runInThread(
                () -> uploadTask(eventName,body));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void uploadTask(String eventName, JSONObject body){
        sendNow(eventName, body);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 统计上传方法
     */
    public void sendNow(String eventName, JSONObject body) {
        // Runs on the calling thread; postAsync is the path that moves this call off it.
        EventUploader.getInstance(mContext).send(eventName, body);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
