/* Stand-in for Firebase Remote Config (not served here): values come from the JSON file that the system
 * property "firebase.remoteconfig.file" names, in place of the backend; no file, or a bad one, fails the fetch. */
package config;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.regex.Pattern;

/** Reads a value from the activated snapshot, else from the defaults. */
public class ValueReader {
    public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final ConfigStore activatedStore;
    public final ConfigStore defaultsStore;

    public ValueReader(ConfigStore activatedStore, ConfigStore defaultsStore) {
        this.activatedStore = activatedStore;
        this.defaultsStore = defaultsStore;
    }

    public static ConfigSnapshot getSnapshot(ConfigStore store) {
        Task<ConfigSnapshot> task = store.get();
        return task.isComplete() && task.isSuccessful() ? task.getResult() : null;
    }

    /** Would tell personalization listeners of the read; there are none here. */
    public void notifyRead(String key, ConfigSnapshot snapshot) {
    }

    public static void logMissingValue(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }

    public long getLong(String key) {
        for (ConfigStore store : new ConfigStore[]{activatedStore, defaultsStore}) {
            ConfigSnapshot snapshot = getSnapshot(store);
            if (snapshot != null && snapshot.values.has(key)) {
                try {
                    return Long.parseLong(snapshot.values.getString(key).trim());
                } catch (Exception e) {
                    // not a number: try the next store
                }
            }
        }
        logMissingValue(key, "Long");
        return 0L;
    }
}
