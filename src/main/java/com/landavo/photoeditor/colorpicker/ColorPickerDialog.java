/*
 * Shows twenty swatches in a 5-column grid, four rows. The first row holds the platform greys from
 * black to white; fixed ARGB values follow. Each swatch stores its colour in its tag, and both the
 * tap handler and setColor read it back. setColor redraws every swatch's background, with a thick
 * outline on the matching one.
 */
package com.landavo.photoeditor.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

/**
 * Picks a colour from a grid of swatches. The current colour is outlined; tapping a swatch hands
 * its colour to onColorChangedListener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public static final int[] COLORS = {
            Color.BLACK, Color.DKGRAY, Color.GRAY, Color.LTGRAY, Color.WHITE,
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5,
            0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800};

    public OnColorChangedListener onColorChangedListener;
    public final GridLayout grid;
    public int color;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        grid = new GridLayout(context);
        grid.setColumnCount(5);
        // 48 dp in pixels; at density 2 that is 96 px, with 12 px margins.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int swatchColor : COLORS) {
            View swatch = new View(context);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            swatch.setLayoutParams(params);
            swatch.setTag(swatchColor);
            swatch.setOnClickListener(v -> {
                // The dialog closes straight away, so the outline is not redrawn for the new
                // colour.
                color = (Integer) v.getTag();
                if (onColorChangedListener != null) {
                    onColorChangedListener.onColorChanged(color);
                }
                dismiss();
            });
            grid.addView(swatch);
        }
        setContentView(grid);
        // Runs after the swatches exist, because setColor walks the grid's children.
        setColor(initialColor);
    }

    /** Marks the swatch of this colour as the current one. */
    public void setColor(int color) {
        this.color = color;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View swatch = grid.getChildAt(i);
            // A new drawable is made for each swatch on every call.
            GradientDrawable shape = new GradientDrawable();
            shape.setColor((Integer) swatch.getTag());
            // Stroke widths are raw pixels, not dp; a colour not in COLORS outlines no swatch.
            shape.setStroke(color == (Integer) swatch.getTag() ? 6 : 1, Color.GRAY);
            swatch.setBackground(shape);
        }
    }
}
