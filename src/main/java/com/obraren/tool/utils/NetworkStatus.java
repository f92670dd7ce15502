/*
 * Reports whether a network connection is up, by delegating to the utilcode NetworkUtils.
 */
package com.obraren.tool.utils;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkStatus {

    public static boolean isConnected() {
        return NetworkUtils.isConnected();
    }
}
