/*
 * Holds a static reference to the running Application.
 */
package app;

import android.app.Application;

/**
 * Holds the running application for code that has no context of its own. MyApplication sets it
 * first thing in onCreate.
 */
public class AppContext {
    /**
     * Null until MyApplication.onCreate has run.
     */
    public static Application application;
}
