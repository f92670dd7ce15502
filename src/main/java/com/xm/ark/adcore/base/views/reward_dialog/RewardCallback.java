/*
 * Hooks through which a reward container closes, continues, opens links and checks readiness.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

public interface RewardCallback {

    void onContinue();

    boolean isReady();

    void openUrl(String url);

    void close();

}
