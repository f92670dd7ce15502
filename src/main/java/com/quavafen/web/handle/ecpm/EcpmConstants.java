/*
 * Two package-visible static strings, a config key and a value, decoded once when the class loads.
 */
package com.quavafen.web.handle.ecpm;

import com.obraren.step_obraren.StringDecoder;

public class EcpmConstants {
    static String ecpmConfigKey = StringDecoder.decode("");
    static String ecpmConfigValue = StringDecoder.decode("");

}
