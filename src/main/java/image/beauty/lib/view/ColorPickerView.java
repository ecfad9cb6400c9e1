/*
 * Draws a rounded bar filled with an evenly spaced gradient through colors, and a white ring thumb
 * at position, a 0-to-1 fraction of the bar's length. Each touch moves the thumb and, with a
 * listener set, reports the colour under it. getColor blends neighbouring colours with the
 * gradient's spacing, so the colour it reports matches what is drawn.
 */
package image.beauty.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour bar: a gradient through the given colours with a thumb; dragging the thumb
 * picks the colour under it.
 */
public class ColorPickerView extends View {

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private int[] colors = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    /** Thumb position along the bar, 0 to 1. */
    private float position = 0.5f;
    private OnColorPickerChangeListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setColors(int... colors) {
        this.colors = colors;
        invalidate();
    }

    /** The colour under the thumb. */
    public int getColor() {
        // With the seven default colours, position 0.6 gives scaled 3.6, index 3 and fraction 0.6,
        // which is 60% of the way from cyan to blue. At position 1 the index is capped at 5 with
        // fraction 1, which gives the last colour.
        float scaled = position * (colors.length - 1);
        int index = Math.min((int) scaled, colors.length - 2);
        float fraction = scaled - index;
        int from = colors[index];
        int to = colors[index + 1];
        return Color.argb(mix(Color.alpha(from), Color.alpha(to), fraction), mix(Color.red(from), Color.red(to), fraction),
                mix(Color.green(from), Color.green(to), fraction), mix(Color.blue(from), Color.blue(to), fraction));
    }

    private static int mix(int from, int to, float fraction) {
        return Math.round(from + (to - from) * fraction);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        // The bar is inset by half the height at each end so the thumb fits at either extreme, and
        // it fills the middle half of the height.
        barRect.set(radius, getHeight() / 4f, getWidth() - radius, getHeight() * 3 / 4f);
        barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(barRect, barRect.height() / 2, barRect.height() / 2, barPaint);
        float x = barRect.left + barRect.width() * position;
        thumbPaint.setStrokeWidth(radius / 4);
        canvas.drawCircle(x, radius, radius * 0.7f, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 2f;
        // Maps the touch x onto the bar's span and clamps it. With width 300 and height 40 the
        // radius is 20, so x 160 maps to 140 / 260 ≈ 0.54. The divisor's floor of 1 avoids a zero
        // or negative span.
        position = Math.max(0f, Math.min(1f, (event.getX() - radius) / Math.max(1f, getWidth() - 2 * radius)));
        invalidate();
        if (listener == null) {
            return true;
        }
        // Start is reported only on ACTION_DOWN and the colour on every event; stop comes on
        // ACTION_UP, after the final colour.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            listener.onStartTrackingTouch(this);
        }
        listener.onColorChanged(this, getColor());
        if (event.getAction() == MotionEvent.ACTION_UP) {
            listener.onStopTrackingTouch(this);
        }
        return true;
    }
}
