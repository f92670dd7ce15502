package com.xm.ark.base.common;

/**
 * An event of the SDK's event bus: what happened, and its data.
 */
public class BaseEvent<T> {

    private int what;
    private T data;

    public BaseEvent() {
    }

    public BaseEvent(int what) {
        this.what = what;
    }

    public BaseEvent(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public T getData() {
        return data;
    }
}
