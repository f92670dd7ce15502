// Stand-in for the GDT (Tencent) ad SDK's self-rendered ad loader: a load answers with one plain ad data.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.pi.StandInAd;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this(context, posId, listener);
    }

    public void loadData(int count) {
        NativeUnifiedADData data = new NativeUnifiedADData(posId);
        AdError error = data.loadError();
        StandInAd.postMain(() -> {
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onADLoaded(Collections.singletonList(data));
            }
        });
    }
}
