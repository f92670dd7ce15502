package com.xm.ark.base.utils.net;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Whether the device's traffic goes through a VPN (a tunnel or point-to-point interface is up).
 */
public class NetUtil {

    public static boolean isVPN() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
