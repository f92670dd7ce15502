package com.xm.ark.deviceActivate;

public interface ActivateResultCallback {
    void onResult(DeviceActivateBean bean);
}
