// Stand-in for the GDT (Tencent) ad SDK's compliance info of an app ad (the stand-in's ads are no app ads).
package com.qq.e.ads.nativ;

public interface NativeUnifiedADAppMiitInfo {
    String getVersionName();

    String getAuthorName();

    String getPrivacyAgreement();

    String getPermissionsUrl();
}
