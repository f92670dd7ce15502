/*
 * Holds a shared string key, produced by StringDecoder when the interface initializes.
 */
package com.xm.ark.model;

import com.obraren.step_obraren.StringDecoder;

public interface IBusinessConsts {

    String KEY_BACK_ROUTE = StringDecoder.decode("V1NQXW5FX0VHUA==");

}
