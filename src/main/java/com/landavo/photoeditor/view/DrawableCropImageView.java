/*
 * Keeps a private copy of the image, draws it fitted into the view with the outline over it, and
 * turns one finger's touches into pointList. Down clears the points. Every event adds a point and
 * moves the magnifier away from the finger. Up or cancel closes the path, sets endDrawing and
 * turns fingerDrawingMode off. Listeners hear when drawing starts and finishes. saveState writes
 * the outline and magnifier fields to a bundle under keys prefixed with KEY.
 */
package com.landavo.photoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The crop tool's freehand outline: shows the image fitted and centred, records the finger's path
 * in view coordinates (pointList) and, while drawing, a magnifier ("camera") of the part under the
 * finger. One outline at a time: after the finger lifts (endDrawing) it takes no new one until
 * pointList is cleared and endDrawing reset.
 */
public class DrawableCropImageView extends View {
    private static final String KEY = "com.landavo.photoeditor.view.DrawableCropImageView.";

    public interface OnDrawMaskListener {
        void onStartDrawing();

        void onFinishDrawing();
    }

    /** The image the outline is drawn on (the view's own copy). */
    public Bitmap bitmap;
    public ArrayList<PointF> pointList = new ArrayList<>();
    /** The places the magnifier may take: the top left corner, or the top right one while the finger is near the first. */
    public ArrayList<PointF> cameraPointList = new ArrayList<>();
    /**
     * offsetRadius is the gap around the magnifier (10 dp) and circleRadius its radius (50 dp).
     */
    public int offsetRadius;
    public int circleRadius;
    /**
     * Centre of the magnifier, set from cameraPointList on each touch.
     */
    public int cameraX;
    public int cameraY;
    /**
     * While false, touches pass through to the views below.
     */
    public boolean fingerDrawingMode = true;
    public boolean endDrawing;
    /**
     * True only between down and up, the only time the magnifier is drawn.
     */
    private boolean touching;
    private OnDrawMaskListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public DrawableCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        offsetRadius = Math.round(10 * density);
        circleRadius = Math.round(50 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setPathEffect(new DashPathEffect(new float[]{8 * density, 4 * density}, 0));
    }

    public void setOnDrawMaskListener(OnDrawMaskListener listener) {
        this.listener = listener;
    }

    public void setFingerDrawingMode(boolean fingerDrawingMode) {
        this.fingerDrawingMode = fingerDrawingMode;
    }

    public void setBitmap(Bitmap bitmap) {
        // An immutable ARGB_8888 copy.
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        invalidate();
    }

    /** Where the image shows in the view. */
    private RectF imageRect() {
        // Example: view 1080x1200 and bitmap 2000x1000 give scale 0.54, so 1080x540 with its top
        // at 330.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The inset keeps the circle and its gap inside the view: at density 3 it is 30 + 150 =
        // 180 px from the edges.
        int inset = offsetRadius + circleRadius;
        cameraPointList = new ArrayList<>();
        cameraPointList.add(new PointF(inset, inset));
        cameraPointList.add(new PointF(w - inset, inset));
        cameraX = inset;
        cameraY = inset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        RectF rect = imageRect();
        canvas.drawBitmap(bitmap, null, rect, bitmapPaint);
        Path path = outline();
        canvas.drawPath(path, linePaint);
        if (touching && !pointList.isEmpty()) {
            // The magnifier: twice the size around the finger, in a circle at (cameraX, cameraY).
            PointF finger = pointList.get(pointList.size() - 1);
            Path circle = new Path();
            circle.addCircle(cameraX, cameraY, circleRadius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(circle);
            canvas.drawColor(Color.BLACK);
            // Read in reverse: a point moves by -finger, is doubled, then moves to the circle
            // centre, so the finger's spot shows at the centre at twice the size.
            canvas.translate(cameraX, cameraY);
            canvas.scale(2, 2);
            canvas.translate(-finger.x, -finger.y);
            canvas.drawBitmap(bitmap, null, rect, bitmapPaint);
            canvas.drawPath(path, linePaint);
            canvas.restore();
            canvas.drawCircle(cameraX, cameraY, circleRadius, linePaint);
        }
    }

    private Path outline() {
        Path path = new Path();
        for (int i = 0; i < pointList.size(); i++) {
            if (i == 0) path.moveTo(pointList.get(i).x, pointList.get(i).y);
            else path.lineTo(pointList.get(i).x, pointList.get(i).y);
        }
        // Closed only once drawing has ended, joining the last point back to the first.
        if (endDrawing) path.close();
        return path;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After an outline ends, both endDrawing and fingerDrawingMode must be reset before a new
        // one can start.
        if (!fingerDrawingMode || endDrawing) return false;
        PointF point = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clears the old points before the down point is added below.
                pointList.clear();
                touching = true;
                if (listener != null) listener.onStartDrawing();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                endDrawing = true;
                fingerDrawingMode = false;
                if (listener != null) listener.onFinishDrawing();
                break;
            default:
                break;
        }
        // Every event adds a point, the down and up points included.
        pointList.add(point);
        // The magnifier moves to the other corner while the finger is near it.
        PointF camera = cameraPointList.get(0);
        // Example at density 1: within 110 px of the top-left centre (60, 60), the magnifier moves
        // to the top-right corner.
        if (Math.hypot(point.x - camera.x, point.y - camera.y) < 2 * circleRadius + offsetRadius) {
            camera = cameraPointList.get(1);
        }
        cameraX = Math.round(camera.x);
        cameraY = Math.round(camera.y);
        invalidate();
        return true;
    }

    /** Keeps the outline in the bundle; a view that has shown no image leaves the bundle as it is. */
    public void saveState(Bundle bundle) {
        if (bitmap == null) return;
        bundle.putInt(KEY + "mOffsetRadius", offsetRadius);
        bundle.putInt(KEY + "mCircleRadius", circleRadius);
        bundle.putInt(KEY + "mCameraY", cameraY);
        bundle.putInt(KEY + "mCameraX", cameraX);
        // PointF is Parcelable, so the points go in as a list.
        bundle.putParcelableArrayList(KEY + "mPointList", pointList);
        bundle.putParcelableArrayList(KEY + "mCameraPointList", cameraPointList);
        bundle.putBoolean(KEY + "mFingerDrawingMode", fingerDrawingMode);
        bundle.putBoolean(KEY + "mEndDrawing", endDrawing);
    }
}
