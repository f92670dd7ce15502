/*
 * Decides when to ask the server for a boolean user state and reports the outcome through optional
 * callbacks. syncIfDue checks the time stored under intervalKey against timeGap through Timer.
 * requestSync stores the current time under that key before each request, so the next check
 * measures from the latest attempt. The answer is saved through UserStateChecker, and the answer
 * also picks which callback runs.
 */
package com.quavafen.stepaward.base.utils

import com.blankj.utilcode.util.TimeUtils
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.MmkvUtils

import unnamed.ApiClient
import unnamed.UserStateChecker

object RemoteSyncHelper {

    fun syncIfDue(
        onFailure: (() -> Unit)?,
        onSuccess: (() -> Unit)?,
        timeKey: String,
        intervalKey: String,
        timeGap: Long,
    ) {
        val nextSyncTime: Long = MmkvUtils.getLong(intervalKey)
        // When this check holds and the user is not logged in, onFailure runs and no request is
        // sent. In every other case, a request goes out.
        val duty = Timer.isWithinInterval(nextSyncTime, timeGap)
        if (duty) {
            if (!UserStateChecker.isLoggedIn()) {
                onFailure?.invoke()
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("")
                requestSync(intervalKey, onSuccess, onFailure)
            }
        } else {
            StringDecoder.decode("")
            requestSync(intervalKey, onSuccess, onFailure)
        }
    }

    private fun requestSync(
        intervalKey: String,
        onSuccess: (() -> Unit)?,
        onFailure: (() -> Unit)?,
    ) {
        // Written before the request, so a failed request still counts as an attempt for the next
        // interval check.
        MmkvUtils.putLong(intervalKey, TimeUtils.getNowMills())
        ApiClient.getInstance().fetchBoolean(object : IResponse<Boolean> {
            override fun onSuccess(data: Boolean) {
                UserStateChecker.setUserState(data)
                // A false answer from the server is reported through onFailure, just like a failed
                // request.
                if (data) {
                    onSuccess?.invoke()
                } else {
                    onFailure?.invoke()
                }
            }

            override fun onFailure(code: String?, message: String?) {
                // On a request failure the stored state is set to true, the same as a true answer,
                // while onFailure still runs.
                UserStateChecker.setUserState(true)
                onFailure?.invoke()
                val msg = StringDecoder.decode("") + code + StringDecoder.decode("") + message
            }
        })
    }
}
