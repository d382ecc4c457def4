/*
 * Renders multi-line text into a new ARGB bitmap on every setText call, so StickerItem's sizing
 * and drawing then use the rendered text. The font comes from assets through typeface, falling
 * back to the default font.
 */
package stickers;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text sticker: its text is drawn, in its colour and font, into the sticker's bitmap.
 */
public class TextStickerItem extends StickerItem {
    public static final float TEXT_SIZE = 64f;
    public TextProperties textProperties;

    public TextStickerItem(TextProperties textProperties, AssetManager assets) {
        // No bitmap exists until setText below creates it, and getWidth, getHeight and drawing
        // need one.
        super(null);
        setText(textProperties, assets);
    }

    public void setText(TextProperties textProperties, AssetManager assets) {
        this.textProperties = textProperties;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(textProperties.color);
        paint.setTypeface(typeface(textProperties.font, assets));
        String[] lines = textProperties.content.split("\n");
        // Starting at 1 keeps the bitmap at least one pixel wide when every line is empty.
        float width = 1;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        // Height is the line count times the ascent-to-descent height; e.g. two lines of 75 px
        // give 150, and Math.max keeps it at least 1.
        bitmap = Bitmap.createBitmap((int) Math.ceil(width), Math.max(1, (int) Math.ceil(lineHeight * lines.length)),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            // Ascent is negative, so -ascent puts each baseline that far below the top of its
            // line, keeping the glyphs inside the bitmap.
            canvas.drawText(lines[i], 0, i * lineHeight - metrics.ascent, paint);
        }
    }

    /** The font of an "assets://fonts/<file>" path; the default font for none or an unreadable one. */
    public static Typeface typeface(String font, AssetManager assets) {
        if (font != null && font.startsWith("assets://")) {
            try {
                return Typeface.createFromAsset(assets, font.substring("assets://".length()));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return Typeface.DEFAULT;
    }
}
