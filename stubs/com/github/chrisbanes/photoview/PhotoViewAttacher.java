/*
 * Stand-in for PhotoView's attacher (not served; see README): resets the view's scale.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    /** Puts the picture back to its unzoomed, fitted state. */
    public void resetScale() {
        imageView.setScaleX(1f);
        imageView.setScaleY(1f);
    }
}
