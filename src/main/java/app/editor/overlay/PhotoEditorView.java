/*
 * Draws one template slot: the bitmap read from photoItem.imagePath, scaled by fill to cover the
 * view and centred, or, when there is none, a translucent grey fill unless the parent
 * OverlayController is exporting. The bitmap is read in the constructor and again only by
 * reloadImage, so changing imagePath alone leaves the old picture on screen.
 */
package app.editor.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import photoeditor.util.BitmapUtils;

/**
 * One image slot of a template: shows photoItem's image, scaled to fill the slot and centred.
 */
public class PhotoEditorView extends View {
    public final OverlayItem photoItem;
    public Bitmap image;
    /**
     * Bitmap filtering smooths the image when the matrix scales it.
     */
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public PhotoEditorView(Context context, OverlayItem photoItem) {
        super(context);
        this.photoItem = photoItem;
        reloadImage();
    }

    public OverlayItem getPhotoItem() {
        return photoItem;
    }

    public Bitmap getImage() {
        return image;
    }

    /** Reads photoItem.imagePath again; no path, or one that cannot be read, leaves no image. */
    public void reloadImage() {
        String path = photoItem.imagePath;
        // The check keeps an empty path from reaching BitmapUtils.loadBitmap.
        image = path == null || path.length() == 0 ? null : BitmapUtils.loadBitmap(getContext(), path, BitmapUtils.MAX_SIZE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            canvas.drawBitmap(image, fill(image, getWidth(), getHeight()), paint);
        } else if (!(getParent() instanceof OverlayController && ((OverlayController) getParent()).exporting)) {
            // An empty slot shows as a grey placeholder on screen and stays empty in the saved image.
            canvas.drawColor(Color.argb(96, 128, 128, 128));
        }
    }

    /** The matrix that scales an image to cover width x height, centred. */
    public static Matrix fill(Bitmap image, int width, int height) {
        // Taking the larger ratio covers the slot and crops the overflow: a 400x200 image in
        // 300x300 scales by max(0.75, 1.5) = 1.5 to 600x300 and shifts by (300-600)/2 = -150,
        // cutting 150 px from each side.
        float scale = Math.max(width / (float) image.getWidth(), height / (float) image.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - image.getWidth() * scale) / 2, (height - image.getHeight() * scale) / 2);
        return matrix;
    }
}
