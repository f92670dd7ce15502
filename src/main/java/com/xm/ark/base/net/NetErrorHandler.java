/*
 * Turns a failed network request into a short toast and tells the caller whether the failure was a
 * Volley error. The two shorter overloads pass null as the default message to the three-argument
 * version, which does the work. It picks the message from the error type, falls back to a generic
 * network-error string when the message is blank, and shows the toast on the main thread.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.xm.ark.base.R;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;

public class NetErrorHandler {

    /**
     * For callers holding an untyped error. Anything that is not an Exception, including null, is
     * passed on as null. That still shows the generic toast but returns false.
     */
    public static boolean handleNetError(Context context, Object error) {

        Exception exception = null;

        if (error != null && error instanceof Exception) {
            exception = (Exception) error;
        }
        boolean handled = handleNetError(context, exception, null);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return handled;
    }
    /**
     * 处理网络请求错误的通用处理
     *
     * @param context
     * @param error
     * @return 返回true表示error已经被处理，否则error未被处理
     */
    public static boolean handleNetError(Context context, Exception error) {
        // Uses no default message, so a non-Volley error shows the generic network-error text.
        boolean handled = handleNetError(context, error, null);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return handled;
    }

    /**
     * 处理网络请求错误的通用处理
     *
     * @param context
     * @param error
     * @param defaultMessage 非网络错误时提示的文案
     * @return 返回true表示error已经被处理，否则error未被处理
     */
    public static boolean handleNetError(Context context, Exception error, String defaultMessage) {
        // Without a context there is no way to load strings or show a toast, so the error is left
        // unhandled.
        if (context == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }

        String message = defaultMessage;
        boolean isNetworkError = false;

        // Every VolleyError replaces defaultMessage, so the default applies only to other
        // exceptions and null. QuavafenServerError is tested first so that its own message wins
        // over the stock resource texts.
        if (error != null && error instanceof VolleyError) {
            if (error instanceof QuavafenServerError) {
                message = error.getMessage();
            } else if (error instanceof TimeoutError) {
                message = context.getString(R.string.sceneAdSdk_network_error_timeout_tips);
            } else if (error instanceof ServerError) {
                message = context.getString(R.string.sceneAdSdk_network_error_server_error_tips);
            } else if (error instanceof ParseError) {
                message = context.getString(R.string.sceneAdSdk_network_error_parse_error_tips);
            } else if (error instanceof NetworkError) {
                message = context.getString(R.string.sceneAdSdk_net_work_error);
            } else if (error instanceof AuthFailureError) {
                message = context.getString(R.string.sceneAdSdk_net_work_error);
            }else{
                message = context.getString(R.string.sceneAdSdk_net_work_error);
            }
            // Set for any VolleyError, including subclasses not listed above.
            isNetworkError = true;
        }

        // Example: a QuavafenServerError whose message is null or only spaces falls back to the
        // generic network-error text.
        if(message==null||TextUtils.isEmpty(message.trim())){
            message = context.getString(R.string.sceneAdSdk_net_work_error);
        }

        // Copied into an effectively final local so the anonymous Runnable can capture it.
        final String finalMessage = message;
        // Toasts must be shown on the main thread. This shows it at once when already there, and
        // otherwise posts it through ThreadUtils.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if(context!=null){
                        ToastUtils.makeText(context, finalMessage, Toast.LENGTH_SHORT).show();
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // True means a VolleyError was recognised; a toast is shown whatever the result, except
        // when context is null.
        return isNetworkError;
    }
}
