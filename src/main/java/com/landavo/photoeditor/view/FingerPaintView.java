/*
 * Records finger strokes as lists of points and redraws all of them on every frame. A touch down
 * starts a FingerPath that copies the current colour, size and effect, and moves extend the newest
 * one. onDraw rebuilds drawPath from each path's points and sets drawPaint up for that path before
 * drawing it. drawPaint therefore carries per-stroke state during onDraw and is put back to the
 * current effect afterwards, so drawing with it between frames uses the effect chosen last.
 * FingerPath is Parcelable so the stroke list can be written to a Parcel and read back.
 */
package com.landavo.photoeditor.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import java.util.ArrayList;

/**
 * The draw tool's canvas over the image: each finger stroke is kept as a FingerPath with the
 * colour, width and effect it was drawn with. Effects: 0 normal, 1 blur, 2 emboss, 3 SRC_ATOP
 * (half-transparent, only over earlier strokes), 4 eraser (clears earlier strokes).
 */
public class FingerPaintView extends View {
    public ArrayList<FingerPath> fingerPathList = new ArrayList<>();
    /**
     * Where the last touch event of any kind landed; the values stay after the stroke ends.
     */
    public float touchX, touchY;
    public float paintSize;
    public int color = Color.WHITE;
    public int effect;
    /** Path and paint each stroke is drawn with, set up for it in turn (DrawAction draws with them too). */
    public final Path drawPath = new Path();
    public final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    public FingerPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Erasing and SRC_ATOP act on the strokes alone, in a layer of their own.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // getDimension returns the resource already converted to pixels for this screen, so
        // paintSize is in pixels from the start.
        paintSize = getResources().getDimension(R.dimen.photo_editor_min_finger_width);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPaintColor(int color) {
        this.color = color;
    }

    public void setPaintSize(float paintSize) {
        this.paintSize = paintSize;
    }

    public int getEffect() {
        return effect;
    }

    /** The effect of the strokes to come; also sets drawPaint up for it. */
    public void setPaintEffect(int effect) {
        this.effect = effect;
        // Each call starts from a plain paint so no effect carries over: switching from blur (1)
        // to eraser (4) leaves no mask filter behind.
        drawPaint.setMaskFilter(null);
        drawPaint.setXfermode(null);
        drawPaint.setAlpha(0xFF);
        if (effect == 1) {
            drawPaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));
        } else if (effect == 2) {
            drawPaint.setMaskFilter(new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f));
        } else if (effect == 3) {
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            drawPaint.setAlpha(0x80);
        } else if (effect == 4) {
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Remember the effect for new strokes, because the loop switches drawPaint to each
        // stroke's own effect; the call after the loop restores it.
        int current = effect;
        for (FingerPath path : fingerPathList) {
            drawPath.reset();
            for (int i = 0; i < path.points.size(); i++) {
                PointF point = path.points.get(i);
                if (i == 0) drawPath.moveTo(point.x, point.y);
                else drawPath.lineTo(point.x, point.y);
            }
            // The colour goes in before setPaintEffect because that call sets the alpha, 0x80 for
            // effect 3 and 0xFF for every other effect, so the alpha of path.color itself is never
            // used.
            drawPaint.setColor(path.color);
            drawPaint.setStrokeWidth(path.strokeWidth);
            setPaintEffect(path.effect);
            canvas.drawPath(drawPath, drawPaint);
        }
        setPaintEffect(current);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // Only the first pointer's coordinates are read; a second finger is a pointer-down action
        // and starts no stroke of its own.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The stroke copies colour, size and effect now, so later setter calls change only
            // strokes still to come.
            FingerPath path = new FingerPath();
            path.color = color;
            path.strokeWidth = paintSize;
            path.effect = effect;
            path.points.add(new PointF(x, y));
            fingerPathList.add(path);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !fingerPathList.isEmpty()) {
            fingerPathList.get(fingerPathList.size() - 1).points.add(new PointF(x, y));
        }
        touchX = x;
        touchY = y;
        invalidate();
        // Returning true claims the gesture, so the view keeps receiving the move and up events
        // that follow the down.
        return true;
    }

    /** One stroke: its points in view coordinates and what it was drawn with. */
    public static class FingerPath implements Parcelable {
        public ArrayList<PointF> points = new ArrayList<>();
        public int color;
        public float strokeWidth;
        public int effect;

        public FingerPath() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // CREATOR reads the fields back in this same order; the two must change together.
            dest.writeTypedList(points);
            dest.writeInt(color);
            dest.writeFloat(strokeWidth);
            dest.writeInt(effect);
        }

        public static final Creator<FingerPath> CREATOR = new Creator<FingerPath>() {
            @Override
            public FingerPath createFromParcel(Parcel in) {
                FingerPath path = new FingerPath();
                in.readTypedList(path.points, PointF.CREATOR);
                path.color = in.readInt();
                path.strokeWidth = in.readFloat();
                path.effect = in.readInt();
                return path;
            }

            @Override
            public FingerPath[] newArray(int size) {
                return new FingerPath[size];
            }
        };
    }
}
