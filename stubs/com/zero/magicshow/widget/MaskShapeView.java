/*
 * Stand-in for the camera library's MaskShapeView (the library is not served): an ImageView that
 * shows its picture cut to a shape. The shape is a Bitmap whose opaque part is kept, fitted to the
 * middle of the view; with no shape the picture shows whole.
 */
package com.zero.magicshow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MaskShapeView extends AppCompatImageView {
    private final Paint shapePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint pictureLayerPaint = new Paint();
    private Bitmap maskShape;

    public MaskShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pictureLayerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void setMaskShape(Bitmap shape) {
        maskShape = shape;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maskShape == null) {
            super.onDraw(canvas);
            return;
        }
        // The shape goes down first; the picture is then kept only where the shape is opaque.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        Matrix fit = new Matrix();
        fit.setRectToRect(new RectF(0, 0, maskShape.getWidth(), maskShape.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(maskShape, fit, shapePaint);
        canvas.saveLayer(0, 0, getWidth(), getHeight(), pictureLayerPaint);
        super.onDraw(canvas);
        canvas.restoreToCount(layer);
    }
}
