package com.xm.ark.base.net;

/**
 * The result of one of the SDK's requests.
 */
public interface ICommonRequestListener<T> {

    void onSuccess(T data);

    void onFail(String msg);
}
