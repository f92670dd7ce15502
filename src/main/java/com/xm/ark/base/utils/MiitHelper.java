package com.xm.ark.base.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * Reads the device's OAID through the MSA alliance's SDK and hands it, or the SDK's error code, to its updater.
 */
public class MiitHelper {

    private final AppIdsUpdater updater;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        final boolean[] answered = new boolean[1];
        int code = MdidSdkHelper.InitSdk(context, true, (isSupport, supplier) -> {
            String oaid = isSupport && supplier != null ? supplier.getOAID() : null;
            if (!TextUtils.isEmpty(oaid)) {
                answered[0] = true;
                updater.OnOAIDAvalid(oaid);
            }
        });
        if (!answered[0]) {
            updater.OnError(code);
        }
    }

    /**
     * Told the OAID, or why there is none.
     */
    public interface AppIdsUpdater {

        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int errorCode);
    }
}
