/* Stand-in for Firebase library internals that app.callbacks.CallbackHub names (not served here): only the
 * members it calls. */
package scheduling;

public interface CleanupWork {
    Object cleanUp();
}
