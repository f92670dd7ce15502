package com.xm.ark.adcore.core;

/**
 * Describe:结果回调
 */
public interface ResultCallback <T>{

    /**
     * 获取结果
     */
    void onResult(T result);
}
