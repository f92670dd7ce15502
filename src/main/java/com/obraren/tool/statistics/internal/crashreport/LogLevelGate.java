/*
 * Holds the minimum log level that CrashLogger checks before it builds a message. The constructor
 * starts the level at 100, above every level CrashLogger asks about, and then loadLevelFromConfig
 * may lower it once; after that, isLevelEnabled only compares against it.
 */
package com.obraren.tool.statistics.internal.crashreport;

import com.obraren.step_obraren.StringDecoder;

/**
 * 用作Log输出的判断是否输出的标志
 */
class LogLevelGate {
    private final int defaultLevel;
    private int currentLevel;
    private final boolean outputEnabled;
    private final boolean debugEnabled;

    LogLevelGate() {
        this.defaultLevel = 100;
        this.currentLevel = 100;
        this.outputEnabled = false;
        this.debugEnabled = true;
        loadLevelFromConfig();
    }


    /**
     * Matches a decoded setting against six decoded names in turn and maps them to levels 7 down
     * to 2; a null or unmatched setting keeps 100, so no request passes.
     */
    private synchronized void loadLevelFromConfig() {
        String str = StringDecoder.decode("");
        if (str != null) {
            if (str.equals(StringDecoder.decode(""))) {
                this.currentLevel = 7;
            } else if (str.equals(StringDecoder.decode(""))) {
                this.currentLevel = 6;
            } else if (str.equals(StringDecoder.decode(""))) {
                this.currentLevel = 5;
            } else if (str.equals(StringDecoder.decode(""))) {
                this.currentLevel = 4;
            } else if (str.equals(StringDecoder.decode(""))) {
                this.currentLevel = 3;
            } else if (str.equals(StringDecoder.decode(""))) {
                this.currentLevel = 2;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    final boolean isLevelEnabled(int i) {
        // Example: with currentLevel 4, levels 6 and 4 pass and 3 fails.
        boolean enabled = i >= this.currentLevel;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return enabled;
    }
}
