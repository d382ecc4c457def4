/*
 * Draws a sample stroke so a brush width can be seen before use. setPaintSize changes only the
 * paint's width, while buildWave recomputes the path from the view's current size, so it must run
 * after layout and again whenever the size changes.
 */
package com.landavo.photoeditor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The brush size dialog's sample: a wave drawn at the chosen width.
 */
public class PreviewDrawingView extends View {
    public final Path wavePath = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float paintSize;

    public PreviewDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPaintSize(float paintSize) {
        this.paintSize = paintSize;
        paint.setStrokeWidth(paintSize);
        invalidate();
    }

    /** One period of a sine across the view's width, a quarter of its height high. */
    public void buildWave() {
        wavePath.reset();
        int width = getWidth();
        float middle = getHeight() / 2f, height = getHeight() / 4f;
        for (int x = 0; x <= width; x += 4) {
            // Screen y grows downward, so the first half of the wave lies above the middle: with
            // height 200 and width 400, x = 100 gives sin(pi/2) = 1 and y = 100 - 50 = 50.
            float y = middle - height * (float) Math.sin(2 * Math.PI * x / width);
            if (x == 0) wavePath.moveTo(x, y);
            else wavePath.lineTo(x, y);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(wavePath, paint);
    }
}
