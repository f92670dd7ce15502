package com.quavafen.stepaward.business.utils;

/**
 * The user's settings that the main tabs share while the app runs.
 */
public class UserSettingsHolder {

    public static int userTabCount;
    public static boolean isSignTabVisible;
    public static boolean isWelfareTabVisible;
}
