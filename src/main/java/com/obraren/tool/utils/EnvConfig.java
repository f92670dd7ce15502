/*
 * Returns EnvUtils.isTestEnvironment, which is true when the net mode is 0.
 */
package com.obraren.tool.utils;

/**
 * 当前网络环境：true 为测试环境
 */
public class EnvConfig {

    public static boolean current() {
        return EnvUtils.isTestEnvironment();
    }
}
