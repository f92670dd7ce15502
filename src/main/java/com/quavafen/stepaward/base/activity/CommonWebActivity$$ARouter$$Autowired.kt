/*
 * Copies values from the launching intent into CommonWebActivity's autowired fields when ARouter
 * injects the activity. Each field passes its current value as the default, so a missing extra
 * keeps the field's initial value. The two strings are read from the extras bundle, and the two
 * booleans are read straight from the intent.
 */
package com.quavafen.stepaward.base.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.step_obraren.StringDecoder

class `CommonWebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is called with any other target type.
        val targetBean = target as CommonWebActivity
        // getString's default covers a missing key, and the elvis covers a null extras bundle.
        targetBean.url = targetBean.intent.getExtras()?.getString(StringDecoder.decode(""), targetBean.url) ?: targetBean.url
        targetBean.fragmentPath = targetBean.intent.getExtras()?.getString(StringDecoder.decode(""), targetBean.fragmentPath) ?: targetBean.fragmentPath
        targetBean.showBackButton = targetBean.intent.getBooleanExtra(StringDecoder.decode(""), targetBean.showBackButton)
        targetBean.showStatusBar = targetBean.intent.getBooleanExtra(StringDecoder.decode(""), targetBean.showStatusBar)
    }
}
