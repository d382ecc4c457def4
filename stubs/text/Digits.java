/* Stand-in for the Kotlin standard library's checkRadix (kotlin.text, internal there): returns the radix, or
 * throws IllegalArgumentException when it lies outside 2..36. */
package text;

public class Digits {
    public static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
        return radix;
    }
}
