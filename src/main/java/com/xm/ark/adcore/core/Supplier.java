/*
 * Provider interface whose get returns a T and takes no arguments.
 */
package com.xm.ark.adcore.core;

public interface Supplier<T> {

    T get();
}
