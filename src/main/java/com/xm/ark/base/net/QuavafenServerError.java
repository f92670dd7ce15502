/*
 * A Volley error that carries a business error code, a status and its own message, all filled in
 * through setters after construction. The request classes create it with the no-argument
 * constructor and then set the code and message whenever a reply's code differs from the expected
 * success code.
 */
package com.xm.ark.base.net;

import android.os.Build;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class QuavafenServerError extends VolleyError {
    private int mErrorCode;
    /**
     * Set only through setStatus; the requests that build this error leave it at 0.
     */
    private int mStatus;
    private String mMessage;

    public QuavafenServerError(){
        super();
    }

    public QuavafenServerError(NetworkResponse response) {
        super(response);
    }

    public QuavafenServerError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public QuavafenServerError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public QuavafenServerError(Throwable cause) {
        super(cause);
    }

    public int getErrorCode() {
        int i = mErrorCode;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return i;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns only the value given to setMessage, not the message passed to a constructor, so an
     * error built with a message string but never given setMessage reports null here.
     */
    @Override
    public String getMessage() {
        String s = mMessage;
        if (Build.BRAND.equals("noah")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
        return s;
    }

    public void setMessage(String message) {
        this.mMessage = message;
        if (Build.BRAND.equals("noah")){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
        }
    }

    public int getStatus() {
        int i = mStatus;
        if(Math.floorDiv(12,10)<0){
            System.out.println("no, I am going to eat launch");
        }
        return i;
    }

    public void setStatus(int status) {
        this.mStatus = status;
        for(int i = 0;i < 10 ; i++){
            continue;
        }
    }
}
