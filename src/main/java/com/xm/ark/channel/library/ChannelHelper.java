package com.xm.ark.channel.library;

import android.content.Context;

/**
 * The channel that the build wrote into the package.
 */
public class ChannelHelper {

    public static String getChannel(Context context) {
        return ChannelReader.getChannel(context);
    }

    public static String readChannel(Context context) {
        return getChannel(context);
    }
}
