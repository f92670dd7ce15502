/*
 * Package-private holder for the coin service's endpoint paths, grouped in the nested NetPath
 * interface. Each field is implicitly public static final and is decoded by StringDecoder once,
 * when the interface is initialised.
 */
package com.xm.ark.support.functions.coin;

import com.obraren.step_obraren.StringDecoder;

interface ICoinConstants {
    interface NetPath {
        String GET_COIN_CONFIG_LIST             = StringDecoder.decode("");
        String GET_COIN_CONFIG                  = StringDecoder.decode("");
        String USER_COIN_ADD_COIN               = StringDecoder.decode("");
        String USER_COIN_SUBTRACT_COIN          = StringDecoder.decode("");
        String USER_COIN_GENERATE_COIN          = StringDecoder.decode("");
        String USER_COIN_GET_USER_COIN_INFO     = StringDecoder.decode("");
        String USER_COIN_GET_USER_COIN_DETAIL_INFO = StringDecoder.decode("");
    }
}
