// Stand-in for the GDT (Tencent) ad SDK's global settings.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private GlobalSetting() {
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
    }
}
