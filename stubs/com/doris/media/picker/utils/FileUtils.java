/*
 * Stand-in for the media picker library's FileUtils (not served; see README): folder creation.
 */
package com.doris.media.picker.utils;

import java.io.File;

public class FileUtils {
    /** Creates the folder and its parents when missing and returns its path. */
    public static String mkdirs(String dir) {
        new File(dir).mkdirs();
        return dir;
    }
}
