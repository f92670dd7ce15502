/*
 * Carries an error as an integer code plus a text message, filled through either constructor or
 * the setters and read back through the getters. Every member is marked @Keep so shrinking leaves
 * the field and accessor names intact for code that reaches them by name or serialization. A new
 * instance from the no-argument constructor starts with code 0 and a null message.
 */
package com.xm.ark.adcore.core.bean;

import android.os.Build;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringDecoder;

@Keep
public class ErrorInfo {
    @Keep
    private int code;
    @Keep
    private String message;

    @Keep
    public int getCode() {
        int code = this.code;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return code;
    }

    @Keep
    public void setCode(int code) {
        this.code = code;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Keep
    public String getMessage() {
        String message = this.message;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return message;
    }

    @Keep
    public void setMessage(String message) {
        this.message = message;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Reads the fields directly rather than through the getters and closes with a quote and a
     * brace after the message; a null message prints as "null".
     */
    @Override
    public String toString() {
        return StringDecoder.decode("") + this.code + StringDecoder.decode("") + this.message + '\'' + '}';
    }

    public ErrorInfo() {
    }

    /**
     * Stores both values as given, with no check on the code range or on a null message.
     */
    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
