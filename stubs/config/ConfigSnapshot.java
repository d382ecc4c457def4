/* Stand-in for Firebase Remote Config (not served here): values come from the JSON file that the system
 * property "firebase.remoteconfig.file" names, in place of the backend; no file, or a bad one, fails the fetch. */
package config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigSnapshot {
    public final JSONObject values;
    public final JSONArray experiments;

    public ConfigSnapshot(JSONObject values, JSONArray experiments) {
        this.values = values;
        this.experiments = experiments;
    }

    public String toJson() throws JSONException {
        return new JSONObject().put("values", values).put("experiments", experiments).toString();
    }

    public static ConfigSnapshot fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new ConfigSnapshot(object.getJSONObject("values"), object.getJSONArray("experiments"));
    }
}
