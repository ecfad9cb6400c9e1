/*
 * Draws a red filled bar from the left edge whose width is the given share of the view's width.
 * onSizeChanged caches the size that onDraw reads, and setProgress triggers the redraw.
 */
package lanvavan.notebook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义进度条
 */
public class ProgressView extends View {
    private Paint paint;
    private int width;
    private int height;
    /**
     * Held as given; onDraw reads it as a percentage of the width.
     */
    private int progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /***
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10.0F);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses integer math, with progress as a percentage: width 300 and progress 45 give
        // 300*45/100 = 135 pixels.
        canvas.drawRect(0.0F, 0.0F, width * progress / 100, height, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * There is no invalidate here, so a new color shows at the next redraw, such as after
     * setProgress.
     */
    public void setColor(int progressColor) {
        paint.setColor(progressColor);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
