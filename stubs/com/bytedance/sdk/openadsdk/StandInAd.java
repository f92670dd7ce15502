// Part of the CSJ (Pangle) ad SDK stand-in (not a class of the SDK): what every stand-in ad holds, and the main-thread
// poster that its callbacks go through.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

abstract class StandInAd {
    final AdSlot slot;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    TTAppDownloadListener downloadListener;

    StandInAd(AdSlot slot) {
        this.slot = slot;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public int getInteractionType() {
        return 3;
    }
}
