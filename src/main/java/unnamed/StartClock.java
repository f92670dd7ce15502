/*
 * Exposes a static start timestamp; `getStartTime` returns the field's current value.
 */
package unnamed;

public class StartClock {
    private static long startTime;

    public static long getStartTime() {
        long finalValue = startTime;
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return finalValue;
    }
}
