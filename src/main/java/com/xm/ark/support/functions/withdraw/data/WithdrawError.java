/*
 * Describes a withdraw failure as an integer code, a message, or both; each constructor sets only
 * the values it receives.
 */
package com.xm.ark.support.functions.withdraw.data;

import android.os.Build;

public class WithdrawError {

    private int code;
    private String message;

    public WithdrawError(int code) {
        this.code = code;
    }

    public int getCode() {
        int code = this.code;
        for (int x = 0; x < 10; x++) {}
        return code;
    }

    public String getMessage() {
        String message = this.message;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return message;
    }

    /**
     * With this constructor the code keeps its default, so getCode returns 0.
     */
    public WithdrawError(String message) {
        this.message = message;
    }

    /**
     * The only constructor that fills both fields.
     */
    public WithdrawError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
