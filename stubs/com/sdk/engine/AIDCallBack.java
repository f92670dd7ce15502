// Stand-in for com.sdk.engine.AIDCallBack (a device-id risk SDK, not served): the answer to a uuid request.
package com.sdk.engine;

public interface AIDCallBack {
    void onFinish(String uuid, @UUIDType int type);
}
