/* Stand-in for Firebase Remote Config (not served here): values come from the JSON file that the system
 * property "firebase.remoteconfig.file" names, in place of the backend; no file, or a bad one, fails the fetch. */
package remoteconfig;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import config.ConfigStorage;
import config.ConfigStore;
import config.ValueReader;
import experiments.ExperimentTracker;

public class RemoteConfig {
    public final ConfigStore fetchedStore;
    public final ConfigStore activatedStore;
    public final ConfigStore defaultsStore;
    public final ValueReader valueReader;
    /** Runs the activation step at once, on the thread that completes the fetch. */
    public final Executor executor = Runnable::run;
    /** No A/B testing here. */
    public ExperimentTracker experimentTracker;

    protected RemoteConfig(Context context) {
        fetchedStore = new ConfigStore(new ConfigStorage(context, "remoteconfig_fetched.json"));
        activatedStore = new ConfigStore(new ConfigStorage(context, "remoteconfig_activated.json"));
        defaultsStore = new ConfigStore(new ConfigStorage(context, "remoteconfig_defaults.json"));
        valueReader = new ValueReader(activatedStore, defaultsStore);
    }

    public long getLong(String key) {
        return valueReader.getLong(key);
    }

    public static List<Map<String, String>> parseExperiments(JSONArray experiments) throws JSONException {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < experiments.length(); i++) {
            JSONObject experiment = experiments.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = experiment.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, experiment.getString(key));
            }
            list.add(map);
        }
        return list;
    }
}
