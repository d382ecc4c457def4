/*
 * Base of stickers: draw maps the content's own box onto the canvas by centre, rotation and scale,
 * and contains undoes that mapping to hit-test a point.
 */
package stickers;

import android.graphics.Canvas;

/**
 * Something drawn on the sticker layer: placed by its centre, scale and rotation (degrees).
 */
public abstract class StickerLayer {
    public float centerX, centerY;
    public float scale = 1f;
    public float rotation = 0f;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content unscaled, from (0, 0) to (getWidth(), getHeight()). */
    public abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(centerX, centerY);
        canvas.rotate(rotation);
        canvas.scale(scale, scale);
        // Applied last, so the content's middle lands on the centre and rotation and scale pivot
        // around it.
        canvas.translate(-getWidth() / 2f, -getHeight() / 2f);
        drawContent(canvas);
        canvas.restore();
    }

    /** Whether the point (in the layer's coordinates) falls on this item. */
    public boolean contains(float x, float y) {
        // Rotates the offset back by the rotation and divides by scale; e.g. width 100, scale 2
        // and no rotation accept dx up to 100.
        double angle = Math.toRadians(-rotation);
        float dx = x - centerX, dy = y - centerY;
        double rx = (dx * Math.cos(angle) - dy * Math.sin(angle)) / scale;
        double ry = (dx * Math.sin(angle) + dy * Math.cos(angle)) / scale;
        return Math.abs(rx) <= getWidth() / 2f && Math.abs(ry) <= getHeight() / 2f;
    }
}
