/*
 * ARouter provider contract for the product's fixed parameters. Callers such as
 * BucketManager.getHost reach it through RouterServiceManager's getPmService, and
 * AppConfigServices answers it when no module supplies one.
 */
package com.obraren.tool.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The product's parameters: ids, keys, server hosts and network mode (0 = test servers).
 */
public interface PmService extends IProvider {

    String getPrdId();

    String getAppKey();

    String getAppSecret();

    String getOaid();

    String getStartSource();

    String getBusinessTag();

    String getProductTag();

    int getNetMode();

    String getHost();

    String getTestHost();

    String getReleaseHost();

    String getTestBackupHost();

    String getReleaseBackupHost();

    String getRegion();

    String getManufacturer();

    boolean isDisableAndroidId();

    String getDefaultChannel();
}
