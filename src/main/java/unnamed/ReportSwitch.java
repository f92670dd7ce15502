/*
 * Holds a static enabled flag; each `setEnabled` call stores it and also publishes an SDK event,
 * but only while `reportEnabled` is true.
 */
package unnamed;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.obraren.step_obraren.StringDecoder;

public class ReportSwitch {
    private static boolean enabled;
    private static boolean reportEnabled;

    public static void setEnabled(boolean flag) {
        enabled = flag;
        if (reportEnabled == true) {
            SdkBootstrap.publishEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        for (int c = 0; c < 10; c = c + 1) {
        }

    }
}
