/*
 * Collects integer result codes for showing a scene ad plus one message string that is decoded
 * once, when the class is initialized. The @Keep annotations keep these members from being removed
 * or renamed when the app is shrunk, so code reading them by name still finds them.
 */
package com.xm.ark.adcore.core.bean;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringDecoder;

@Keep
public class ErrorCode {

    @Keep
    public static final int SCENEAD_AD_SHOW_IS_HAS_SHOW = 503;
    @Keep
    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;
    @Keep
    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;
    @Keep
    public static final int SCENEAD_AD_SHOW_UNKNOWN_ERROR = -500;


    public static final String SCENEAD_AD_SHOW_IS_HAS_SHOW_MSG = StringDecoder.decode("");
}
