/*
 * Exposes four values through the interface's companion, each built by StringDecoder.decode when
 * the companion is first initialized.
 */
package unnamed

import com.obraren.step_obraren.StringDecoder

interface StringConstants {

    companion object ConstantsHolder {
        val firstConstant =
                StringDecoder.decode("")
        val secondConstant =
                StringDecoder.decode("")
        val thirdConstant =
                StringDecoder.decode("")
        val decodedValue = StringDecoder.decode("")
    }
}
