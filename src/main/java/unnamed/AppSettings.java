package unnamed;

/**
 * 应用的配置（AppConfigService.getSettings 的返回类型，调用处不读它的成员）
 */
public class AppSettings {
}
