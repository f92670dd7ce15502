package com.quavafen.stepaward.business.utils;

import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.module.main.model.MainTabRepository;

/**
 * The user's settings that the main tabs share while the app runs.
 */
public class UserSettingsHolder {

    public static boolean signState;
    public static int userTabCount;
    public static boolean isSignTabVisible;
    public static boolean isWelfareTabVisible;

    /** Asks the server again for the user's tab count. */
    public static void refresh() {
        MainTabRepository.requestUserTabCount(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                userTabCount = count == null ? 0 : count;
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }
}
