/*
 * Gates a primary callback and a countdown on the remote config value; loadAdSafely does nothing
 * when that value equals a decoded constant, and otherwise runs primaryCallback before handing the
 * count, both other callbacks and the caller's scope to countDown.
 */
package com.quavafen.stepaward.business.ab

import com.quavafen.stepaward.base.utils.ktx.countDown
import com.obraren.step_obraren.StringDecoder
import kotlinx.coroutines.CoroutineScope
import unnamed.Mapper
import unnamed.UserStateChecker
import unnamed.VoidCallback

object AdLoader2 {
    /**
     * JvmField exposes the tag to Java callers as a plain static field, without a getter.
     */
    @JvmField
    val TAG_PRIMARY = StringDecoder.decode("")
    private val TAG_PRIVATE = StringDecoder.decode("")
    @JvmField
    val TAG_SECONDARY = StringDecoder.decode("")

    /**
     * 配置值与目标值不一致时，先执行 primaryCallback，再以 5 为次数启动 countDown
     */
    @JvmStatic
    fun loadAdSafely(
        primaryCallback: VoidCallback<Unit>,
        errorCallback: Mapper<Int, Unit>,
        secondaryCallback: VoidCallback<Unit>,
        lifecycleScope: CoroutineScope
    ) {
        UserStateChecker.getConfigValue()
        // The config value is read a second time here, and only this read decides the branch.
        if (StringDecoder.decode("") != UserStateChecker.getConfigValue()) {
            primaryCallback.invoke()
            countDown(
                5,
                errorCallback,
                secondaryCallback,
                lifecycleScope
            )
        }
    }
}
