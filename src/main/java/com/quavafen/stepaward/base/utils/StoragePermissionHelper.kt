/*
 * Requests runtime permissions through PermissionUtils and records a denial in MMKV under a key
 * the caller chooses. requestStoragePermission passes the storage set to requestPermission. That
 * method calls onGranted at once when every permission is already held; otherwise it checks the
 * stored flag and the config before asking. PermissionCallback carries the key and the denial
 * message into the request, and its onDenied writes false under that key, so later requests only
 * go ahead when isConfigReady() returns true.
 */
package com.quavafen.stepaward.base.utils

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.quavafen.stepaward.base.utils.ext.isConfigReady
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.MmkvUtils

object StoragePermissionHelper {

    private val storagePermissions = arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )

    private val cameraPermissions = arrayOf(
        StringDecoder.decode(""),
    )

    fun requestStoragePermission(
        context: Context,
        key: String,
        callback: PermissionCallback,
    ) {
        requestPermission(
            context = context,
            permissions = storagePermissions,
            key = key,
            deniedMessage = StringDecoder.decode(""),
            callback = callback,
        )
    }

    private fun requestPermission(
        context: Context,
        permissions: Array<String>,
        key: String,
        deniedMessage: String,
        callback: PermissionCallback,
    ) {
        // An empty key is rejected with an exception before any permission is checked or asked
        // for.
        if (key.isEmpty()) {
            throw Exception(StringDecoder.decode(""))
        }
        // All permissions must be granted; if even one is missing, the whole set goes down the
        // request path.
        val permissionsGranted = permissions.all { permission -> ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED }
        if (permissionsGranted) {
            callback.onGranted()
            return
        }
        // Once denied, the request is only repeated when the config allows it
        val request = MmkvUtils.getBoolean(key, true) || isConfigReady()
        // The flag defaults to true, so a key that has never been written always asks. Only a
        // stored false together with a config that is not ready blocks the request, and then a
        // toast is shown in its place.
        if (!request) {
            ToastUtils.showLong(StringDecoder.decode(""))
            return
        }
        // The key and message must be on the callback before request(), because onDenied reads
        // them when the answer comes back.
        callback.setPermissionName(key)
        callback.setDeniedMessage(deniedMessage)
        PermissionUtils.permission(*permissions)
            .callback(callback)
            .request()
    }

    /**
     * Callers supply onGranted; the base onDenied records the refusal and shows the message.
     */
    abstract class PermissionCallback : PermissionUtils.SimpleCallback {

        private var permissionName = ""

        private var deniedMessage = ""

        fun setPermissionName(permissionName: String) {
            this.permissionName = permissionName
        }

        fun setDeniedMessage(deniedMessage: String) {
            this.deniedMessage = deniedMessage
        }

        /**
         * An empty name or message is skipped; both are empty when the setters were never called.
         */
        override fun onDenied() {
            if (permissionName.isNotEmpty()) {
                MmkvUtils.putBoolean(permissionName, false)
            }
            if (deniedMessage.isNotEmpty()) {
                ToastUtils.showLong(deniedMessage)
            }
        }
    }
}
