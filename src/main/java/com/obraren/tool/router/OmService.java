package com.obraren.tool.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The keys of the outside services: Bugly, UMeng and the Sensors statistics server.
 */
public interface OmService extends IProvider {

    String getBuglyAppId();

    String getUmengAppKey();

    String getUmengSecret();

    String getServerUrl();

    String getTestServerUrl();

    String getAppTag();

    String getAppIdPrefix();
}
