/*
 * Stand-in for the media picker library's MediaPickerParameter (not served; see README): what to
 * pick. Only images are picked; the look options are accepted and not used by the system picker.
 */
package com.doris.media.picker.model;

import java.util.ArrayList;

public class MediaPickerParameter {
    private int max = 1;
    private ArrayList<MediaModel> pickerData = new ArrayList<>();

    public MediaPickerParameter image() {
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    /** Files picked before; they come back first in the result. */
    public MediaPickerParameter pickerData(ArrayList<MediaModel> pickerData) {
        this.pickerData = pickerData;
        return this;
    }

    public MediaPickerParameter statusThemeDark() {
        return this;
    }

    public MediaPickerParameter pageColor(int color) {
        return this;
    }

    public int getMax() {
        return max;
    }

    public ArrayList<MediaModel> getPickerData() {
        return pickerData;
    }
}
