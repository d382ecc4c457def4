/* Stand-in for the kotlinx.coroutines internals whose static field app.layout.LayoutMeasure.getSystemProperty
 * reads before it reads a system property (internal there, no public twin). */
package util;

public class Constants {
    public static int marker;
}
