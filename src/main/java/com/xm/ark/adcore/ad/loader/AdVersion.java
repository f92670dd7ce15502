/*
 * Lists the ad SDKs the core knows. Each constant exposes a target code, a target name and the
 * class name of the SDK's BuildConfig through read-only getters.
 */
package com.xm.ark.adcore.ad.loader;

/**
 * 各广告商 SDK：构建时对应的版本，及 SDK 自带 BuildConfig 的类名（没有则为 null）
 */
public enum AdVersion {
    CSJ, GDT, KuaiShou, MOBVISTA, AdTalk, BAIDU, HongYi, OneWay, Plb, Sigmob, TongWan, Tuia, TuiaFox, Vloveplay,
    WangMai, YiXuan, MUSTANG, CSJMediation, TopOn, Bingomobi, Inmobi, MobTech, Qiooh, OPPO, VIVO;

    private int targetCode;
    private String targetName;
    private String buildConfigName;

    public int getTargetCode() {
        return targetCode;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getBuildConfigName() {
        return buildConfigName;
    }
}
