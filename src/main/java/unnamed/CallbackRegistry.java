/*
 * Static register accepts a load callback and does nothing with it.
 */
package unnamed;

/**
 * 登记等待结果的加载回调；应用里没有给它结果的加载方，也没有谁再查它，所以回调不留存
 */
public class CallbackRegistry {

    public static void register(LoadCallback callback) {
    }
}
