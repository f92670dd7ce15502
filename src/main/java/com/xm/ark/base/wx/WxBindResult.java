package com.xm.ark.base.wx;

import lombok.Data;

/**
 * The result of binding a WeChat account to the user's account.
 */
@Data
public class WxBindResult {
    private boolean success;
    private int code;
    private String msg;
}
