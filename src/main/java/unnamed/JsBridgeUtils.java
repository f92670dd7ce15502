/*
 * Runs JavaScript strings in a WebView and reads a value from a shell command's output. evaluateJs
 * posts its work to the UI thread and skips null or blank scripts. On API 19 and up it uses
 * evaluateJavascript. On older versions it loads a URL built from a prefix plus the script and
 * reports that load through the Sensors Data auto-track helper. readSystemValue runs a command
 * without root, scans the output lines for a marker, slices out the text between two delimiters
 * and appends a suffix.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.ShellUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.ThreadUtils;

import java.util.Scanner;

/**
 * 用于将js代码注入webView
 */
public class JsBridgeUtils {

    /**
     * 在webView中执行js代码
     */
    public static void evaluateJs(final WebView webView, final String event) {
        try {
            // The null and blank checks run inside the posted task, so an invalid call still posts
            // work but then does nothing.
            ThreadUtils.runInUiThread(() -> {
                if (webView == null || event == null || TextUtils.isEmpty(event.trim())) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4以上的版本，会执行这个方法
                    webView.evaluateJavascript(event, null);
                } else {
                    StringBuilder urlString = new StringBuilder();
                    urlString.append(StringDecoder.decode(""));
                    urlString.append(event);
                    webView.loadUrl(urlString.toString());
                    SensorsDataAutoTrackHelper.loadUrl2(webView, urlString.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String readSystemValue() {
        StringDecoder.decode("");
        String linuxInfo = StringDecoder.decode("");
        String androidVerLinuxInfoCmd = String.format(StringDecoder.decode(""), linuxInfo);

        // The second argument false runs the command without root.
        ShellUtils.CommandResult result = ShellUtils.execCmd(androidVerLinuxInfoCmd, false);

        Scanner scanner = new Scanner(result.successMsg);
        String readString = null;
        while (scanner.hasNext()) {
            String line = scanner.nextLine();
            if (line == null) {
                break;
            }
            if (line.contains(StringDecoder.decode(""))) {
                // The search for the opening delimiter starts at index 20, and the end delimiter
                // is searched from that position. When several lines match, the last match
                // overwrites the earlier ones.
                int startIndex = line.indexOf(StringDecoder.decode(""), 20);
                int endIndex = line.indexOf(StringDecoder.decode(""), startIndex);
                readString = line.substring(startIndex + 1, endIndex);
            }
        }
        readString += StringDecoder.decode("");
        return readString;
    }

}
