/*
 * Drives SplashActivity through its start paths under Robolectric. With no network, the app waits
 * about two seconds and then either shows a three-page onboarding pager or, once the preference
 * under key "true" holds false, hands straight over to MainActivity. With a remote config file,
 * the tests check which fetched values get copied into the PrefManager preferences, and on which
 * start. Each test sets up its state through the static helpers before startSplash builds the
 * activity. The After hook drops the config file property so no test inherits another's file.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.MainActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import prefs.PrefManager;

/** The app's start, offline and online, onboarding and its two ways on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * With no active network info, the connectivity check sees no network, so the splash takes its
     * offline path and never reads a config file.
     */
    static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * A new PrefManager on each call still reaches the same app-wide preferences the activity
     * writes, so tests can seed values before a start and read them after it.
     */
    static SharedPreferences prefs() {
        return new PrefManager(RuntimeEnvironment.getApplication()).sharedPreferences;
    }

    /**
     * A non-null JSON string is written to a temporary file, and its path is handed over through a
     * system property before the activity is built. Null leaves the property unset, so no config
     * is found. setup() runs create, start and resume, which leaves the activity's timed and
     * posted work queued on the paused main looper.
     */
    static SplashActivity startSplash(String remoteConfigJson) throws Exception {
        if (remoteConfigJson != null) {
            File file = File.createTempFile("remoteconfig", ".json");
            Files.write(file.toPath(), remoteConfigJson.getBytes());
            // The property must be in place before buildActivity, because the config is read while
            // the activity starts.
            System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
        }
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * System properties live for the whole JVM, so without this an online test's file would reach
     * the offline tests that follow it.
     */
    @After
    public void clearRemoteConfigFile() {
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    @Test
    public void firstStartOfflineWaitsThenShowsOnboardingWhoseSkipOpensMain() throws Exception {
        offline();
        SplashActivity splash = startSplash(null);
        // At 1900 ms the onboarding must still be hidden; another 200 ms (2100 in all) must show
        // it, which pins the wait to somewhere between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.GONE, splash.onboardingLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, splash.onboardingLayout.getVisibility());
        ViewPager pager = splash.findViewById(R.id.onboardingPager);
        assertEquals(3, pager.getAdapter().getCount());

        // Skip is expected to do three things: write false under "true", start MainActivity and
        // finish the splash.
        splash.btnSkip.performClick();
        // The default of true means this passes only if a false was actually written.
        assertFalse(prefs().getBoolean("true", true));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void lastOnboardingPageSwapsSkipForLetsStartWhichOpensMain() throws Exception {
        offline();
        SplashActivity splash = startSplash(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewPager pager = splash.findViewById(R.id.onboardingPager);
        // Passing false for smooth scrolling changes the page at once, so the page listener has
        // already run when the next line checks the buttons; index 2 is the last of the three
        // pages.
        pager.setCurrentItem(2, false);
        assertEquals(View.GONE, splash.btnSkip.getVisibility());
        assertEquals(View.GONE, splash.pageIndicator.getVisibility());
        assertEquals(View.VISIBLE, splash.btnLetsStart.getVisibility());
        // Going back to page 1 must bring Skip back, which shows the swap follows the current page
        // and is not one-way.
        pager.setCurrentItem(1, false);
        assertEquals(View.VISIBLE, splash.btnSkip.getVisibility());

        pager.setCurrentItem(2, false);
        splash.btnLetsStart.performClick();
        assertFalse(prefs().getBoolean("true", true));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartOpensMainWithItsHomeScreen() throws Exception {
        offline();
        // Seeding false under "true" marks onboarding as seen, so after two seconds the splash
        // goes straight on without showing it.
        prefs().edit().putBoolean("true", false).commit();
        SplashActivity splash = startSplash(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // The splash's own intent is used to build MainActivity, so MainActivity starts exactly as
        // the splash launched it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(R.id.navigation_home, main.navController.getCurrentDestination().getId());
        assertTrue(main.findViewById(R.id.btn_thumbnail_maker).isShown());
    }

    @Test
    public void onlineStartActivatesTheFetchedValuesWhichTheNextStartStores() throws Exception {
        // showAppOpenAd is a JSON string here, yet it is expected to be stored as the boolean
        // preference appOpenAd.
        String values = "{\"priorityInterstitial\": 1, \"prioritySmallNative\": 0, \"showAppOpenAd\": \"true\"}";
        SplashActivity splash = startSplash(values);
        // idle() runs queued work without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
        // The values are read right after activate() is started, before it is done: nothing was
        // activated yet, so the first start stores what missing values read as.
        assertEquals(0, prefs().getInt("priorityInterstitial", -1));
        // The default of true makes this pass only if a false was written.
        assertFalse(prefs().getBoolean("appOpenAd", true));
        // Online, the onboarding is shown without the two-second wait the offline tests needed.
        assertEquals(View.VISIBLE, splash.onboardingLayout.getVisibility());

        // Same file again: this time the values activated on the first start are read, so 1, 0 and
        // true are stored.
        startSplash(values);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs().getInt("priorityInterstitial", -1));
        assertEquals(0, prefs().getInt("prioritySmallNative", -1));
        assertTrue(prefs().getBoolean("appOpenAd", false));
    }

    @Test
    public void onlineStartWithoutConfigWritesNothingAndGoesOn() throws Exception {
        // A file that is not JSON gives no values: the keys must be absent altogether, not merely
        // default-valued, and the start still reaches onboarding.
        SplashActivity splash = startSplash("not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().contains("priorityInterstitial"));
        assertFalse(prefs().contains("appOpenAd"));
        assertEquals(View.VISIBLE, splash.onboardingLayout.getVisibility());
    }

    @Test
    public void outOfRangePriorityLeavesTheStoredOne() throws Exception {
        // Only the 3 for priorityInterstitial is expected to be turned away; 2 for
        // prioritySmallNative is stored, and "maybe" for showAppOpenAd ends up as false.
        String values = "{\"priorityInterstitial\": 3, \"prioritySmallNative\": 2, \"showAppOpenAd\": \"maybe\"}";
        startSplash(values);
        shadowOf(Looper.getMainLooper()).idle();
        // The seed is written after the first start, so only the second start's writes are
        // checked: the stored 2 must survive the 3, while appOpenAd true must be overwritten.
        prefs().edit().putInt("priorityInterstitial", 2).putBoolean("appOpenAd", true).commit();
        startSplash(values);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, prefs().getInt("priorityInterstitial", -1));
        assertEquals(2, prefs().getInt("prioritySmallNative", -1));
        assertFalse(prefs().getBoolean("appOpenAd", true));
    }
}
