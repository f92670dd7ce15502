/*
 * Wraps a string in a decoded delimiter unless it already starts and ends with a double quote;
 * null or empty input gives an empty string.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringDecoder;

public class StringQuoter {

    @NonNull
    public static String quote(@NonNull String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        int length = string.length() - 1;
        if (length >= 0) {
            // Already-quoted input is returned as is; a lone '"' also matches, because its first
            // and last index are the same.
            if (string.charAt(0) == '"' && string.charAt(length) == '"') {
                return string;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(StringDecoder.decode("Fw=="));
            sb.append(string);
            sb.append(StringDecoder.decode("Fw=="));
            return sb.toString();
        }
        return string;
    }
}
