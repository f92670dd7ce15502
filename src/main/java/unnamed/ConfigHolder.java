/*
 * Holds one GlobalConfigBean supplied at construction and returns it unchanged.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

/**
 * 配置持有者
 */
public class ConfigHolder {

    /**
     * Final, so the held config is never replaced; it is null if null was passed in.
     */
    private final GlobalConfigBean config;

    public ConfigHolder(GlobalConfigBean config) {
        this.config = config;
    }

    public GlobalConfigBean getConfig() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return config;
    }
}
