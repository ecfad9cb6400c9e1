/*
 * Stand-in for the camera library's SpecialEffectsView (not served; see README): an image view
 * that shows one effect image over the picture, its alpha set by the chosen intensity.
 */
package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SpecialEffectsView extends AppCompatImageView {
    private int intensity = 255;

    public SpecialEffectsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the effect image just set, at the current intensity. */
    public void showEffect() {
        setImageAlpha(intensity);
        setVisibility(VISIBLE);
    }

    /** Sets the effect's alpha, 0 (hidden) to 255 (full). */
    public void setIntensity(int intensity) {
        this.intensity = intensity;
        setImageAlpha(intensity);
    }
}
