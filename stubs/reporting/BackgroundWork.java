/* Stand-in for Firebase library internals that app.callbacks.CallbackHub names (not served here): only the
 * members it calls. */
package reporting;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundWork {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
}
