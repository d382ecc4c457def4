/* Stand-in for Firebase Remote Config (not served here): values come from the JSON file that the system
 * property "firebase.remoteconfig.file" names, in place of the backend; no file, or a bad one, fails the fetch. */
package config;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** One snapshot kept as a file in the app's files folder. */
public class ConfigStorage {
    public final Context context;
    public final String fileName;

    public ConfigStorage(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public synchronized ConfigSnapshot read() {
        File file = new File(context.getFilesDir(), fileName);
        try {
            return file.exists() ? ConfigSnapshot.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void write(ConfigSnapshot snapshot) throws Exception {
        Files.write(new File(context.getFilesDir(), fileName).toPath(), snapshot.toJson().getBytes(StandardCharsets.UTF_8));
    }
}
