// Stand-in for security.device.env.check.RootDetector (a device-environment check SDK, not served): a device counts
// as rooted when its build is signed with test keys or an su binary lies in one of the usual places.
package security.device.env.check;

import android.os.Build;

import java.io.File;

public class RootDetector {
    private static final RootDetector INSTANCE = new RootDetector();
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
            "/vendor/bin/su", "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"};

    public static RootDetector getInstance() {
        return INSTANCE;
    }

    public boolean isRoot() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
