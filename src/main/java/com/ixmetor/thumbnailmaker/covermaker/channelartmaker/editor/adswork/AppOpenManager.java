/*
 * Requests one app-open ad in the constructor and shows it over the first activity that starts
 * after the ad has arrived. The held ad is the only shared state: onAdLoaded stores it, a failed
 * load clears it, and onActivityStarted takes it. Build this once, with the Application, before
 * the activity that should show the ad starts.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.adswork;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

/**
 * Loads an app-open ad when created and shows it once, over the next activity that starts.
 */
public class AppOpenManager extends AppOpenAd.AppOpenAdLoadCallback implements Application.ActivityLifecycleCallbacks {
    public AppOpenAd appOpenAd;

    public AppOpenManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        // This object is also the load callback, so the result arrives in onAdLoaded or
        // onAdFailedToLoad; the ad unit id comes from a string resource.
        AppOpenAd.load(application, application.getString(R.string.admob_app_open_ids), new AdRequest.Builder().build(), this);
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        appOpenAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        appOpenAd = null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (appOpenAd != null) {
            AppOpenAd ad = appOpenAd;
            // The field is cleared before show, so a later start never shows the same ad twice;
            // nothing here requests another ad.
            appOpenAd = null;
            ad.show(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
