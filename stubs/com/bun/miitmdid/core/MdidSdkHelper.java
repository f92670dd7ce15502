// Stand-in for com.bun.miitmdid.core.MdidSdkHelper (the MSA alliance's OAID SDK, not served): no device here
// offers an OAID service, so InitSdk answers "device not supported" through its listener and its return code.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** The MSA SDK's code for a device that offers no OAID service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
