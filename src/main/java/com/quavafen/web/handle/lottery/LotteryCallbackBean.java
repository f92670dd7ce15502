package com.quavafen.web.handle.lottery;

/**
 * The lottery's eCPM answer to the page: 0 with the sign, or 1 with an error message.
 */
public class LotteryCallbackBean {

    private int code;
    private String error_message;
    private String signE;

    public void setCode(int code) {
        this.code = code;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setSignE(String signE) {
        this.signE = signE;
    }
}
