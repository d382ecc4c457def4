/* Stand-in for Firebase library internals that app.callbacks.CallbackHub names (not served here): only the
 * members it calls. */
package experiments;

import java.util.List;
import java.util.Map;

public interface ExperimentTracker {
    void replaceExperiments(List<Map<String, String>> experiments) throws ExperimentException;
}
