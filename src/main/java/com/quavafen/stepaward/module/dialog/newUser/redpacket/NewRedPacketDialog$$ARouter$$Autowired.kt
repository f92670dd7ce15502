/*
 * Copies values from the launching intent's extras into three public fields of NewRedPacketDialog
 * when ARouter injects it. Each field keeps the value it already holds when the intent has no
 * extras, or when the key is absent, because getString returns the supplied default.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.step_obraren.StringDecoder

class `NewRedPacketDialog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    /**
     * The target is cast to NewRedPacketDialog, so passing any other type throws
     * ClassCastException.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as NewRedPacketDialog
        // The extras null check comes first so that the !! never throws, and the field's current
        // value serves both as the no-extras result and as getString's fallback.
        substitute.redPacketId = if (substitute.intent.extras == null) substitute.redPacketId else substitute.intent.extras!!.getString(StringDecoder.decode(""), substitute.redPacketId)
        substitute.source = if (substitute.intent.extras == null) substitute.source else substitute.intent.extras!!.getString(StringDecoder.decode(""), substitute.source)
        substitute.subtitle = if (substitute.intent.extras == null) substitute.subtitle else substitute.intent.extras!!.getString(StringDecoder.decode(""), substitute.subtitle)
    }
}
