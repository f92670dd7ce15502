package com.obraren.tool.forceupgrade.bean;

/**
 * The server's upgrade answer: where the new package is, the highest version that must upgrade, and whether the
 * upgrade is forced.
 */
public class UpgradeBean {

    private String url;
    private int maxVersion;
    private boolean isNeedForceUpdate;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(int maxVersion) {
        this.maxVersion = maxVersion;
    }

    public boolean getIsNeedForceUpdate() {
        return isNeedForceUpdate;
    }

    public void setIsNeedForceUpdate(boolean isNeedForceUpdate) {
        this.isNeedForceUpdate = isNeedForceUpdate;
    }
}
