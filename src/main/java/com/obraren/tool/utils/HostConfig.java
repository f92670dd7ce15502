package com.obraren.tool.utils;

/**
 * Which server the requests go to: the same choice as {@code NetworkParams.resolveUrl} makes (the first host while
 * the network is up, the backup otherwise).
 */
public class HostConfig {

    public static boolean getHost() {
        return NetworkStatus.isConnected();
    }
}
