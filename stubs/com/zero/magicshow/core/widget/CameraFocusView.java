/*
 * Stand-in for the camera library's focus marker (com.zero.magicshow, not served; see README): a
 * ring drawn where the preview was touched, green once focused, then hidden.
 */
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CameraFocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float focusX;
    private float focusY;
    private boolean focusing;
    private final Runnable hide = () -> {
        focusing = false;
        invalidate();
    };

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Shows the ring at the touched point. */
    public void startFocus(float x, float y) {
        removeCallbacks(hide);
        focusX = x;
        focusY = y;
        focusing = true;
        paint.setColor(Color.WHITE);
        invalidate();
    }

    /** Marks the focus as done and hides the ring a moment later. */
    public void focusSuccess() {
        paint.setColor(Color.GREEN);
        invalidate();
        postDelayed(hide, 800);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusing) {
            canvas.drawCircle(focusX, focusY, 30 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
