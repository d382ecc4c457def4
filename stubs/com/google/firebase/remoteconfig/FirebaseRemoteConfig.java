/* Stand-in for Firebase Remote Config (not served here): values come from the JSON file that the system
 * property "firebase.remoteconfig.file" names, in place of the backend; no file, or a bad one, fails the fetch. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import config.ConfigSnapshot;
import app.AppContext;
import remoteconfig.RemoteConfig;

public class FirebaseRemoteConfig extends RemoteConfig {
    public static final String FILE_PROPERTY = "firebase.remoteconfig.file";
    private FirebaseRemoteConfig() {
        super(AppContext.application);
    }

    /** A view of the stored values; each call reads the same files. */
    public static FirebaseRemoteConfig getInstance() {
        // A new object on every call, unlike Firebase, which returns one shared instance per app.
        return new FirebaseRemoteConfig();
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Ignores the settings.
        return Tasks.forResult(null);
    }

    /** Reads the values into the fetched store; activation is left to the caller. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // The interval is ignored: every call reads the file again.
        String path = System.getProperty(FILE_PROPERTY);
        try {
            if (path == null) {
                throw new IllegalStateException("No Remote Config file is set (" + FILE_PROPERTY + ")");
            }
            String json = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            fetchedStore.put(new ConfigSnapshot(new JSONObject(json), new JSONArray()));
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
