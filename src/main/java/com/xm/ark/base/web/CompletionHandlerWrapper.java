package com.xm.ark.base.web;

/**
 * 把 H5 的异步回调交给不依赖 JS 桥的模块（如微信登录）
 */
public abstract class CompletionHandlerWrapper {

    /**
     * 中间结果，回调保持打开
     */
    public abstract void setProgressData(String value);

    /**
     * 返回结果并结束回调
     */
    public abstract void complete(String retValue);

    /**
     * 无结果结束回调
     */
    public abstract void complete();
}
