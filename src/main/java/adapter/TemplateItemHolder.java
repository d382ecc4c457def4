/*
 * Each bind gives the preview a new SlotsDrawable and replaces the click listener, so a recycled
 * holder always draws and reports the template it was last bound to. SlotsDrawable paints its
 * whole bounds dark grey, then draws one light-grey rectangle for each slot in template.images,
 * reading each slot's bounds as fractions of the canvas.
 */
package adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import app.editor.overlay.OverlayItem;
import model.TemplateGroup;

/**
 * A template row: a preview of its slots; a tap hands the template to the listener.
 */
public class TemplateItemHolder extends RecyclerView.ViewHolder {

    public interface TemplateListener {
        void onTemplateSelected(TemplateGroup template);
    }

    public final ImageView preview;

    public TemplateItemHolder(View itemView) {
        super(itemView);
        preview = itemView.findViewById(R.id.ivTemplatePreview);
    }

    public void bind(TemplateGroup template, TemplateListener listener) {
        preview.setImageDrawable(new SlotsDrawable(template));
        // Replaces the previous listener, so a recycled row never reports an older template.
        itemView.setOnClickListener(v -> listener.onTemplateSelected(template));
    }

    /** The template's canvas with its slots drawn where the photos go. */
    public static final class SlotsDrawable extends Drawable {
        public final TemplateGroup template;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public SlotsDrawable(TemplateGroup template) {
            this.template = template;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            paint.setColor(Color.DKGRAY);
            // The dark fill covers the full bounds before any slot is drawn.
            canvas.drawRect(b, paint);
            paint.setColor(Color.LTGRAY);
            for (OverlayItem slot : template.images) {
                RectF r = slot.bounds;
                // Fractions scale to the bounds: with bounds from 0,0 to 200x100, a slot from
                // 0.25,0.1 to 0.75,0.5 draws from 50,10 to 150,50.
                canvas.drawRect(b.left + r.left * b.width(), b.top + r.top * b.height(),
                        b.left + r.right * b.width(), b.top + r.bottom * b.height(), paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            // A quarter of the template size by integer division: 1280x720 gives 320x180.
            return template.width / 4;
        }

        @Override
        public int getIntrinsicHeight() {
            return template.height / 4;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // OPAQUE because draw fills every pixel of the bounds first.
            return PixelFormat.OPAQUE;
        }
    }
}
