/*
 * Returns "true" or "false" as a string, depending on whether the platform network security policy
 * allows cleartext HTTP.
 */
package com.xm.ark.standard;

import android.security.NetworkSecurityPolicy;

/**
 * 清单的网络配置：是否允许明文 http 请求
 */
public class ManifestHttpConfigUtil {

    public static String getConfigInfo() {
        return String.valueOf(NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted());
    }
}
