/*
 * Holds the service names used to address server endpoints. Each value is produced by a
 * StringDecoder.decode call that runs when the interface is first initialized, so every constant
 * is fixed for the rest of the process.
 */
package com.xm.ark.base.net;

import com.obraren.step_obraren.StringDecoder;

public interface IServerFunName {

    /**
     * 服务方法名
     */
    String MAIN_SERVICE = StringDecoder.decode("");

    /**
     * These are the results of method calls, not compile-time constants, so classes that use them
     * read the value at run time rather than having it copied into their own code.
     */
    String NEWS_SERVICE = StringDecoder.decode("");

    String SHENCE_SERVICE = StringDecoder.decode("");

    String CONFIG_SERVICE = StringDecoder.decode("");

    String ADP_SERVICE = StringDecoder.decode("");

    String ADP_ASSIST_SERVICE = StringDecoder.decode("");

    String ACTIVITY = StringDecoder.decode("");

    String OPEN_SERVICE = StringDecoder.decode("");

    String CURRENCY_SERVICE = StringDecoder.decode("");

    String ACCOUNT_SERVICE = StringDecoder.decode("");

    String COMMERCE_SDK_SERVICE = StringDecoder.decode("");

    String COMMERCE_COMMON_SERVICE = StringDecoder.decode("");

    String COMMERCE_ATTRIBUTION_SERVICE = StringDecoder.decode("");

    String COMMERCE_DISTRIBUTED_SERVICE = StringDecoder.decode("");

    String COMMERCE_PAY_SERVICE = StringDecoder.decode("");

    String COMMERCE_SHENCE_SERVICE = StringDecoder.decode("");

    String COMMERCE_COIN_SERVICE = StringDecoder.decode("");

    String COMMERCE_OPEN_SERVICE = StringDecoder.decode("");

    String COMMERCE_CONTENT_SERVICE = StringDecoder.decode("");

    String COMMERCE_XMUSTANG_SERVICE = StringDecoder.decode("");

    String COMMERCE_DATA_SERVICE = StringDecoder.decode("");

    String COMMERCE_LINK_SERVICE = StringDecoder.decode("");

}
