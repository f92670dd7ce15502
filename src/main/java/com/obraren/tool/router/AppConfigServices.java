/*
 * One shared instance answers all four service interfaces at once. Every string getter returns
 * StringDecoder.decode applied to a fixed literal, and the network mode is the release constant.
 * The three boolean getters answer false, and init keeps nothing from the context.
 */
package com.obraren.tool.router;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

/**
 * The app's own configuration, which {@link RouterServiceManager} hands out when no module registers the
 * pm/om/km/qm services under their (hidden) routes. Its values are the product's hidden strings.
 */
class AppConfigServices implements PmService, OmService, KmService, QmService {

    /**
     * Package-private and created eagerly, so the single instance exists as soon as the class
     * loads.
     */
    static final AppConfigServices INSTANCE = new AppConfigServices();

    /** 1: the release servers. */
    private static final int NET_MODE_RELEASE = 1;

    /**
     * No setup is needed because every value is fixed; the context is ignored.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public String getPrdId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getAppKey() {
        return StringDecoder.decode("");
    }

    @Override
    public String getAppSecret() {
        return StringDecoder.decode("");
    }

    @Override
    public String getOaid() {
        return StringDecoder.decode("");
    }

    @Override
    public String getStartSource() {
        return StringDecoder.decode("");
    }

    @Override
    public String getBusinessTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getProductTag() {
        return StringDecoder.decode("");
    }

    @Override
    public int getNetMode() {
        // Answers the release mode rather than the 0 that PmService names for test servers.
        return NET_MODE_RELEASE;
    }

    @Override
    public String getHost() {
        // The current host comes from the same decode call as the test and release hosts;
        // getNetMode plays no part in choosing it.
        return StringDecoder.decode("");
    }

    @Override
    public String getTestHost() {
        return StringDecoder.decode("");
    }

    @Override
    public String getReleaseHost() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTestBackupHost() {
        return StringDecoder.decode("");
    }

    @Override
    public String getReleaseBackupHost() {
        return StringDecoder.decode("");
    }

    @Override
    public String getRegion() {
        return StringDecoder.decode("");
    }

    @Override
    public String getManufacturer() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isDisableAndroidId() {
        // Use of the Android ID stays allowed.
        return false;
    }

    @Override
    public String getDefaultChannel() {
        return StringDecoder.decode("");
    }

    @Override
    public String getBuglyAppId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getUmengAppKey() {
        return StringDecoder.decode("");
    }

    @Override
    public String getUmengSecret() {
        return StringDecoder.decode("");
    }

    @Override
    public String getServerUrl() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTestServerUrl() {
        return StringDecoder.decode("");
    }

    @Override
    public String getAppTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getAppIdPrefix() {
        return StringDecoder.decode("");
    }

    /**
     * Key and IV for KmService come from the same decode call as the other strings.
     */
    @Override
    public String getAesKey() {
        return StringDecoder.decode("");
    }

    @Override
    public String getAesIv() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isSupported() {
        // QM is reported as unsupported here and, by isEnabled, as off.
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
