/*
 * Stand-in for the camera library's camera engine (com.zero.magicshow, not served; see README).
 * There is no device behind it: focus succeeds at once, the flash takes the asked state and a
 * photo is the stand-in preview drawn into a Bitmap.
 */
package com.zero.magicshow.core.camera;

import com.zero.magicshow.core.widget.MagicCameraView2;

public class CameraEngine2 {
    private final MagicCameraView2 cameraView;

    public CameraEngine2(MagicCameraView2 cameraView) {
        this.cameraView = cameraView;
    }

    /** Focuses on the touched point of a view of the given size; onFocused runs when done. */
    public void focusOnTouch(int viewWidth, int viewHeight, float x, float y, Runnable onFocused) {
        cameraView.postDelayed(onFocused, 300);
    }

    /** Turns the flash on or off and returns whether it is now on. */
    public boolean setFlashMode(boolean on) {
        return on;
    }

    /** Hands a photo of the preview to the view's take-photo listener. */
    public void takePhoto() {
        cameraView.takePicture();
    }
}
