/*
 * Thin static forwarders: show, report and track each pass their arguments unchanged to a matching
 * SensorsTracker method.
 */
package unnamed;

/**
 * 功能页的展示、退出与快捷入口点击事件
 */
public class ShortcutNotifier {

    public static void show(String page) {
        SensorsTracker.trackView(page);
    }

    public static void report(String page, String action) {
        SensorsTracker.trackPair(page, action);
    }

    public static void track(String event, String name) {
        SensorsTracker.trackDual(event, name);
    }
}
