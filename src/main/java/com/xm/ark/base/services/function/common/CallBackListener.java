package com.xm.ark.base.services.function.common;

/**
 * Receives the result of a function's request.
 */
public interface CallBackListener<T> {

    void onSuccess(T data);
}
