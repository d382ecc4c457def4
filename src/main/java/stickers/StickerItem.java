/*
 * Bitmap sticker: its size is the bitmap's size and it draws the bitmap at the origin, leaving
 * centre, rotation and scale to StickerLayer.draw.
 */
package stickers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An image sticker.
 */
public class StickerItem extends StickerLayer {
    public Bitmap bitmap;
    /**
     * Filtering smooths the bitmap when the layer scales or rotates it.
     */
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public StickerItem(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void drawContent(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
