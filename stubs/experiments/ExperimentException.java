/* Stand-in for Firebase library internals that app.callbacks.CallbackHub names (not served here): only the
 * members it calls. */
package experiments;

public class ExperimentException extends Exception {
}
