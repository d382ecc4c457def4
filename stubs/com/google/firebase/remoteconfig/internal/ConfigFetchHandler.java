/* Stand-in for Firebase Remote Config (not served here): values come from the JSON file that the system
 * property "firebase.remoteconfig.file" names, in place of the backend; no file, or a bad one, fails the fetch. */
package com.google.firebase.remoteconfig.internal;

/** Fetch-handler parts that CallbackHub names. */
public class ConfigFetchHandler {
    public static class FetchResponse {
    }
}
