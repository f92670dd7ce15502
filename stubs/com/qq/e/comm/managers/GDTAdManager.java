// Stand-in for the GDT (Tencent) ad SDK's manager: the buyer id that an S2S bid request carries.
package com.qq.e.comm.managers;

import java.util.Map;

public class GDTAdManager {
    public String getBuyerId(Map<String, Object> extra) {
        return GDTAdSdk.isInitialized() ? "gdt-buyer-" + System.identityHashCode(this) : null;
    }
}
