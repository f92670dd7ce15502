// Stand-in for com.ishumei.smantifraud.SmAntiFraud (Shumei's anti-fraud SDK, not served): keeps its options (the app
// id it was created with: getStandInAppId); it has no device id, and a registered server-id callback is told that
// the id server can't be reached.
package com.ishumei.smantifraud;

import android.content.Context;

import java.util.Set;

public class SmAntiFraud {
    /** The code a server-id callback gets when the id server can't be reached. */
    public static final int SERVER_UNREACHABLE = -1;

    private static SmOption option;

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private Set<String> notCollect;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }
    }

    public interface IServerSmidCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    public static void create(Context context, SmOption smOption) {
        option = smOption;
    }

    public static String getStandInAppId() {
        return option == null ? null : option.appId;
    }

    public static String getDeviceId() {
        return "";
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        if (callback != null) {
            callback.onError(SERVER_UNREACHABLE);
        }
    }
}
