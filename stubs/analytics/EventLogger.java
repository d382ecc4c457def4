/* Stand-in for Firebase library internals that app.callbacks.CallbackHub names (not served here): only the
 * members it calls. */
package analytics;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String eventName, Bundle params);
}
