package unnamed;

import android.os.Build;

/**
 * Dispatcher subclass whose onAttached hook acts only when the device brand equals "noah".
 */
public class NoahDeviceTask extends Dispatcher {

    @Override
    void onAttached() {
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                java.lang.System.out.println("code to eat roast chicken");
            }
        }
    }
}
