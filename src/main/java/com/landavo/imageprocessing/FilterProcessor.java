/*
 * Applies a FilterLayer to a whole bitmap in one call and returns the result.
 */
package com.landavo.imageprocessing;

import android.graphics.Bitmap;

import filter.FilterLayer;

/**
 * Writes a filter into an image at the image's own size (the tools' apply step; the preview is
 * ImageProcessingActivity.setFilterLayer). Runs on the CPU.
 */
public class FilterProcessor {
    public static Bitmap applyFilter(Bitmap image, FilterLayer layer) {
        // The image's top-left corner is at 0,0 here, whereas the preview passes the image's place
        // in the photo area.
        return layer.apply(image, 0, 0);
    }
}
