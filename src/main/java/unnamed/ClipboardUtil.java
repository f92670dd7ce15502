/*
 * Copies plain text to the system clipboard.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class ClipboardUtil {

    public static void copyText(Context context, String text) {
        // The service name and clip label both come from StringDecoder. If the service lookup
        // returns null, the copy is skipped without any error.
        ClipboardManager cm =  (ClipboardManager) context.getSystemService(StringDecoder.decode(""));
        ClipData cd = ClipData.newPlainText(StringDecoder.decode(""), text);
        if (cm != null) {
            cm.setPrimaryClip(cd);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
