package com.xm.ark.base.services.function.common;

/**
 * Receives the failure of a function's request.
 */
public interface CallBackErrorListener {

    void onError(CommonResp resp);
}
