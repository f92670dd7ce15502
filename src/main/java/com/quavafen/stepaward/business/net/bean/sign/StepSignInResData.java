/*
 * Data holder for the step sign-in red packet: a version flag, an amount and two page URLs, each
 * with a getter and a setter. When they are never set, the amount is 0.0 and both URLs are null.
 */
package com.quavafen.stepaward.business.net.bean.sign;

/**
 * The step sign-in's red packet: its amount and the pages of the opened and the closed packet.
 */
public class StepSignInResData {

    private boolean newVer;
    /**
     * Stored as a double, so a value such as 0.3 is not exact and needs formatting before display.
     */
    private double awardAmount;
    private String openRedPackUrl;
    private String closeRedPackUrl;

    public boolean isNewVer() {
        return newVer;
    }

    public void setNewVer(boolean newVer) {
        this.newVer = newVer;
    }

    public double getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(double awardAmount) {
        this.awardAmount = awardAmount;
    }

    public String getOpenRedPackUrl() {
        return openRedPackUrl;
    }

    public void setOpenRedPackUrl(String openRedPackUrl) {
        this.openRedPackUrl = openRedPackUrl;
    }

    public String getCloseRedPackUrl() {
        return closeRedPackUrl;
    }

    public void setCloseRedPackUrl(String closeRedPackUrl) {
        this.closeRedPackUrl = closeRedPackUrl;
    }
}
