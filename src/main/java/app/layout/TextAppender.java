/*
 * Static helper that appends before, the long in decimal, then after to the given builder, in that
 * order.
 */
package app.layout;

/**
 * Appends text, a long and text to a builder: the chain that LayoutMeasure.getLongProperty calls in one step.
 */
public class TextAppender {
    public static void append(StringBuilder builder, String before, long value, String after) {
        builder.append(before).append(value).append(after);
    }
}
