/* Stand-in for Firebase Remote Config (not served here): values come from the JSON file that the system
 * property "firebase.remoteconfig.file" names, in place of the backend; no file, or a bad one, fails the fetch. */
package config;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A snapshot in memory over its file. */
public class ConfigStore {
    public final ConfigStorage storage;
    public Task<ConfigSnapshot> cachedTask;

    public ConfigStore(ConfigStorage storage) {
        this.storage = storage;
    }

    public synchronized Task<ConfigSnapshot> get() {
        if (cachedTask == null || (cachedTask.isComplete() && cachedTask.getResult() == null)) {
            cachedTask = Tasks.forResult(storage.read());
        }
        return cachedTask;
    }

    public synchronized void put(ConfigSnapshot snapshot) throws Exception {
        storage.write(snapshot);
        cachedTask = Tasks.forResult(snapshot);
    }
}
