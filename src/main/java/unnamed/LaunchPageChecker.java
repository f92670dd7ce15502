package unnamed;

/**
 * 打开 SDK 页面前的检查，由接入方实现；返回 true 表示已接管（稍后自行执行 action）
 */
public interface LaunchPageChecker<T> {

    boolean checkLaunchPage(T action);
}
