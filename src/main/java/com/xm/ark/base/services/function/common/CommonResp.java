package com.xm.ark.base.services.function.common;

import com.android.volley.VolleyError;
import com.xm.ark.base.net.QuavafenServerError;

import lombok.Data;

/**
 * A function's failure: the server's code and message, or -1 and the network error's message.
 */
@Data
public class CommonResp {

    private int code;
    private String msg;

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static CommonResp dealByVolleyError(VolleyError error) {
        if (error instanceof QuavafenServerError) {
            return new CommonResp(((QuavafenServerError) error).getErrorCode(), error.getMessage());
        }
        return new CommonResp(-1, error != null ? error.getMessage() : null);
    }
}
