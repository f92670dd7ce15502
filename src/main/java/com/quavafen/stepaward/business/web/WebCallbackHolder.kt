package com.quavafen.stepaward.business.web

import unnamed.VoidCallback

object WebCallbackHolder {

    // Stored callback, invoked on demand
    private var pendingCallback: VoidCallback<Unit>? = null
    
    /**
     * Set the pending callback
     */
    fun setCallback(callback: VoidCallback<Unit>) {
        pendingCallback = callback
    }
    
    /**
     * Clear the pending callback
     */
    fun clearCallback() {
        pendingCallback = null
    }
    
    /**
     * Invoke the pending callback, if any
     */
    fun invokeCallback() {
        pendingCallback?.invoke()
    }
}
