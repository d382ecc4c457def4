/*
 * Static locations for store packs, set once when the class loads.
 */
package photoeditor.util;

import java.io.File;

import app.AppContext;

/**
 * Where the photo editor finds store packs: installed ones under basePath (a folder each), the
 * store server at baseUrl.
 */
public class AppConfig {
    /**
     * Computed at class load from AppContext.application, so that value must be set before
     * AppConfig is first touched.
     */
    public static String basePath = new File(AppContext.application.getFilesDir(), "packs").getPath();
    /** The store server's address: the system property photoeditor.store.url, empty (no server) unless a run sets it. */
    public static String baseUrl = System.getProperty("photoeditor.store.url", "");
}
