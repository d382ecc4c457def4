/*
 * Decodes images from several kinds of address with a size cap, and builds new bitmaps by padding,
 * trimming, masking and blurring. The pixel work reads each source into an int array of ARGB
 * values, changes it there, and builds a fresh ARGB_8888 bitmap from the result. Decoding takes
 * two passes over the source: one reads the bounds to choose a sample size, the other reads the
 * pixels.
 */
package photoeditor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Bitmap helpers of the photo editor. They work on the pixels, so each returns a new bitmap and
 * leaves its arguments as they are.
 */
public class BitmapUtils {
    /** Longest side an image is decoded at: larger ones are subsampled by powers of two. */
    public static final int MAX_SIZE = 2048;

    /** Lets the media store (and so the gallery) see a newly written file. */
    public static void refreshGallery(String path, Context context) {
        // There are no mime types and no completion callback: the scan runs on its own and this
        // method returns at once.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Decodes "drawable://<id or name>", "assets://<path>", a file:// or content:// address or a
     * file path; null when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        if (path.startsWith("drawable://")) {
            // Resources skip the MAX_SIZE subsampling.
            return BitmapFactory.decodeResource(context.getResources(), drawableId(context, path));
        }
        return loadBitmap(context, path, MAX_SIZE);
    }

    /** Decodes an image at most maxSize pixels on its longer side (by powers of two); null on failure. */
    public static Bitmap loadBitmap(Context context, String path, int maxSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds pass fills only outWidth and outHeight. The stream is closed and opened
            // again for the pixels, since it cannot be rewound.
            decode(context, path, options);
            options.inSampleSize = 1;
            // Doubles the sample size while the longer side still exceeds maxSize: 5000 x 3000
            // with maxSize 2048 goes 5000, 2500, then 1250 at sample size 4.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return decode(context, path, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static Bitmap decode(Context context, String path, BitmapFactory.Options options) throws IOException {
        // try-with-resources closes the stream after each pass, also when decoding throws.
        try (InputStream in = open(context, path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** Opens "assets://<path>", a file:// or content:// address or a file path. */
    public static InputStream open(Context context, String path) throws IOException {
        if (path.startsWith("assets://")) return context.getAssets().open(path.substring("assets://".length()));
        if (path.startsWith("file://")) return new FileInputStream(Uri.parse(path).getPath());
        if (path.contains("://")) return context.getContentResolver().openInputStream(Uri.parse(path));
        return new FileInputStream(path);
    }

    /** The resource id of "drawable://2131230990" or "drawable://photo_editor_filter". */
    public static int drawableId(Context context, String path) {
        String name = path.substring("drawable://".length());
        // A name that is not all digits is looked up as a drawable of this app; getIdentifier
        // returns 0 when none exists.
        return TextUtils.isDigitsOnly(name) ? Integer.parseInt(name)
                : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** src centred on a transparent bitmap of the given width/height ratio, as large as src needs. */
    public static Bitmap scaleToRatio(Bitmap src, float ratio) {
        int w = src.getWidth(), h = src.getHeight();
        // Grows only the side that is too short for the ratio: 100 x 50 at ratio 1 gives width 100
        // and height 100.
        int width = Math.max(w, Math.round(h * ratio));
        int height = Math.max(h, Math.round(width / ratio));
        int[] pixels = new int[width * height];
        // The offset places src in the middle. In that example (100 - 50) / 2 rows of 100 give
        // 2500, the start of row 25. Untouched entries stay 0, which is fully transparent.
        src.getPixels(pixels, (height - h) / 2 * width + (width - w) / 2, width, 0, 0, w, h);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** The smallest part of src that holds all its visible pixels; null when none is visible. */
    public static Bitmap trimTransparent(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // Starts with an inverted box so that any visible pixel sets all four bounds. If right is
        // still -1 after the scan, no visible pixel was found.
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Any alpha above 0 counts as visible, even a nearly transparent pixel.
                if (pixels[y * w + x] >>> 24 != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) return null;
        // The bounds are inclusive, hence the +1 on both sides.
        return Bitmap.createBitmap(src, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * image moved by matrix onto a bitmap of mask's size, kept where mask is opaque (its alpha
     * scales the image's).
     */
    public static Bitmap blendBitmaps(Bitmap image, Bitmap mask, Matrix matrix) {
        int w = mask.getWidth(), h = mask.getHeight();
        int iw = image.getWidth(), ih = image.getHeight();
        int[] out = new int[w * h];
        int[] source = new int[iw * ih];
        // out starts as the mask's pixels, so each one's alpha is at hand before it is overwritten
        // with the result.
        mask.getPixels(out, 0, w, 0, 0, w, h);
        image.getPixels(source, 0, iw, 0, 0, iw, ih);
        Matrix inverse = new Matrix();
        // Pixels are pulled from the image through the inverse, one per output pixel, so every
        // output pixel gets a value. If matrix cannot be inverted, inverse stays the identity.
        matrix.invert(inverse);
        float[] m = new float[9];
        inverse.getValues(m);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Maps the centre of the output pixel into image space and floors it to the image
                // pixel holding it: nearest neighbour, with no smoothing.
                int sx = (int) Math.floor(m[Matrix.MSCALE_X] * (x + 0.5f) + m[Matrix.MSKEW_X] * (y + 0.5f) + m[Matrix.MTRANS_X]);
                int sy = (int) Math.floor(m[Matrix.MSKEW_Y] * (x + 0.5f) + m[Matrix.MSCALE_Y] * (y + 0.5f) + m[Matrix.MTRANS_Y]);
                int i = y * w + x;
                int alpha = out[i] >>> 24;
                // Points that fall off the image, and pixels where the mask is transparent, become
                // fully transparent.
                if (sx < 0 || sy < 0 || sx >= iw || sy >= ih || alpha == 0) {
                    out[i] = 0;
                } else {
                    int pixel = source[sy * iw + sx];
                    // The alpha is the product of both: image alpha 255 under mask alpha 128 gives
                    // 128. The colour comes from the image; the mask's colour is dropped.
                    out[i] = ((pixel >>> 24) * alpha / 255) << 24 | (pixel & 0xFFFFFF);
                }
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * A blurred copy of src (a box blur run three times, close to a Gaussian of that radius in
     * src's pixels), made on a copy at most 256 pixels wide or high: draw it stretched over src.
     */
    public static Bitmap blur(Bitmap src, float radius) {
        // Blurring a copy at most 256 px on a side keeps the cost bounded: a 1024 x 512 image at
        // radius 20 gets scale 0.25, a 256 x 128 copy and r 5.
        float scale = Math.min(1f, 256f / Math.max(src.getWidth(), src.getHeight()));
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        // r is at least 1 so every pass blurs. It shrinks with the copy so the result looks the
        // same once stretched back.
        int r = Math.max(1, Math.round(radius * scale));
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            // Each round blurs the rows (neighbours 1 apart, rows w apart), then the columns
            // (neighbours w apart, columns 1 apart). Three rounds bring the box blur close to a
            // Gaussian.
            pixels = boxBlur(pixels, w, h, r, 1, w);
            pixels = boxBlur(pixels, h, w, r, w, 1);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * One box blur pass along lines of the given length: step is the distance between neighbours
     * of a line, lineStep between the starts of two lines. Edges repeat the outermost pixel.
     */
    private static int[] boxBlur(int[] in, int length, int lines, int r, int step, int lineStep) {
        int[] out = new int[in.length];
        int[] sum = new int[4];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            Arrays.fill(sum, 0);
            // Preloads the window covering -r-1..r-1, one step before i = 0. The first add and
            // remove then leave it covering -r..r. With r 1 it starts as in[0] three times, then
            // gains in[1] and loses one in[0].
            for (int i = -r - 1; i < r; i++) add(sum, in[base + clamp(i, length) * step], 1);
            for (int i = 0; i < length; i++) {
                add(sum, in[base + clamp(i + r, length) * step], 1);
                add(sum, in[base + clamp(i - r - 1, length) * step], -1);
                // Each window holds 2r + 1 pixels, with clamped indices counting the edge pixels
                // again. Integer division truncates each channel.
                int n = 2 * r + 1;
                // Channels are repacked in the ARGB order that add read them in.
                out[base + i * step] = sum[0] / n << 24 | sum[1] / n << 16 | sum[2] / n << 8 | sum[3] / n;
            }
        }
        return out;
    }

    private static int clamp(int i, int length) {
        // Indices past either end fall on the first or last pixel of the line.
        return Math.max(0, Math.min(length - 1, i));
    }

    private static void add(int[] sum, int color, int sign) {
        // The unsigned shift keeps a high alpha from coming out negative. sign is 1 to add a pixel
        // to the window and -1 to drop one.
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * ((color >> 16) & 0xFF);
        sum[2] += sign * ((color >> 8) & 0xFF);
        sum[3] += sign * (color & 0xFF);
    }
}
