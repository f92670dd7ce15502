package com.obraren.tool.network.response;

/**
 * The answer to one request of the app's network client: its data, or the failure's code and message.
 */
public interface IResponse<T> {

    void onSuccess(T data);

    void onFailure(String code, String msg);
}
