/* Stand-in for Firebase Remote Config (not served here): values come from the JSON file that the system
 * property "firebase.remoteconfig.file" names, in place of the backend; no file, or a bad one, fails the fetch. */
package com.google.firebase.remoteconfig.internal;

/** Fetch-handler parts that CallbackHub names. */
public class ConfigFetchHandler {
    /** Minutes to wait after each successive throttled fetch. */
    public static final int[] BACKOFF_TIME_DURATIONS_IN_MINUTES = {2, 4, 8, 16, 32, 64, 128, 256};

    public static class FetchResponse {
    }
}
