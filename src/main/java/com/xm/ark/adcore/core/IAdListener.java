package com.xm.ark.adcore.core;

/**
 * Callbacks of one ad's life: load, show, click, close and, for video ads, finish, skip and reward.
 * Every callback is optional.
 */
public interface IAdListener {

    default void onAdLoaded() {
    }

    default void onAdFailed(String msg) {
    }

    default void onAdClicked() {
    }

    default void onAdShowed() {
    }

    default void onAdShowFailed() {
    }

    default void onAdClosed() {
    }

    default void onVideoFinish() {
    }

    default void onSkippedVideo() {
    }

    default void onRewardFinish() {
    }

    default void onStimulateSuccess() {
    }
}
