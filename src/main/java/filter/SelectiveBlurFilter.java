/*
 * Blends each pixel with the same pixel of a blurred copy, by how far the pixel lies outside a
 * circle or a line band. setBlurredBitmap supplies the copy, and the constructors and setters fix
 * the shape, radius and blurSize. apply does the per-pixel blend; without a copy it returns src
 * untouched.
 */
package filter;

import android.graphics.Bitmap;

/**
 * Selective focus: keeps the image sharp inside a circle (type 0) or a band along a line (type 1)
 * and fades into its blurred copy over blurSize pixels beyond it. Coordinates count up from the
 * bottom (see FilterLayer.apply).
 */
public class SelectiveBlurFilter extends FilterLayer {
    /** The location setFloatVec3 takes for the line. */
    public final int lineLocation = 1;
    public final int type;
    /** Circle: the centre {x, y}; line: {a, b, c} of a*x + b*y + c = 0. */
    public float[] shapeParams;
    public float blurSize;
    private float radius;
    private Bitmap blurredBitmap;
    private Bitmap scaledBlur;

    public SelectiveBlurFilter(int type) {
        this.type = type;
        // These are zero-filled arrays of the size each shape needs: a circle centred at (0, 0),
        // or a line whose three terms are all 0.
        shapeParams = type == 0 ? new float[2] : new float[3];
    }

    public SelectiveBlurFilter(float[] shape, float radius, float blurSize, int type) {
        this.type = type;
        // The array is kept, not copied, so later writes to it by the caller move the shape.
        this.shapeParams = shape;
        this.radius = radius;
        this.blurSize = blurSize;
    }

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    public void setCenterPoint(float[] center) {
        shapeParams = center;
    }

    public void setFloatVec3(int location, float[] value) {
        // Any other location is ignored.
        if (location == lineLocation) shapeParams = value;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** The blurred copy of the whole image, any size: it is stretched over the image it blends with. */
    public void setBlurredBitmap(Bitmap blurredBitmap) {
        this.blurredBitmap = blurredBitmap;
        scaledBlur = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (disposable) setBlurredBitmap(null);
    }

    @Override
    public Bitmap apply(Bitmap src, float originX, float originY) {
        if (blurredBitmap == null) return src;
        int w = src.getWidth(), h = src.getHeight();
        // The stretched copy is made once and reused until the image size changes or a new copy is
        // set.
        if (scaledBlur == null || scaledBlur.getWidth() != w || scaledBlur.getHeight() != h) {
            scaledBlur = Bitmap.createScaledBitmap(blurredBitmap, w, h, true);
        }
        int[] sharp = new int[w * h];
        int[] blurred = new int[w * h];
        src.getPixels(sharp, 0, w, 0, 0, w, h);
        scaledBlur.getPixels(blurred, 0, w, 0, 0, w, h);
        // Dividing by the length of (a, b) turns |a*x + b*y + c| into the true distance, so the
        // line terms need not be normalised.
        float norm = type == 0 ? 1 : (float) Math.hypot(shapeParams[0], shapeParams[1]);
        for (int y = 0; y < h; y++) {
            // Pixel centres are counted from the bottom: with h = 100 and originY = 0, the top row
            // y = 0 sits at 99.5 and the bottom row at 0.5.
            float fy = originY + h - y - 0.5f;
            for (int x = 0; x < w; x++) {
                float fx = originX + x + 0.5f;
                float distance = type == 0
                        ? (float) Math.hypot(fx - shapeParams[0], fy - shapeParams[1])
                        : Math.abs(shapeParams[0] * fx + shapeParams[1] * fy + shapeParams[2]) / norm;
                // Inside radius, t is 0 and the pixel stays sharp. With radius 50 and blurSize 20,
                // distance 60 gives t = 0.5, and blur is full from 70 on. A blurSize under 1
                // counts as 1.
                float t = Math.max(0, Math.min(1, (distance - radius) / Math.max(blurSize, 1)));
                int i = y * w + x;
                if (t > 0) sharp[i] = mix(sharp[i], blurred[i], t);
            }
        }
        return Bitmap.createBitmap(sharp, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int mix(int a, int b, float t) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = (a >>> shift) & 0xFF, cb = (b >>> shift) & 0xFF;
            // Each of the four bytes, alpha included, moves from a toward b by t: 100 and 200 at t
            // = 0.25 give 125.
            result |= Math.round(ca + (cb - ca) * t) << shift;
        }
        return result;
    }
}
