/*
 * Passes the phone-acceleration scan state straight to SensorsTracker.trackView as a tracked view.
 */
package unnamed;

/**
 * 手机加速（测速）页的事件
 */
public class StatisticUtil {

    public static void phoneAccelerationStateScan(String state) {
        SensorsTracker.trackView(state);
    }
}
