/*
 * A view that paints the template background. The colour fills the whole view, then the image, if
 * any, is drawn over it through the matrix that PhotoEditorView.fill computes for the view's size.
 * Each setter redraws at once.
 */
package photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.editor.overlay.PhotoEditorView;

/**
 * The template's background: a colour, with an image over it when one is set.
 */
public class PhotoItemHolder extends View {
    public Bitmap image;
    public int color = Color.WHITE;
    /**
     * FILTER_BITMAP_FLAG smooths the image when that matrix scales it.
     */
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public PhotoItemHolder(Context context) {
        super(context);
    }

    public void setImage(Bitmap image) {
        this.image = image;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /** Removes the background image; the colour stays. */
    public void clear() {
        setImage(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour goes first, so transparent parts of the image show it, as does the whole view
        // when there is no image.
        canvas.drawColor(color);
        if (image != null) {
            canvas.drawBitmap(image, PhotoEditorView.fill(image, getWidth(), getHeight()), paint);
        }
    }
}
