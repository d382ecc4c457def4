/*
 * Draws a crop rectangle over the image and lets the user move it or drag its corners, always kept
 * inside the view. A touch down picks what to drag (a corner, the whole area or nothing), each
 * move then changes cropArea through move or resize, and any other action ends the drag. Callers
 * read and write cropArea, ratio and paintMode through the setters, and carry them across
 * recreation with saveState and restoreState.
 */
package mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop tool's rectangle over the image: dragging inside moves it, dragging a corner resizes
 * it, keeping its width/height ratio when the ratio is above 0. Coordinates are the view's.
 */
public class CropMaskView extends View {
    /**
     * Prefix of the Bundle keys, so this view's entries do not collide with others in the same
     * bundle.
     */
    private static final String KEY = "com.landavo.photoeditor.view.CropImageView.";
    public RectF cropArea = new RectF();
    /** Width/height kept while resizing; 0 or less (the custom crop uses -2) for any. */
    public float ratio = -2f;
    /** Whether the outside of the area is shaded. */
    public boolean paintMode;
    private final Paint shade = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * How close a touch must be to grab a corner, and the smallest side of the area: 24 dp in
     * pixels (72 px at density 3). Corners are drawn as circles a third of that size.
     */
    private final float handle;
    /** The corner being dragged (0 top left, 1 top right, 2 bottom right, 3 bottom left), 4 moves, -1 none. */
    private int dragging = -1;
    /**
     * Pointer position of the previous event, so that move applies only the change since then.
     */
    private float lastX, lastY;

    public CropMaskView(Context context) {
        super(context);
        handle = 24 * getResources().getDisplayMetrics().density;
        shade.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setPaintMode(boolean paintMode) {
        this.paintMode = paintMode;
        invalidate();
    }

    public void setCropArea(RectF area) {
        // The area is copied so that later drags don't change the caller's rectangle; getCropArea
        // copies for the same reason.
        cropArea = new RectF(area);
        invalidate();
    }

    public RectF getCropArea() {
        return new RectF(cropArea);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /** Keeps the area in the bundle; a view that has no area yet leaves the bundle as it is. */
    public void saveState(Bundle bundle) {
        // With nothing saved, restoreState keeps whatever area the view already has.
        if (cropArea.isEmpty()) return;
        bundle.putParcelable(KEY + "mCropArea", cropArea);
        bundle.putFloat(KEY + "mRatio", ratio);
        bundle.putBoolean(KEY + "mPaintMode", paintMode);
    }

    public void restoreState(Bundle bundle) {
        RectF area = bundle.getParcelable(KEY + "mCropArea");
        // Values missing from the bundle fall back to the view's current ones.
        if (area != null) cropArea = area;
        ratio = bundle.getFloat(KEY + "mRatio", ratio);
        paintMode = bundle.getBoolean(KEY + "mPaintMode", paintMode);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Four bands shade the outside: full-width strips above and below, then left and right
        // pieces only between top and bottom, so no pixel is shaded twice.
        if (paintMode) {
            canvas.drawRect(0, 0, getWidth(), cropArea.top, shade);
            canvas.drawRect(0, cropArea.bottom, getWidth(), getHeight(), shade);
            canvas.drawRect(0, cropArea.top, cropArea.left, cropArea.bottom, shade);
            canvas.drawRect(cropArea.right, cropArea.top, getWidth(), cropArea.bottom, shade);
        }
        canvas.drawRect(cropArea, border);
        float[] corners = corners();
        for (int i = 0; i < 8; i += 2) canvas.drawCircle(corners[i], corners[i + 1], handle / 3, border);
    }

    private float[] corners() {
        return new float[]{cropArea.left, cropArea.top, cropArea.right, cropArea.top,
                cropArea.right, cropArea.bottom, cropArea.left, cropArea.bottom};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] corners = corners();
                // A touch inside the area starts a move. The corner check after it wins when a
                // corner is in reach, and a later corner wins over an earlier one when both are,
                // as on a small area.
                dragging = cropArea.contains(x, y) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(corners[2 * i] - x) < handle && Math.abs(corners[2 * i + 1] - y) < handle) dragging = i;
                }
                lastX = x;
                lastY = y;
                // Returning false for a touch that misses both lets the event go to the views
                // below, and this view then gets no moves of that gesture.
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                // move gets the step since the last event, while resize works from the absolute
                // pointer position.
                if (dragging == 4) move(x - lastX, y - lastY);
                else if (dragging >= 0) resize(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the drag.
                dragging = -1;
                return true;
        }
    }

    private void move(float dx, float dy) {
        // Clamps the step so the area stays inside the view: with left 10 and dx -30, dx becomes
        // -10 and the area stops at the edge.
        dx = Math.max(-cropArea.left, Math.min(getWidth() - cropArea.right, dx));
        dy = Math.max(-cropArea.top, Math.min(getHeight() - cropArea.bottom, dy));
        cropArea.offset(dx, dy);
    }

    /** Moves the dragged corner to (x, y) within the view; the opposite corner stays. */
    private void resize(float x, float y) {
        // Corners 0 and 3 are on the left and corners 0 and 1 are on top. The opposite corner is
        // the fixed point.
        boolean left = dragging == 0 || dragging == 3, top = dragging == 0 || dragging == 1;
        float fixedX = left ? cropArea.right : cropArea.left, fixedY = top ? cropArea.bottom : cropArea.top;
        // The side is the pointer's distance from the fixed corner. It is no more than the room
        // between that corner and the view edge in the drag direction, and no less than handle.
        float w = Math.max(handle, Math.min(Math.abs(x - fixedX), left ? fixedX : getWidth() - fixedX));
        float h = Math.max(handle, Math.min(Math.abs(y - fixedY), top ? fixedY : getHeight() - fixedY));
        if (ratio > 0) {
            float maxW = left ? fixedX : getWidth() - fixedX, maxH = top ? fixedY : getHeight() - fixedY;
            // The width follows whichever side asks for more, capped so that both sides fit. With
            // ratio 2, w 100, h 80, maxW 300 and maxH 200: max(100, 160) = 160, the cap is
            // min(300, 400) = 300, so w is 160 and h is 80.
            w = Math.min(Math.max(w, h * ratio), Math.min(maxW, maxH * ratio));
            h = w / ratio;
        }
        // The area is rebuilt from the fixed corner outwards in the dragged direction, so a
        // pointer that crosses past the fixed corner still leaves the area on the same side.
        cropArea.set(left ? fixedX - w : fixedX, top ? fixedY - h : fixedY, left ? fixedX : fixedX + w, top ? fixedY : fixedY + h);
    }
}
