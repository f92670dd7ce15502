/*
 * Passes a launch JSON to a shared web launch handler and returns whether that handler dealt with
 * it.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;

import com.obraren.tool.web.WebLaunchHandler;

import unnamed.ChainLaunchHandler;

class WebLaunchFallback {
    /**
     * One handler, created when the class loads, serves every call.
     */
    private static ChainLaunchHandler sLaunchHandle = new WebLaunchHandler();


    public static boolean launch(Context context, String json) {
        boolean handled = sLaunchHandle.doLaunch(context, json);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return handled;
    }
}
