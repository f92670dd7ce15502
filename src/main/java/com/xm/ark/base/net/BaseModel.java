package com.xm.ark.base.net;

import lombok.Data;

/**
 * A reply model of the SDK's server: whether the request succeeded, and the server's error code if not.
 */
@Data
public class BaseModel {
    private boolean success;
    private int code;
}
