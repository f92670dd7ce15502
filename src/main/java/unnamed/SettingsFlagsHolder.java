/*
 * Stores one static boolean, written through setFlag.
 */
package unnamed;

/**
 * 设置页的开关
 */
public class SettingsFlagsHolder {

    private static boolean flag;

    public static void setFlag(boolean value) {
        flag = value;
    }
}
