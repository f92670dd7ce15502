/*
 * Process-wide static flags: enabled can be set and read, while debug is only read and is never
 * assigned here.
 */
package unnamed;

public class BoolFlagStore {
    private static boolean enabled = false;
    private static boolean debug = false;

    public static void setEnabled(boolean enabled) {
        BoolFlagStore.enabled = enabled;
    }

    public static boolean getEnabled() {
        return enabled;
    }

    public static boolean getDebug() {
        return BoolFlagStore.debug;
    }
}
