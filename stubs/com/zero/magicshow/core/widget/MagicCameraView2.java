/*
 * Stand-in for the camera library's camera preview (com.zero.magicshow, not served; see README).
 * The camera is a device, so this view paints a plain scene in place of the preview, with the
 * chosen filter applied; a photo is that scene drawn into a Bitmap of the view's size.
 */
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.zero.magicshow.core.camera.CameraEngine2;
import com.zero.magicshow.core.filter.FilterType;

public class MagicCameraView2 extends View {
    private final CameraEngine2 cameraEngine2 = new CameraEngine2(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float ratio = 16 / 9f;
    private boolean isBackCamera = true;
    private FilterType filter = FilterType.NONE;
    private OnInitFilterListener initFilterListener;
    private OnTakePhotoListener takePhotoListener;

    public interface OnInitFilterListener {
        void onInitFilter();
    }

    public interface OnTakePhotoListener {
        void onTakePhoto(Bitmap bitmap);
    }

    public MagicCameraView2(Context context) {
        super(context);
    }

    public CameraEngine2 getCameraEngine2() {
        return cameraEngine2;
    }

    /** No surface here, so nothing to order. */
    public void setZOrderOnTop(boolean onTop) {
    }

    /** Preview height / width. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setIsBackCamera(boolean isBackCamera) {
        this.isBackCamera = isBackCamera;
        invalidate();
    }

    /** Switches between the back and front camera; returns whether the back one was in use. */
    public boolean switchCamera() {
        setIsBackCamera(!isBackCamera);
        return !isBackCamera;
    }

    public void setInitFilterListener(OnInitFilterListener listener) {
        initFilterListener = listener;
    }

    public void setFilter(FilterType filter) {
        this.filter = filter;
        invalidate();
    }

    public void setTakePhotoListener(OnTakePhotoListener listener) {
        takePhotoListener = listener;
    }

    public void takePicture() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        takePhotoListener.onTakePhoto(bitmap);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The filters are ready as soon as the preview is shown.
        if (initFilterListener != null) {
            initFilterListener.onInitFilter();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (width * ratio));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColorFilter(new ColorMatrixColorFilter(filter.getColorMatrix()));
        paint.setColor(isBackCamera ? 0xFF6FA8DC : 0xFFD5A6BD);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(isBackCamera ? 0xFF93C47D : 0xFFE69138);
        canvas.drawRect(0, getHeight() * 0.65f, getWidth(), getHeight(), paint);
        paint.setColor(0xFFFFD966);
        canvas.drawCircle(getWidth() * 0.7f, getHeight() * 0.3f, getWidth() * 0.12f, paint);
    }
}
