/*
 * Extended listener that wraps another listener and returns it through getSourceListener.
 */
package com.xm.ark.adcore.core;

/**
 * 包装了另一个监听的监听
 */
public interface IAdListenerProxy extends IExtendedAdListener {

    IAdListener getSourceListener();
}
