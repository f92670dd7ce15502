package unnamed;

import com.obraren.tool.utils.MmkvUtils;

/**
 * Remembers which permissions the app has asked for, so that each is asked once.
 */
public class PermissionCache {

    private static final String KEY_PREFIX = "permission_requested_";

    public static boolean shouldRequest(String permission) {
        return !MmkvUtils.getBoolean(KEY_PREFIX + permission, false);
    }

    public static boolean canRequest(String permission) {
        return shouldRequest(permission);
    }

    public static void markRequested(String permission) {
        MmkvUtils.putBoolean(KEY_PREFIX + permission, true);
    }
}
