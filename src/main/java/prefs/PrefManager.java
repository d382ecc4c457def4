/*
 * Wraps one private SharedPreferences file and a single editor made in the constructor; setters
 * commit synchronously and getters fall back to defaults when a key was never written.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: ad priorities from Remote Config, the app-open flag, the onboarding flag
 * (key "true") and whether ads are removed.
 */
public class PrefManager {
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences.Editor editor;

    public PrefManager(Context context) {
        sharedPreferences = context.getSharedPreferences("thumbnail_maker_prefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setPriorityInterstitial(int priority) {
        // ThumbnailClickListener reads this key directly from sharedPreferences, with 2 as its
        // default.
        editor.putInt("priorityInterstitial", priority).commit();
    }

    public void setPrioritySmallNative(int priority) {
        editor.putInt("prioritySmallNative", priority).commit();
    }

    /** 0 no native ad, 1 Facebook, 2 AdMob. */
    public int getNativePriority() {
        // Reads 2 until setPrioritySmallNative has written another value.
        return sharedPreferences.getInt("prioritySmallNative", 2);
    }

    /** Nothing in the app sells ad removal, so this stays false unless the key is written. */
    public boolean isRemoveAds() {
        return sharedPreferences.getBoolean("removeAds", false);
    }
}
