/*
 * Stand-in for the media picker library's MediaModel (not served; see README): one picked file.
 */
package com.doris.media.picker.model;

public class MediaModel {
    private final String path;

    public MediaModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
