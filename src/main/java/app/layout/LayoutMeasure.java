/*
 * Computes item coordinates from a LayoutConfig's size, item, spacing and maxSize. Horizontal
 * layouts vary the start coordinate per item and vertical ones vary the end coordinate, while a
 * DROP overflow mode triples the fixed maxSize axis. It also reads a system property as a bounded
 * long. It can run a callable a second time with the Binder calling identity cleared when the
 * first attempt throws SecurityException.
 */
package app.layout;

import android.os.Binder;

import layout.LayoutConfig;
import layout.Orientation;
import overflow.OverflowMode;

import service.IdentityCallable;

/**
 * Position math for items of a {@link LayoutConfig}, plus helpers for
 * reading bounded system properties and for calling with a cleared
 * Binder calling identity.
 */
public class LayoutMeasure {

    /**
     * Returns the offset of the item at {@code position}; for any other
     * position, the offset after all items.
     */
    public static int itemOffset(LayoutConfig lc, int position) {
        int size = lc.size;
        int maxSize = lc.maxSize;
        int item = lc.item;
        int spacing = lc.spacing;
        int offset = 0;
        // Each step moves pos by 2*maxSize + spacing + 2*half: with size 2, maxSize 10, item 4 and
        // spacing 2, positions 0 and 1 give 12 and 38, and any other position gives 52.
        for (int index = 0; index < size; index++) {
            // Integer division, so an odd item size rounds down: item 5 gives half 2.
            int half = item / 2;
            int pos = maxSize + half + offset;
            if (position == index) return pos;
            offset = maxSize + spacing + half + pos;
        }
        // with DROP the end moves two more max sizes along
        if (lc.getOverflowMode() == OverflowMode.DROP) {
            // In the example above, DROP raises the out-of-range result from 52 to 72.
            offset += maxSize * 2;
        }
        return offset;
    }

    /**
     * Start coordinate of the item at {@code position}, including the
     * config's displacement.
     */
    public static int startPosition(LayoutConfig lc, int position) {
        if (lc == null) return 0;
        int pos;
        if (lc.getOrientation() == Orientation.HORIZONTAL) {
            pos = itemOffset(lc, position);
        } else {
            // Vertical start ignores position: maxSize 10 gives 10, or 30 under DROP, before
            // displacement is added.
            pos = lc.maxSize;
            if (lc.getOverflowMode() == OverflowMode.DROP) {
                pos *= 3;
            }
        }
        return pos + lc.displacement;
    }

    /**
     * End coordinate of the item at {@code position}, including the
     * config's adjacent offset.
     */
    public static int endPosition(LayoutConfig lc, int position) {
        if (lc == null) return 0;

        int pos;
        if (lc.getOrientation() == Orientation.HORIZONTAL) {
            pos = lc.maxSize;
            if (lc.getOverflowMode() == OverflowMode.DROP) {
                pos *= 3;
            }
        } else {
            pos = itemOffset(lc, position);
        }
        return pos + lc.adjacent;
    }

    /**
     * Returns def when the property is missing or unreadable, without checking def against the
     * range. Otherwise the value must parse as a decimal long within min..max inclusive, or
     * IllegalStateException is thrown.
     */
    public static final long getLongProperty(String name, long def, long min, long max) {
        String value = getSystemProperty(name);
        if (value != null) {
            // parses a decimal long, accumulating negatively to cover Long.MIN_VALUE
            Long parsed = null;
            int length = value.length();
            parse:
            if (length != 0) {
                char first = value.charAt(0);
                long limit = -9223372036854775807L;
                boolean negative;
                int index;
                // A first character below '0' can only be a sign; a lone sign, an empty value or
                // any other such character leaves parsed null.
                if (first < '0') {
                    if (length == 1) {
                        break parse;
                    }
                    if (first == '-') {
                        limit = Long.MIN_VALUE;
                        negative = true;
                    } else if (first == '+') {
                        negative = false;
                    } else {
                        break parse;
                    }
                    index = 1;
                } else {
                    negative = false;
                    index = 0;
                }
                long result = 0L;
                long limitBeforeMultiply = -256204778801521550L;
                // "+42" accumulates to -42 and is negated to 42, while "-42" stays -42.
                for (; index < length; index++) {
                    int digit = Character.digit((int) value.charAt(index), 10);
                    if (digit < 0) {
                        break parse;
                    }
                    if (result < limitBeforeMultiply) {
                        // The starting threshold is coarse: on the first crossing it is swapped
                        // for limit / 10 and checked again, and a second crossing fails.
                        if (limitBeforeMultiply != -256204778801521550L) {
                            break parse;
                        }
                        limitBeforeMultiply = limit / 10;
                        if (result < limitBeforeMultiply) {
                            break parse;
                        }
                    }
                    result *= 10;
                    // Checks that subtracting digit cannot pass limit, so "9223372036854775808"
                    // fails while "-9223372036854775808" parses.
                    if (result < limit + digit) {
                        break parse;
                    }
                    result -= digit;
                }
                parsed = negative ? result : -result;
            }
            if (parsed == null) {
                throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + value + "'").toString());
            }
            def = parsed;
            if (!(min <= def && def <= max)) {
                StringBuilder builder = new StringBuilder();
                builder.append("System property '");
                builder.append(name);
                builder.append("' should be in range ");
                builder.append(min);
                TextAppender.append(builder, "..", max, ", but is '");
                throw new IllegalStateException(builder.append(def).append('\'').toString());
            }
        }
        return def;
    }

    /**
     * A SecurityException yields null, so getLongProperty falls back to its default.
     */
    public static final String getSystemProperty(String key) {
        try {
            return System.getProperty(key);
        } catch (SecurityException unused) {
            return null;
        }
    }

    /**
     * Mask bit 4 replaces min with 1 and bit 8 replaces max with Integer.MAX_VALUE; handler is not
     * read. Since both bounds are ints, a value passing the range check fits the int cast.
     */
    public static  int getIntProperty$default(String name, int def, int min, int max, int mask, Object handler) {
        if ((4 & mask) != 0) {
            min = 1;
        }
        if ((mask & 8) != 0) {
            max = Integer.MAX_VALUE;
        }
        return (int) getLongProperty(name, def, min, max);
    }

    /**
     * Same mask handling, with Long.MAX_VALUE as the default maximum.
     */
    public static  long getLongProperty$default(String name, long def, long min, long max, int mask, Object handler) {
        if ((4 & mask) != 0) {
            min = 1;
        }
        if ((mask & 8) != 0) {
            max = Long.MAX_VALUE;
        }
        return getLongProperty(name, def, min, max);
    }

    /**
     * Start position for horizontal layouts, end position otherwise.
     */
    public static int itemPosition(LayoutConfig lc, int position) {
        if (lc == null) return 0;
        if (lc.getOrientation() == Orientation.HORIZONTAL) {
            return startPosition(lc, position);
        } else {
            return endPosition(lc, position);
        }
    }
    /**
     * Runs the callable once, and only if that throws SecurityException runs it again with the
     * Binder calling identity cleared. The identity is restored in finally even if the retry
     * throws.
     */
    public static Object callWithClearedIdentity(IdentityCallable identityCallable) {
        try {
            return identityCallable.call();
        } catch (SecurityException e) {
            long callingIdentity = Binder.clearCallingIdentity();
            try {
                return identityCallable.call();
            } finally {
                Binder.restoreCallingIdentity(callingIdentity);
            }
        }
    }
}
