/*
 * Groups the string constants for app-offer actions and for permission, download and install
 * states in one annotation type, so callers share these names instead of literals. Fields declared
 * in an annotation type are implicitly public static final.
 */
package com.xm.ark.adcore.web.appOffer.constant;

import com.obraren.step_obraren.StringDecoder;

/**
 * @desc action 以类方式，类型收口
 */

public @interface AppOfferType {
    String ACTION_REQUEST_PERMISSIONS = StringDecoder.decrypt("");
    String ACTION_DOWNLOAD_START = StringDecoder.decrypt("");
    String ACTION_DOWNLOAD_STOP = StringDecoder.decrypt("");
    String ACTION_INSTALL_APP = StringDecoder.decrypt("");
    String ACTION_OPEN_APP = StringDecoder.decrypt("");


    /**
     * The second group names states of the offer flow, not actions to perform.
     */
    String DENIED_INIT = StringDecoder.decrypt("");
    String DENIED_AGAIN = StringDecoder.decrypt("");
    String APP_INFO = StringDecoder.decrypt("");
    String DOWNLOAD_NEED = StringDecoder.decrypt("");
    String DOWNLOAD_ING = StringDecoder.decrypt("");
    String DOWNLOAD_WAIT = StringDecoder.decrypt("");
    String DOWNLOAD_ERROR = StringDecoder.decrypt("");
    String DOWNLOAD_FINISH = StringDecoder.decrypt("");
    String INSTALLED_APP = StringDecoder.decrypt("");
    String INSTALLED_APP_OUTSIDE = StringDecoder.decrypt("");
}
