/*
 * Detects another process of the same package by binding a local socket whose name is built from
 * the package name. The first process to bind holds that name for as long as its singleton keeps
 * the socket, so a later bind in another process throws IOException and onVirtual runs.
 */
package com.xm.ark.ext

import android.net.LocalServerSocket
import com.blankj.utilcode.util.Utils
import java.io.IOException

/**
 * 多开（虚拟 App）检测：同一应用的另一个实例已占用了本地 socket 名时，说明在多开环境里运行
 */
class VirtualApkCheckUtil private constructor() {

    private var serverSocket: LocalServerSocket? = null

    fun checkByCreateLocalServerSocket(onVirtual: () -> Unit) {
        // The field is set only by a successful bind, so after a failure each later call tries
        // again and can run onVirtual again.
        if (serverSocket != null) {
            return
        }
        try {
            serverSocket = LocalServerSocket(Utils.getApp().packageName + "_virtual_check")
        } catch (e: IOException) {
            onVirtual()
        }
    }

    companion object {
        private val instance = VirtualApkCheckUtil()

        @JvmStatic
        fun getSingleInstance(): VirtualApkCheckUtil = instance
    }
}
