/*
 * Applies a 4 by 5 colour matrix to a bitmap in software, pixel by pixel, and tracks an
 * initialized flag through init and destroy. apply reads all pixels into an int array, computes
 * each output channel with channel, and returns a new ARGB_8888 bitmap, leaving src unchanged.
 */
package filter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/**
 * A filter drawn over the image: the editor previews it on the shown image and FilterProcessor
 * writes it into the full one. This base is a colour matrix, or no filter at all when the matrix
 * is null.
 */
public class FilterLayer {
    public final ColorMatrix colorMatrix;
    public boolean initialized;
    /** Whether destroy() may let go of what the filter holds; a filter on screen is kept. */
    public boolean disposable = true;

    public FilterLayer() {
        this(null);
    }

    public FilterLayer(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    public void init() {
        initialized = true;
    }

    public void destroy() {
        if (disposable) initialized = false;
    }

    /**
     * The filtered image (src itself when there is nothing to do). originX and originY place src's
     * lower left corner in the filter's coordinates, which count up from the bottom as in GL: the
     * editor's preview shows src centred in its view, the full image has them at 0.
     */
    public Bitmap apply(Bitmap src, float originX, float originY) {
        if (colorMatrix == null) return src;
        float[] m = colorMatrix.getArray();
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // The unsigned shift keeps alpha in 0-255 even when the pixel's top bit is set.
            int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF, a = c >>> 24;
            pixels[i] = channel(m, 3, r, g, b, a) << 24 | channel(m, 0, r, g, b, a) << 16
                    | channel(m, 1, r, g, b, a) << 8 | channel(m, 2, r, g, b, a);
        }
        return Bitmap.createBitmap(pixels, src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
    }

    private static int channel(float[] m, int row, int r, int g, int b, int a) {
        // Row 0 gives red, row 1 green, row 2 blue and row 3 alpha. The result is rounded and
        // clamped, so Bright on r = 240 gives 1.2 * 240 + 20 = 308, which is stored as 255.
        float v = m[row * 5] * r + m[row * 5 + 1] * g + m[row * 5 + 2] * b + m[row * 5 + 3] * a + m[row * 5 + 4];
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
