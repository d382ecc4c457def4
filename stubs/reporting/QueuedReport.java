/* Stand-in for Firebase library internals that app.callbacks.CallbackHub names (not served here): only the
 * members it calls. */
package reporting;

import java.io.File;

public interface QueuedReport {
    String getSessionId();

    File getFile();
}
