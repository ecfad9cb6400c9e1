/*
 * Stand-in for the media picker library's MediaPickerResult (not served; see README): the picked
 * files, empty when the pick was cancelled.
 */
package com.doris.media.picker.result;

import com.doris.media.picker.model.MediaModel;

import java.util.ArrayList;

public class MediaPickerResult {
    private final boolean picker;
    private final ArrayList<MediaModel> data;

    public MediaPickerResult(boolean picker, ArrayList<MediaModel> data) {
        this.picker = picker;
        this.data = data;
    }

    public boolean isPicker() {
        return picker;
    }

    public String getFirstPath() {
        return data.get(0).getPath();
    }

    public ArrayList<MediaModel> getData() {
        return data;
    }
}
