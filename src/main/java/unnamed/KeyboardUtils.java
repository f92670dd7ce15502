/*
 * Hides the soft keyboard by asking the input method manager to drop input for the window's decor
 * view token.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.obraren.step_obraren.StringDecoder;

public class KeyboardUtils {

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Context context, Window window) {
        InputMethodManager inputMethodManager = null;
        // Below API 23 the manager is never fetched, so the method does nothing on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            inputMethodManager = (InputMethodManager) context.getApplicationContext()
                    .getSystemService(StringDecoder.decode(""));
        }
        // peekDecorView() does not create the decor view and returns null if none exists yet, in
        // which case nothing is hidden.
        View decorView = window.peekDecorView();
        if (decorView != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }
}
