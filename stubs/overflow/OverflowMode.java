/* Stand-in for PageIndicatorView's com.rd.animation.type.AnimationType (not served): the constant LayoutMeasure
 * reads. */
package overflow;

public enum OverflowMode {
    DROP
}
