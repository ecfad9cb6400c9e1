/*
 * Keeps finger strokes in an offscreen bitmap the size of the view and paints that bitmap in
 * onDraw. Each touch event draws a segment from the previous point in the current colour and
 * width, or clears pixels in eraser mode. getPaintBit exposes the layer.
 */
package image.beauty.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The drawing layer over a picture: finger strokes in the chosen colour and width, or an eraser,
 * drawn into paintBit, a transparent bitmap of the view's size.
 */
public class GraffitiView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap paintBit;
    private Canvas paintCanvas;
    private int color = Color.RED;
    private float graffitiWidth = 10f;
    private float eraserWidth = 30f;
    private boolean eraser;
    private boolean drawn;
    private float lastX;
    private float lastY;

    public GraffitiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size makes a new blank layer, so earlier strokes are dropped. A zero size keeps
        // the old layer and canvas.
        if (w > 0 && h > 0) {
            paintBit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            paintCanvas = new Canvas(paintBit);
            drawn = false;
        }
    }

    public Bitmap getPaintBit() {
        return paintBit;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getGraffitiWidth() {
        return graffitiWidth;
    }

    public void setGraffitiWidth(float graffitiWidth) {
        this.graffitiWidth = graffitiWidth;
    }

    public float getEraserWidth() {
        return eraserWidth;
    }

    public void setEraserWidth(float eraserWidth) {
        this.eraserWidth = eraserWidth;
    }

    public boolean isEraser() {
        return eraser;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    /** True once a stroke has been drawn since the layer was made or cleared. */
    public boolean hasDrawn() {
        return drawn;
    }

    /** Wipes every stroke. */
    public void clear() {
        // Before the first layout there is no layer to wipe, but the flag is still reset.
        if (paintBit != null) {
            paintBit.eraseColor(Color.TRANSPARENT);
        }
        drawn = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paintBit != null) {
            canvas.drawBitmap(paintBit, 0, 0, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until the view first has a non-zero size there is no canvas, and returning false
        // declines the gesture.
        if (paintCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // A new touch starts at its own point, so the first event draws a dot rather than a line
        // from the previous stroke's end.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        // CLEAR makes every touched pixel transparent whatever the colour, uncovering what lies
        // beneath the view.
        paint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        paint.setColor(color);
        paint.setStrokeWidth(eraser ? eraserWidth : graffitiWidth);
        // An unmoved point, such as the ACTION_DOWN itself, becomes a dot with the round cap.
        // Otherwise a segment joins the last point to this one.
        if (x == lastX && y == lastY) {
            paintCanvas.drawPoint(x, y, paint);
        } else {
            paintCanvas.drawLine(lastX, lastY, x, y, paint);
        }
        lastX = x;
        lastY = y;
        drawn = true;
        invalidate();
        return true;
    }
}
