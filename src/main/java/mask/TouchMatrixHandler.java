/*
 * Turns touch events into a pan or pinch-zoom of two matrices kept in step: matrix for drawing on
 * the view, and cropMatrix for the same change in padded-image pixels. Every pointer change
 * snapshots both through begin. Each move then rebuilds them from that snapshot plus the whole
 * change since then, so rounding error never builds up across events. The handler is Parcelable so
 * its matrices survive recreation.
 */
package mask;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

/**
 * Moves (one finger) and zooms (two fingers) an image shown through a matrix. matrix maps the
 * image onto the view; cropMatrix is the same gesture in the pixels of the image padded to the
 * view's shape, which are baseScale times the view's (what the crop shapes cut from).
 */
public class TouchMatrixHandler implements Parcelable {
    public boolean initialized;
    public final Matrix matrix = new Matrix();
    /** matrix and cropMatrix as they were when the gesture began. */
    public final Matrix savedMatrix = new Matrix();
    public final Matrix cropMatrix = new Matrix();
    /**
     * The cropMatrix snapshot taken in begin, paired with savedMatrix.
     */
    public final Matrix tempMatrix = new Matrix();
    /**
     * Ratio of padded-image pixels to view pixels; gesture points and steps are multiplied by it
     * for cropMatrix.
     */
    public float baseScale = 1f;
    private boolean zooming;
    /**
     * Pointer position at the start of a one-finger pan.
     */
    private final PointF start = new PointF();
    /**
     * Midpoint between the two fingers when the pinch began, which is the fixed point of the zoom.
     */
    private final PointF mid = new PointF();
    /**
     * Finger distance when the pinch began; the zoom factor is the current distance over this one.
     */
    private float oldDistance;

    public TouchMatrixHandler() {
    }

    public void handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                begin();
                start.set(event.getX(), event.getY());
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                begin();
                oldDistance = distance(event);
                mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                // Fingers 10 px apart or closer don't zoom, which keeps the factor away from a
                // division by a near-zero distance.
                zooming = oldDistance > 10f;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left keeps moving the image from where it is.
                begin();
                // The remaining finger is the other of the first two. Its position becomes the new
                // pan start, so the image doesn't jump.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                start.set(event.getX(left), event.getY(left));
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move starts over from the snapshot, so the translation or scale applied is
                // the total since begin, not a single step.
                matrix.set(savedMatrix);
                cropMatrix.set(tempMatrix);
                if (zooming && event.getPointerCount() > 1) {
                    // Fingers 100 px apart at the start and 150 px now give a factor of 1.5 about
                    // mid.
                    float factor = distance(event) / oldDistance;
                    matrix.postScale(factor, factor, mid.x, mid.y);
                    // With baseScale 2, a pinch about (50, 40) in the view scales cropMatrix about
                    // (100, 80), the same point in padded pixels.
                    cropMatrix.postScale(factor, factor, mid.x * baseScale, mid.y * baseScale);
                } else if (!zooming) {
                    float dx = event.getX() - start.x, dy = event.getY() - start.y;
                    matrix.postTranslate(dx, dy);
                    // Panning 10 px with baseScale 2 moves cropMatrix 20 px.
                    cropMatrix.postTranslate(dx * baseScale, dy * baseScale);
                }
                break;
            default:
                break;
        }
    }

    private void begin() {
        savedMatrix.set(matrix);
        tempMatrix.set(cropMatrix);
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads the fields back in this same order, so changing one side alone
        // corrupts restored state. zooming, start, mid and oldDistance are not written, so a
        // gesture in progress does not carry over.
        dest.writeInt(initialized ? 1 : 0);
        dest.writeFloat(baseScale);
        float[] values = new float[9];
        // Each matrix is written as its 9 values.
        for (Matrix m : new Matrix[]{matrix, savedMatrix, cropMatrix, tempMatrix}) {
            m.getValues(values);
            dest.writeFloatArray(values);
        }
    }

    public static final Creator<TouchMatrixHandler> CREATOR = new Creator<TouchMatrixHandler>() {
        @Override
        public TouchMatrixHandler createFromParcel(Parcel in) {
            TouchMatrixHandler handler = new TouchMatrixHandler();
            handler.initialized = in.readInt() != 0;
            handler.baseScale = in.readFloat();
            for (Matrix m : new Matrix[]{handler.matrix, handler.savedMatrix, handler.cropMatrix, handler.tempMatrix}) {
                m.setValues(in.createFloatArray());
            }
            return handler;
        }

        @Override
        public TouchMatrixHandler[] newArray(int size) {
            return new TouchMatrixHandler[size];
        }
    };
}
