/*
 * A mutable record of one loaded ad: its source type, position type and id, ECPM, strategy id,
 * session id and app package name, each with a plain getter and setter that does no validation.
 */
package com.xm.ark.adcore.ad.data;

import com.xm.ark.adcore.global.AdSourceType;

/**
 * 已加载广告的信息
 */
public class LoadedAdInfo {

    /**
     * The source type is held twice, as this string and as adSourceType; setting one never updates
     * the other, so callers must keep the two in step themselves.
     */
    private String sourceType;
    private int positionType;
    /**
     * Boxed, so null (never set) stays distinct from an ECPM of 0.
     */
    private Double ecpm;
    private String stgId;
    private String sessionId;
    private String positionId;
    private AdSourceType adSourceType;
    private String appPackageName;

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public Double getEcpm() {
        return ecpm;
    }

    public void setEcpm(Double ecpm) {
        this.ecpm = ecpm;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public AdSourceType getAdSourceType() {
        return adSourceType;
    }

    public void setAdSourceType(AdSourceType adSourceType) {
        this.adSourceType = adSourceType;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }
}
