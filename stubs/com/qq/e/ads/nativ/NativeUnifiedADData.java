// Stand-in for the GDT (Tencent) ad SDK's self-rendered ad data: plain data of no app, with the stand-in's price and
// picture.
package com.qq.e.ads.nativ;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.StandInAd;

public class NativeUnifiedADData extends StandInAd {
    private final String imgUrl = GDTAdSdk.getStandInImageUrl();

    NativeUnifiedADData(String posId) {
        super(posId);
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void resume() {
    }

    public void destroy() {
    }
}
