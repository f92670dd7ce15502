/*
 * Signals that the ad SDK's version is too low. It extends Error, so catch (Exception) blocks do
 * not catch it.
 */
package com.xm.ark.debug.check;

/**
 * 广告 SDK 版本低于要求
 */
public class VersionAccessError extends Error {
    public VersionAccessError(String message) {
        super(message);
    }
}
