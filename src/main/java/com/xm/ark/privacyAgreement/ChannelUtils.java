/*
 * Decides from the app's channel string (SdkBootstrap.getChannel) whether channel-specific
 * behaviour applies, comparing it with the Xiaomi and Yingyongbao channel values held in
 * SdkBootstrap's scene params. Every check reads both values fresh on each call, so nothing is
 * cached or shared between methods. ChannelChecks.shouldShowPrivacyDialog builds on
 * isXiaomiChannel and adds a numeric range rule. isXiaomiChannelMatch repeats the same comparison
 * as isXiaomiChannel.
 */
package com.xm.ark.privacyAgreement;

import android.os.Build;

import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.SdkBootstrap;

/**
 * 渠道控制工具类
 */
public class ChannelUtils {

    /**
     * 是否是小米渠道号
     */
    public static boolean isXiaomiChannel() {
        String channel = SdkBootstrap.getChannel();
        // The match is an exact, case-sensitive string comparison against the configured Xiaomi
        // channel value.
        if (channel.equals(SdkBootstrap.getSceneParams().getXiaomiChannel())) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return true;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }


    /**
     * Static channel predicates, grouped under ChannelUtils, that gate privacy-dialog and
     * store-specific behaviour.
     */
    public static class ChannelChecks {

        /**
         * 是否展示隐私协议弹窗：小米渠道展示，渠道号61-72不展示，其余渠道展示
         */
        public static boolean shouldShowPrivacyDialog() {
            String channel = SdkBootstrap.getChannel();
            SdkBootstrap.getSceneParams();
            int channelId = 0;
            try {
                // A channel that is not a plain integer, such as "abc", makes parseInt throw; the
                // exception is swallowed and channelId stays 0, which lies outside 61–72.
                channelId = Integer.parseInt(channel);
            } catch (Exception e) {
            }
            // The Xiaomi test runs before the range test, so a Xiaomi channel whose number falls
            // in 61–72 still shows the dialog.
            if (ChannelUtils.isXiaomiChannel()) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
            // Inclusive range; for example, channel "65" gives 65 and returns false, while "60" or
            // "73" falls through and returns true.
            if (channelId >= 61 && channelId <= 72) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return false;
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return true;
        }

        /**
         * 始终返回 false
         */
        public static boolean isDisabledChannel() {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        /**
         * 是否是应用宝或小米市场渠道
         */
        public static boolean isYingyongbaoOrXiaomiChannel() {
            String channel = SdkBootstrap.getChannel();
            SceneAdParams manifestData = SdkBootstrap.getSceneParams();
            // Returns true when the channel equals either configured store value, the Yingyongbao
            // value or the Xiaomi value.
            if (channel.equals(manifestData.getYingyongbaoChannel()) || channel.equals(manifestData.getXiaomiChannel())) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }

        /**
         * 是否是小米渠道号
         */
        public static boolean isXiaomiChannelMatch() {
            // Same exact comparison as ChannelUtils.isXiaomiChannel, so the two give identical
            // answers for the same configuration.
            String channel = SdkBootstrap.getChannel();
            if (channel.equals(SdkBootstrap.getSceneParams().getXiaomiChannel())) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
    }
}
