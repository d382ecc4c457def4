/*
 * A filter entry that turns its cmd text into a FilterLayer on request.
 */
package model;

import android.graphics.ColorMatrix;

import filter.FilterLayer;

/**
 * A colour filter: cmd holds the 20 numbers of an Android ColorMatrix (4 rows of 5), separated by
 * commas or spaces.
 */
public class FilterItem extends ActionItem {
    public String cmd;
    /** The store package the filter came with (null for the built-in ones). */
    public String packageName;

    public FilterLayer getLayer() {
        // The trim prevents an empty first token. Fewer than 20 numbers throws
        // ArrayIndexOutOfBoundsException, a non-number throws NumberFormatException, and numbers
        // past the 20th are ignored.
        String[] parts = cmd.trim().split("[,\\s]+");
        float[] values = new float[20];
        for (int i = 0; i < values.length; i++) {
            values[i] = Float.parseFloat(parts[i]);
        }
        return new FilterLayer(new ColorMatrix(values));
    }
}
