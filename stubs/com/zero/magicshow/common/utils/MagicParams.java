/*
 * Stand-in for the camera library's context holder (not served; see README): App hands it the
 * application context at start.
 */
package com.zero.magicshow.common.utils;

import android.content.Context;

public class MagicParams {
    public static Context context;
}
