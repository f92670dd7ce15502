// Stand-in for the GDT (Tencent) ad SDK's entry. No ad server is asked: its ads report the price that
// setStandInEcpm gives (in cents), or none (-1) until a call sets one; the win and loss notices that its ads are sent
// are kept in getStandInNotices, in order. Its self-rendered ads carry the picture at the address that
// setStandInImageUrl gives, or none ("").
package com.qq.e.comm.managers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class GDTAdSdk {
    private static final GDTAdManager MANAGER = new GDTAdManager();
    private static String appId;
    private static int ecpm = -1;
    private static String imageUrl = "";
    private static final List<String> NOTICES = new ArrayList<>();

    private GDTAdSdk() {
    }

    public static void init(Context context, String id) {
        appId = id;
    }

    public static boolean isInitialized() {
        return appId != null && !appId.isEmpty();
    }

    public static GDTAdManager getGDTAdManger() {
        return MANAGER;
    }

    /** The price, in cents, that the stand-in's ads report from now on; -1 for none. */
    public static void setStandInEcpm(int ecpmCent) {
        ecpm = ecpmCent;
    }

    public static int getStandInEcpm() {
        return ecpm;
    }

    /** The address of the picture that the stand-in's self-rendered ads carry from now on; "" for none. */
    public static void setStandInImageUrl(String url) {
        imageUrl = url;
    }

    public static String getStandInImageUrl() {
        return imageUrl;
    }

    /** The notices sent to the stand-in's ads: "win price" or "loss price reason winner". */
    public static List<String> getStandInNotices() {
        return NOTICES;
    }
}
