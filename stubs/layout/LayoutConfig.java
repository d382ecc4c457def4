/* Stand-in for PageIndicatorView's com.rd.draw.data.Indicator (not served): the fields and getters that
 * app.layout.LayoutMeasure reads (size = count, maxSize = radius, item = stroke, spacing = padding,
 * displacement = paddingLeft, adjacent = paddingTop). */
package layout;

import overflow.OverflowMode;

public class LayoutConfig {
    public int size;
    public int maxSize;
    public int item;
    public int spacing;
    public int displacement;
    public int adjacent;
    private Orientation orientation;
    private OverflowMode overflowMode;

    public Orientation getOrientation() {
        return orientation;
    }

    public OverflowMode getOverflowMode() {
        return overflowMode;
    }
}
