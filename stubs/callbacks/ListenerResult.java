/* Stand-in for the result type that AndroidX core font loading hands to callbacks.FontResultListener (library
 * internals, not public): FontResultListener only names it. */
package callbacks;

public class ListenerResult {
}
