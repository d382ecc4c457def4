/* Stand-in for androidx.core.provider.CallbackWithHandler (AndroidX core 1.5.0, package-private there): the
 * font callback runnables take it and do not store it, so it has no members. */
package fonts;

public class CallbackDispatcher {
}
