package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.MainActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import prefs.PrefManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static void offline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
    }

    @Test
    public void firstStartOfflineShowsOnboardingAndSkipOpensMain() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, splash.onboardingLayout.getVisibility());
        ViewPager pager = splash.findViewById(R.id.onboardingPager);
        assertEquals(3, pager.getAdapter().getCount());
        splash.btnSkip.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(new PrefManager(splash).sharedPreferences.getBoolean("true", true));
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
