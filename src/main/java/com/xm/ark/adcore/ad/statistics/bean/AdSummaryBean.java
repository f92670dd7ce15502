package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 一个广告位从准备、取用到展示的汇总统计
 */
public class AdSummaryBean {

    private String positionId;
    private String positionName;
    private int positionType;
    private String positionTypeName;
    private String vPositionId;
    private String vPositionName;
    private String strategyId;
    private String strategyName;
    private String crowdId;
    private String adScene;
    private String sessionId;
    private long prepareTime;
    private long getTime;
    private int status;
    private boolean hasAd;
    private double ecpm;
    private double ecpmReveal;
    private boolean success;
    private int resultCode;
    private String resultMessage;

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getAdPosId() {
        return positionId;
    }

    public String getAdPosDbId() {
        return null;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getAdPosName() {
        return positionName;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public int getAdPositionType() {
        return positionType;
    }

    public void setPositionTypeName(String positionTypeName) {
        this.positionTypeName = positionTypeName;
    }

    public String getAdPositionTypeName() {
        return positionTypeName;
    }

    public void setVPositionId(String vPositionId) {
        this.vPositionId = vPositionId;
    }

    public String getVAdPosId() {
        return vPositionId;
    }

    public void setVPositionName(String vPositionName) {
        this.vPositionName = vPositionName;
    }

    public String getVAdPosName() {
        return vPositionName;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getStgId() {
        return strategyId;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public String getStgName() {
        return strategyName;
    }

    public String getStgType() {
        return null;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public String getAdModule() {
        return null;
    }

    public String getAdModuleName() {
        return null;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public String getAdScene() {
        return adScene;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 准备（trackMPrepare）过的广告位才有汇总
     */
    public String getLoadInfo() {
        return sessionId;
    }

    public void setPrepareTime(long prepareTime) {
        this.prepareTime = prepareTime;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    public long getRequestTake() {
        return getTime > 0 ? getTime - prepareTime : 0;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getActionType() {
        return status;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    public boolean getActionValue() {
        return hasAd;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpmReveal(double ecpmReveal) {
        this.ecpmReveal = ecpmReveal;
    }

    public double getEcpmReveal() {
        return ecpmReveal;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
