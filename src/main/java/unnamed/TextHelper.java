/*
 * Passes encoded text to KeyLookup.lookup and returns its result unchanged.
 */
package unnamed;

public class TextHelper {
    public static String decodeText(String encodedText) {
        return KeyLookup.lookup(encodedText);
    }
}
