/* Stand-in for Firebase Remote Config (not served here): values come from the JSON file that the system
 * property "firebase.remoteconfig.file" names, in place of the backend; no file, or a bad one, fails the fetch. */
package activation;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

import config.ConfigSnapshot;
import remoteconfig.RemoteConfig;

/** Makes the fetched snapshot the activated one; true when something new was activated. */
public class ActivateStep implements Continuation<List<Task<?>>, Task<Boolean>> {
    public final RemoteConfig remoteConfig;
    public final Task<ConfigSnapshot> fetched;
    public final Task<ConfigSnapshot> activated;

    public ActivateStep(RemoteConfig remoteConfig, Task<ConfigSnapshot> fetched, Task<ConfigSnapshot> activated) {
        this.remoteConfig = remoteConfig;
        this.fetched = fetched;
        this.activated = activated;
    }

    @Override
    public Task<Boolean> then(Task<List<Task<?>>> all) throws Exception {
        if (!fetched.isSuccessful() || fetched.getResult() == null) {
            return Tasks.forResult(false);
        }
        ConfigSnapshot current = activated.isSuccessful() ? activated.getResult() : null;
        // Compares the whole JSON, where Firebase compares fetch times, so fetching the same
        // values again activates nothing here.
        if (current != null && current.toJson().equals(fetched.getResult().toJson())) {
            return Tasks.forResult(false);
        }
        remoteConfig.activatedStore.put(fetched.getResult());
        return Tasks.forResult(true);
    }
}
