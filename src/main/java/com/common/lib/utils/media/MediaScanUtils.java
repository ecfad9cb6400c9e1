package com.common.lib.utils.media;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media store about a written file so that galleries show it.
 */
public final class MediaScanUtils {

    private MediaScanUtils() {
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
