/*
 * Builds a thread-name prefix; for example, "io" gives "io-".
 */
package unnamed;

/**
 * 线程名前缀：线程池名加分隔符，线程池在其后加线程序号
 */
public class ThreadNameHelper {

    public static String buildPrefix(String poolName) {
        return poolName + "-";
    }
}
