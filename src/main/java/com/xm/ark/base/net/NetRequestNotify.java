/*
 * Delivers ICommonRequestListener callbacks on the UI thread through ThreadUtils.runInUIThread. A
 * null listener makes either method do nothing.
 */
package com.xm.ark.base.net;

import com.xm.ark.base.utils.thread.ThreadUtils;

public class NetRequestNotify {
    public static void error(final ICommonRequestListener requestListener, final String msg){
        if(requestListener!=null){
            // The listener and the message are final so the posted Runnable can use them after
            // this method returns.
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    requestListener.onFail(msg);
                }
            });
        }
    }

    public static <T> void success(final ICommonRequestListener<T> requestListener, final T t){
        if(requestListener!=null){
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    requestListener.onSuccess(t);
                }
            });
        }
    }
}
