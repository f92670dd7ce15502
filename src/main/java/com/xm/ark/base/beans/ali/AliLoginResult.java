package com.xm.ark.base.beans.ali;

import lombok.Data;

/**
 * The Alipay account a sign-in gave.
 */
@Data
public class AliLoginResult {
    private String aliUserId;
}
