/*
 * Opens the top-push notification activity from the application context, passing the flag and the
 * content string as extras. It then runs the caller's callback and turns top push off, both in the
 * main provider and in MMKV storage. The public entry point only delegates to the private
 * launcher. startActivity does not wait for the activity to show, so the callback and the state
 * updates run right after the launch request.
 */
package com.quavafen.stepaward.module.notify

import android.content.Intent
import com.blankj.utilcode.util.Utils
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.MmkvUtils
import unnamed.VoidCallback
import unnamed.RouterProviderCache

object NotifyTopPushLauncher {

    private val EXTRA_KEY_ONE = StringDecoder.decode("")
    private val EXTRA_KEY_TWO = StringDecoder.decode("")
    private val EXTRA_KEY_THREE = StringDecoder.decode("")

    fun startNotifyTopPush(flag: Boolean, content: String, callback: VoidCallback<Unit>): Unit {
        launchNotifyActivity(flag, content, callback)
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    private var counter: Long = 1L

    private fun launchNotifyActivity(flag: Boolean, content: String, callback: VoidCallback<Unit>): Unit {
        StringDecoder.decode("")
        StringDecoder.decode("")

        var intent = Intent(Utils.getApp(), NotifyTopPushActivity::class.java)
        // The start uses the application context rather than an Activity, so Android needs
        // FLAG_ACTIVITY_NEW_TASK or it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        intent.putExtra(StringDecoder.decode(""), flag)
        intent.putExtra(StringDecoder.decode(""), content)
        Utils.getApp().startActivity(intent)

        callback()

        // Top push is cleared in the provider and also stored as false, so the disabled state is
        // kept in storage as well as in memory.
        RouterProviderCache.getInstance().getMainProvider().setTopPushEnabled(false)
        MmkvUtils.putBoolean(StringDecoder.decode(""), false)
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }

    }
}
