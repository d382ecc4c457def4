/*
 * Robolectric tests that start MainActivity, run its main looper and drive the drawer, navigation,
 * home cards, permission dialog and ad preferences, checking started intents, app bar colours and
 * visibility. Helpers start the activity, find the nav host's current fragment and advance the
 * looper; settle also draws the window so drawer animations move on.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.CoverMakerActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.MainActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.TemplateActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.fragments.HomeKotFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import prefs.PrefManager;

/** The main screen's drawer, navigation, home cards and ads. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Read and write storage, always granted or refused together in these tests.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what setup posted to the main looper before a test acts.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static Fragment shown(MainActivity main) {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.myNavHostFragment);
        // The nav host's primary navigation fragment is the screen currently shown.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static HomeKotFragment home(MainActivity main) {
        // Valid only while home is shown; otherwise the cast throws.
        return (HomeKotFragment) shown(main);
    }

    static void idle() {
        // Advances the paused looper by one second of virtual time, running the posted and delayed
        // work that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lets the drawer's slide run: it moves as the window is drawn. */
    static void settle(MainActivity main) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms, about one second, each drawn so the drawer's slide advances.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    static int appBarColor(MainActivity main) {
        // The app bar background must be a ColorDrawable; 0 means fully transparent.
        return ((ColorDrawable) main.binding.contentMain.appBar.layoutRoot.getBackground()).getColor();
    }

    @Test
    public void drawerItemsSendTheirIntentsAndCloseTheDrawer() {
        MainActivity main = startMain();
        DrawerLayout drawer = main.binding.drawerLayout;
        // Items and expected addresses line up by index; share, at index 0, is checked as a send
        // intent instead.
        int[] items = {R.id.nav_share_app, R.id.nav_about_us, R.id.nav_rate_us, R.id.nav_privacy};
        String store = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        String[] expected = {store, main.getString(R.string.about_link), store, main.getString(R.string.privacy_link)};
        for (int i = 0; i < items.length; i++) {
            // Opened without animation, so only the closing needs settle.
            drawer.openDrawer(GravityCompat.START, false);
            main.binding.navView.getMenu().performIdentifierAction(items[i], 0);
            settle(main);
            // Each item must close the drawer as well as start its intent.
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            Intent sent = shadowOf(main).getNextStartedActivity();
            if (i == 0) {
                assertEquals(Intent.ACTION_SEND, sent.getAction());
                assertEquals("text/plain", sent.getType());
                assertEquals(store, sent.getStringExtra(Intent.EXTRA_TEXT));
            } else {
                assertEquals(Intent.ACTION_VIEW, sent.getAction());
                assertEquals(expected[i], sent.getDataString());
            }
        }
        // With checkActivities on, an intent that nothing resolves fails, so the feedback email
        // finds no app and the toast is checked.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        main.binding.navView.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerBackBackKeyAndUpHandleTheDrawerFirst() {
        MainActivity main = startMain();
        DrawerLayout drawer = main.binding.drawerLayout;
        drawer.openDrawer(GravityCompat.START, false);
        // The header's back button closes an open drawer.
        main.binding.navView.getHeaderView(0).findViewById(R.id.btnBack).performClick();
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        drawer.openDrawer(GravityCompat.START, false);
        // Back with the drawer open closes it and keeps the activity.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // On home, up opens the drawer and returns true.
        assertTrue(main.onSupportNavigateUp());
        settle(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        drawer.closeDrawer(GravityCompat.START, false);

        // Away from home, up returns to home instead.
        main.navController.navigate(R.id.navigation_cover_maker);
        idle();
        assertTrue(main.onSupportNavigateUp());
        idle();
        assertEquals(R.id.navigation_home, main.navController.getCurrentDestination().getId());
    }

    @Test
    public void destinationsColourTheAppBarAndMakerScreensKeepHomeWorking() {
        MainActivity main = startMain();
        int primary = main.getColor(R.color.colorPrimary);
        // Home starts with a transparent app bar; each maker screen turns it colorPrimary and
        // returning restores 0.
        assertEquals(0, appBarColor(main));
        int[] makers = {R.id.navigation_my_thumbnail, R.id.navigation_thumbnail_maker, R.id.navigation_channel_art_maker,
                R.id.navigation_cover_maker, R.id.navigation_feature_thumbnail};
        for (int destination : makers) {
            main.navController.navigate(destination);
            idle();
            assertEquals(primary, appBarColor(main));
            assertNotNull(shown(main).getView());
            main.navController.popBackStack();
            idle();
            assertEquals(0, appBarColor(main));
        }
        // With permissions already granted, a card runs its action straight after returning home.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        main.findViewById(R.id.btn_cover_maker).performClick();
        idle();
        assertEquals(CoverMakerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardsRunTheirActionWithPermissionOrAfterItIsGranted() {
        MainActivity main = startMain();
        HomeKotFragment home = home(main);
        main.findViewById(R.id.btn_thumbnail_maker).performClick();
        // Without permission the tap only asks; Robolectric records the request as a started
        // intent with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        // Request code 100 with both granted runs the stored action.
        home.onRequestPermissionsResult(100, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent templates = shadowOf(main).getNextStartedActivity();
        assertEquals(TemplateActivity.class.getName(), templates.getComponent().getClassName());
        assertTrue(templates.getBooleanExtra("frameImage", false));

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Channel art opens the cover maker and feature thumbnail opens templates, following the
        // action numbers the two card listeners choose.
        int[] cards = {R.id.btn_channel_art_maker, R.id.btn_feature_thumbnail};
        String[] opened = {CoverMakerActivity.class.getName(), TemplateActivity.class.getName()};
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            assertEquals(opened[i], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // My thumbnails navigates inside the app instead of starting an activity.
        main.findViewById(R.id.btn_my_thumbnail).performClick();
        idle();
        assertEquals(R.id.navigation_my_thumbnail, main.navController.getCurrentDestination().getId());
    }

    @Test
    public void deniedStorageShowsTheSettingsDialog() {
        MainActivity main = startMain();
        HomeKotFragment home = home(main);
        main.findViewById(R.id.btn_cover_maker).performClick();
        home.onRequestPermissionsResult(100, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A refusal leaves the settings dialog as the latest dialog, still showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the permission request was started; the refusal starts nothing further.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The positive button is settings, which opens this app's details page by package URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());

        main.findViewById(R.id.btn_cover_maker).performClick();
        home.onRequestPermissionsResult(100, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is cancel, which only dismisses.
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(second.isShowing());
    }

    @Test
    public void nativeAdsHideTheirContainerOnErrorOrWhenNotWanted() {
        // Online by default: priority 2 (the default) asks AdMob, whose stand-in answers "no ad".
        MainActivity main = startMain();
        View container = main.findViewById(R.id.ads_container_layout);
        assertEquals(View.GONE, container.getVisibility());

        // Written before a fresh activity starts so the new home screen reads priority 1; its
        // container must end hidden as well.
        new PrefManager(main).setPrioritySmallNative(1);
        main = startMain();
        assertEquals(View.GONE, main.findViewById(R.id.ads_container_layout).getVisibility());
    }

    @Test
    public void aFailedInterstitialRunsThePendingActionOnce() {
        // Written before start so the card tap takes the priority 1 interstitial path.
        new PrefManager(RuntimeEnvironment.getApplication()).setPriorityInterstitial(1);
        MainActivity main = startMain();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        main.findViewById(R.id.btn_cover_maker).performClick();
        idle();
        // The cover maker opens although the interstitial path was chosen and no ad is shown.
        assertEquals(CoverMakerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The reload after the action fails too; the action is used up, so nothing opens again.
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
