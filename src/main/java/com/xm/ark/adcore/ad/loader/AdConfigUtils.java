/*
 * Debug mode is read from SdkBootstrap on every call.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.core.SdkBootstrap;

public class AdConfigUtils {

    public static boolean isDebugMode() {
        return SdkBootstrap.isDebug();
    }
}
