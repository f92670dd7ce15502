/*
 * Keeps the use-B flag and the action value in static fields, so one setting applies to the whole
 * process.
 */
package unnamed;

/**
 * 页面下发的配置：是否使用 B 方案，以及动作值
 */
public class ConfigSetter {

    private static boolean useB;
    private static int actionValue;

    public static void setUseB(boolean value) {
        useB = value;
    }

    public static void setActionValue(int value) {
        actionValue = value;
    }
}
