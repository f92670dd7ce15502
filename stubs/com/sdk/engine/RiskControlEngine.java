// Stand-in for com.sdk.engine.RiskControlEngine (a device-id risk SDK, not served): init keeps its parameters;
// a uuid request is accepted and answered through its callback with no uuid, as the engine does when its server
// can't be reached.
package com.sdk.engine;

import android.content.Context;

public class RiskControlEngine {
    private static AIDParams params;

    public static int init(Context context, AIDParams aidParams) {
        params = aidParams;
        return 0;
    }

    public static int getUUID(AIDCallBack callBack) {
        if (params == null) {
            return -1;
        }
        if (callBack != null) {
            callBack.onFinish(null, UUIDType.NONE);
        }
        return 0;
    }
}
