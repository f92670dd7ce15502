// Stand-in for ark.risk.internal.core.SceneSdkConfig (a risk-control SDK, not served): keeps the product id and the
// group-package setting that the ad SDK's start hands it.
package ark.risk.internal.core;

public class SceneSdkConfig {
    public static final SceneSdkConfig instance = new SceneSdkConfig();

    private String prdid;
    private boolean supportGroupPackages;

    public void configure(String prdid, boolean supportGroupPackages) {
        this.prdid = prdid;
        this.supportGroupPackages = supportGroupPackages;
    }
}
