/*
 * Draws and edits a focus area over an image. onTouchEvent turns one-finger drags into move and
 * two-finger gestures into move plus resize, which edit the shared circle or line fields, then
 * redraws and notifies the listener. onDraw strokes the circle or, for the band, two parallel
 * edges built by updateEdges. Callers set the image size, type and visibility, and read the circle
 * back with getCircle.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The focus tool's area over the image: a circle (focusType 0) or a band of half-width
 * linearFocusRadius along the line pointA-pointB (focusType 1). One finger moves it; two fingers
 * resize it (and turn the line). Coordinates are the view's, counted down from the top.
 */
public class FocusImageView extends View {
    public interface OnImageFocusListener {
        /** The area was moved or resized. */
        void onImageFocusChanged();
    }

    public float circleX, circleY, circleRadius;
    public PointF pointA = new PointF(), pointB = new PointF();
    /**
     * Nothing here sets maxLinearFocusRadius; at 0 the band edges have no length and resize holds
     * the half-width at the minimum.
     */
    public float linearFocusRadius, minLinearFocusRadius, maxLinearFocusRadius;
    /** The band's two edges, each through two points. */
    public PointF firstA = new PointF(), firstB = new PointF(), secondA = new PointF(), secondB = new PointF();
    public int focusType;
    public float focusStrokeWidth;
    public boolean displayFocus;
    /** 0 none, 1 moving, 2 resizing. */
    public int mode;
    /** The gesture's last point, its fingers' last midpoint, their first distance and last angle (degrees). */
    public PointF start = new PointF(), mid = new PointF();
    public float oldDist, d;
    /** The circle radius or band half-width as the two-finger gesture began. */
    public float newRof;
    /**
     * Bounds for the circle centre; before setImageSize both are 0, so any move pins the centre to
     * (0, 0).
     */
    private float imageWidth, imageHeight;
    private OnImageFocusListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FocusImageView(Context context) {
        super(context);
        // 2 dp in pixels; e.g. density 3 gives a 6 px stroke.
        focusStrokeWidth = 2 * getResources().getDisplayMetrics().density;
        // 10 dp floor used for both the band half-width and the circle radius when resizing.
        minLinearFocusRadius = 10 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    public void setOnImageFocusListener(OnImageFocusListener listener) {
        this.listener = listener;
    }

    /** The size of the area the focus moves in. */
    public void setImageSize(float width, float height) {
        imageWidth = width;
        imageHeight = height;
    }

    public float[] getCircle() {
        return new float[]{circleX, circleY, circleRadius};
    }

    public void setFocusType(int focusType) {
        this.focusType = focusType;
        invalidate();
    }

    public void setDisplayFocus(boolean displayFocus) {
        this.displayFocus = displayFocus;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Hiding only skips drawing; touches still move and resize the area.
        if (!displayFocus) return;
        paint.setStrokeWidth(focusStrokeWidth);
        if (focusType == 0) {
            canvas.drawCircle(circleX, circleY, circleRadius, paint);
            return;
        }
        updateEdges();
        canvas.drawLine(firstA.x, firstA.y, firstB.x, firstB.y, paint);
        canvas.drawLine(secondA.x, secondA.y, secondB.x, secondB.y, paint);
    }

    /** The band's edges: the line moved linearFocusRadius to each side, drawn past the view. */
    private void updateEdges() {
        float dx = pointB.x - pointA.x, dy = pointB.y - pointA.y;
        float length = (float) Math.hypot(dx, dy);
        float nx = -dy / length * linearFocusRadius, ny = dx / length * linearFocusRadius;
        // Each edge runs maxLinearFocusRadius both ways from the midpoint, so max 500 draws 1000
        // px lines; pointA and pointB must differ, as length is the divisor.
        float ex = dx / length * maxLinearFocusRadius, ey = dy / length * maxLinearFocusRadius;
        float cx = (pointA.x + pointB.x) / 2, cy = (pointA.y + pointB.y) / 2;
        // E.g. line (0,100)-(200,100), half-width 20, max 300: n = (0, 20), e = (300, 0), so the
        // first edge runs (-200,120) to (400,120).
        firstA.set(cx + nx - ex, cy + ny - ey);
        firstB.set(cx + nx + ex, cy + ny + ey);
        secondA.set(cx - nx - ex, cy - ny - ey);
        secondB.set(cx - nx + ex, cy - ny + ey);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                start.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = 2;
                oldDist = spacing(event);
                d = angle(event);
                // Scaling applies to this starting size with a factor from the starting distance,
                // so it never compounds across move events.
                newRof = focusType == 0 ? circleRadius : linearFocusRadius;
                mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    move(event.getX() - start.x, event.getY() - start.y);
                    start.set(event.getX(), event.getY());
                } else if (mode == 2 && event.getPointerCount() > 1 && oldDist > 0) {
                    float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
                    move(midX - mid.x, midY - mid.y);
                    mid.set(midX, midY);
                    // E.g. fingers 100 px apart that spread to 150 give factor 1.5, turning a 40
                    // px radius into 60.
                    resize(spacing(event) / oldDist, angle(event) - d);
                    // The angle baseline moves every event, so the turn adds up step by step.
                    d = angle(event);
                }
                break;
            // Up, cancel and a second finger lifting all end the gesture without redraw or
            // notification; a finger still down then moves nothing until a new down.
            default:
                mode = 0;
                return true;
        }
        invalidate();
        if (listener != null) listener.onImageFocusChanged();
        return true;
    }

    private void move(float dx, float dy) {
        if (focusType == 0) {
            // Only the centre is kept inside the image; the radius may reach past it.
            circleX = Math.max(0, Math.min(imageWidth, circleX + dx));
            circleY = Math.max(0, Math.min(imageHeight, circleY + dy));
        } else {
            pointA.offset(dx, dy);
            pointB.offset(dx, dy);
        }
    }

    private void resize(float factor, float degrees) {
        if (focusType == 0) {
            circleRadius = Math.max(minLinearFocusRadius, newRof * factor);
            return;
        }
        // Half-width kept in [min, max]; when max is below min, the result is min.
        linearFocusRadius = Math.max(minLinearFocusRadius, Math.min(maxLinearFocusRadius, newRof * factor));
        double turn = Math.toRadians(degrees);
        float cx = (pointA.x + pointB.x) / 2, cy = (pointA.y + pointB.y) / 2;
        // Both ends turn about their midpoint, keeping the line's length and centre; with y
        // pointing down, positive degrees turn clockwise on screen.
        for (PointF p : new PointF[]{pointA, pointB}) {
            float x = p.x - cx, y = p.y - cy;
            p.set(cx + (float) (x * Math.cos(turn) - y * Math.sin(turn)), cy + (float) (x * Math.sin(turn) + y * Math.cos(turn)));
        }
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
