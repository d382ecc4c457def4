/*
 * Routes home-card taps through the fragment's permission and interstitial flow. start stores the
 * pending action and tapped view on the fragment, then either asks for permissions, shows a loaded
 * interstitial or runs the action at once.
 */
package ui;

import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.fragments.HomeKotFragment;

import admobads.AdmobInterstitial;
import fbads.FbInterstitial;

/**
 * Home cards of the making screens: type 0 thumbnail maker (templates), 1 cover maker, 2 feature
 * thumbnail (templates, the nearest action the app has for it).
 */
public final class ThumbnailClickListener implements View.OnClickListener {
    public final HomeKotFragment fragment;
    public final int type;

    public ThumbnailClickListener(HomeKotFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Type 1 becomes action 2; types 0 and 2 become action 1.
        start(fragment, type == 1 ? 2 : 1, view);
    }

    /**
     * Records the card's action and view; with both storage permissions a loaded interstitial goes
     * first (its end runs the action), else the action runs at once; without them they are asked
     * for (request 100) and the result runs the action.
     */
    public static void start(HomeKotFragment fragment, int action, View view) {
        // Stored before any branch so the permission result or the interstitial's end can run it
        // later.
        fragment.setPendingAction(action);
        fragment.tappedView = view;
        if (!fragment.hasStoragePermissions()) {
            fragment.requestStoragePermissions();
            return;
        }
        int priority = fragment.prefManager.sharedPreferences.getInt("priorityInterstitial", 2);
        InterstitialAd fbAd = FbInterstitial.INSTANCE.getInterstitialAd();
        // Priority 1 needs a loaded Facebook interstitial and 2 any AdMob one; any other priority
        // counts as none loaded, so the action runs at once.
        boolean loaded = priority == 1 ? fbAd != null && fbAd.isAdLoaded()
                : priority == 2 && AdmobInterstitial.INSTANCE.getInterstitialAd() != null;
        if (loaded) {
            fragment.showLoadedInterstitial();
        } else {
            fragment.runPendingAction();
        }
    }
}
