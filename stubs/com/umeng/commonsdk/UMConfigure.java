/*
 * Stand-in for the analytics SDK's UMConfigure (served, but its class fails bytecode verification
 * under Robolectric; see README): pre-init only keeps the app key and channel, nothing is sent.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static String appKey;
    private static String channel;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }
}
