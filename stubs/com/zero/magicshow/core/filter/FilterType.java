/*
 * Stand-in for the camera library's filter type (com.zero.magicshow, not served; see README): the
 * filters the camera offers, each as a colour matrix.
 */
package com.zero.magicshow.core.filter;

import android.graphics.ColorMatrix;

public enum FilterType {
    NONE(new float[]{1, 1, 1}, 1f, 0),
    WARM(new float[]{1.15f, 1f, 0.8f}, 1f, 0),
    COOL(new float[]{0.85f, 1f, 1.2f}, 1f, 0),
    SUNSET(new float[]{1.2f, 0.9f, 0.7f}, 1.1f, 10),
    FOREST(new float[]{0.85f, 1.15f, 0.85f}, 1f, 0),
    VIVID(new float[]{1, 1, 1}, 1.6f, 0),
    FADE(new float[]{1, 1, 1}, 0.6f, 30),
    GRAY(new float[]{1, 1, 1}, 0f, 0);

    private final float[] scale;
    private final float saturation;
    private final float lift;

    FilterType(float[] scale, float saturation, float lift) {
        this.scale = scale;
        this.saturation = saturation;
        this.lift = lift;
    }

    /** Saturation, then a per-channel scale, then a brightness lift. */
    public ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        matrix.postConcat(new ColorMatrix(new float[]{
                scale[0], 0, 0, 0, lift,
                0, scale[1], 0, 0, lift,
                0, 0, scale[2], 0, lift,
                0, 0, 0, 1, 0}));
        return matrix;
    }
}
