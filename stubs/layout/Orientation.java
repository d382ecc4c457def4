/* Stand-in for PageIndicatorView's com.rd.draw.data.Orientation (not served): the constant LayoutMeasure reads. */
package layout;

public enum Orientation {
    HORIZONTAL
}
