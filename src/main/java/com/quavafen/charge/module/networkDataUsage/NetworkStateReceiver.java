/*
 * Wraps a Runnable in a BroadcastReceiver registered for connectivity-change broadcasts; each
 * broadcast runs the Runnable and the intent's contents are ignored.
 */
package com.quavafen.charge.module.networkDataUsage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 网络连接变化时回调
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private final Runnable onChange;

    private NetworkStateReceiver(Runnable onChange) {
        this.onChange = onChange;
    }

    /**
     * The private constructor makes this the only way to build one; the caller owns the returned
     * receiver and must unregister it on the same context when done.
     */
    public static NetworkStateReceiver register(Context context, Runnable onChange) {
        NetworkStateReceiver receiver = new NetworkStateReceiver(onChange);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onChange.run();
    }
}
