package com.quavafen.stepaward.business.net.bean.abtest;

/**
 * The A/B test's pop-up settings of the "my" page: whether it pops up, and how often.
 */
public class ABTestMyViewPopUpsInfo {

    private boolean popUps;
    private int num;

    public boolean isPopUps() {
        return popUps;
    }

    public void setPopUps(boolean popUps) {
        this.popUps = popUps;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
