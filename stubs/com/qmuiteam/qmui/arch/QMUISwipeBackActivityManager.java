/*
 * Stand-in for QMUI arch's QMUISwipeBackActivityManager (not served; see README): the app only
 * initialises it, and no screen swipes back, so it keeps the application and nothing else.
 */
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class QMUISwipeBackActivityManager {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
