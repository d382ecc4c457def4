/*
 * Drives the template screen and the cover maker under Robolectric, mostly by reaching them as a
 * user would. Storage is granted, the home screen is started and a card is clicked, and the intent
 * that click starts is used to build the target activity. Tests then click views directly and read
 * the activities' public fields. They check the intents each screen starts, or starts for a
 * result, and answer those requests with receiveResult to follow the flow from template to picker
 * to editor. SizeSettings and the PrefManager priority are shared state that must be set before
 * the screen that reads them is built.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.CoverMakerActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.ImagesLoaderActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.MainActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.TemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import config.SizeSettings;
import model.TemplateGroup;

/** The template screen and the cover maker, reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MakersTest {

    /** Taps a home card with storage granted and starts the screen it opens. */
    static <T extends Activity> T openFromHome(int card, Class<T> type) {
        // Storage is granted before the home screen starts, so the card tap runs with the
        // permission already in place.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(MainTest.STORAGE);
        MainActivity main = MainTest.startMain();
        main.findViewById(card).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checks that the card's intent names the expected screen before building it, so a wrong
        // card fails here with a clear message rather than later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from that same intent keeps any extras the home screen put on it, and setup
        // drives the activity through its visible lifecycle.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Runs main-looper work, including tasks delayed up to one second, so the screen's first
        // load is applied before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /**
     * Counts the non-header rows. It also asserts that each row holds exactly slots images, so the
     * returned count proves every template matches the current image count.
     */
    static int templatesShown(TemplateActivity screen, int slots) {
        int count = 0;
        for (TemplateGroup item : screen.templateAdapter.items) {
            if (!item.isHeader) {
                assertEquals(slots, item.images.size());
                count++;
            }
        }
        return count;
    }

    @Test
    public void templateScreenStepsTheImageCountBetweenOneAndTen() {
        TemplateActivity screen = openFromHome(R.id.btn_thumbnail_maker, TemplateActivity.class);
        assertEquals("2", screen.countText.getText().toString());
        assertTrue(screen.templateAdapter.items.get(0).isHeader);
        assertEquals(2, templatesShown(screen, 2));
        // One Before tap steps the count from 2 to 1 and disables Before, because 1 is the lower
        // bound.
        screen.navigateBeforeButton.performClick();
        assertEquals("1", screen.countText.getText().toString());
        assertFalse(screen.navigateBeforeButton.isEnabled());
        assertEquals(2, templatesShown(screen, 1));
        // Another Before tap at 1 leaves the count at 1.
        screen.navigateBeforeButton.performClick();
        assertEquals("1", screen.countText.getText().toString());
        // Twelve taps from 1 would reach 13 without a limit, but the count stops at 10 and Next is
        // disabled there.
        for (int i = 0; i < 12; i++) {
            screen.navigateNextButton.performClick();
        }
        assertEquals("10", screen.countText.getText().toString());
        assertFalse(screen.navigateNextButton.isEnabled());
        assertTrue(screen.navigateBeforeButton.isEnabled());
        assertEquals(2, templatesShown(screen, 10));
    }

    /** Taps the list's item at position and gives the picker's intent it started. */
    static Intent tapTemplate(TemplateActivity screen, int position) {
        RecyclerView list = screen.recyclerHolder.getRecyclerView();
        // The list is measured and laid out at 1080 by 1920 so that holders exist for the tapped
        // position. Without this, findViewHolderForAdapterPosition returns null for a position
        // that has no laid-out holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Returns the request started for a result, so the test can later answer that same intent
        // with receiveResult.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    @Test
    public void upOnTheTemplateScreenGoesBackToHome() {
        TemplateActivity screen = openFromHome(R.id.btn_thumbnail_maker, TemplateActivity.class);
        // clickMenuItem returns true only when the item was handled, and handling Up here finishes
        // the screen.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRecreatedTemplateScreenKeepsItsCountAndFillsTheTappedTemplate() {
        // Only the intent is kept from the home flow. A second activity is built from it through a
        // controller so it can be recreated.
        Intent intent = openFromHome(R.id.btn_thumbnail_maker, TemplateActivity.class).getIntent();
        ActivityController<TemplateActivity> controller = Robolectric.buildActivity(TemplateActivity.class, intent).setup();
        controller.get().navigateNextButton.performClick();
        // The header sits at position 0, so position 2 is the second template, which is why the
        // editor later receives selectedTemplateIndex 1. The count is 3 after one Next tap from 2.
        Intent pick = tapTemplate(controller.get(), 2);
        assertEquals(3, pick.getIntExtra("imageCount", 0));
        // recreate destroys and rebuilds the activity, as on a configuration change, and the new
        // instance must still show 3.
        TemplateActivity screen = controller.recreate().get();
        assertEquals("3", screen.countText.getText().toString());
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        // The picker's answer arrives at the recreated screen, so the chosen template and the
        // count must both survive recreation for the editor intent to carry 3 and index 1.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedImages", paths));
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(3, editor.getIntExtra("imageInTemplateCount", 0));
        assertEquals(1, editor.getIntExtra("selectedTemplateIndex", -1));
        assertEquals(paths, editor.getStringArrayListExtra("imagePaths"));
        // A Next tap after recreation goes from 3 to 4, so the restored value is the count the
        // steppers work on, not just the displayed text.
        screen.navigateNextButton.performClick();
        assertEquals("4", screen.countText.getText().toString());
    }

    @Test
    public void aTappedTemplateIsFilledFromThePickerAndOpensTheEditor() {
        TemplateActivity screen = openFromHome(R.id.btn_thumbnail_maker, TemplateActivity.class);
        // At the starting count of 2, the picker is asked for 2 images.
        Intent pick = tapTemplate(screen, 2);
        assertEquals(ImagesLoaderActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra("imageCount", 0));

        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedImages", paths));
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(FrameDetailActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getIntExtra("imageInTemplateCount", 0));
        assertTrue(editor.getBooleanExtra("frameImage", false));
        assertEquals(1, editor.getIntExtra("selectedTemplateIndex", -1));
        assertEquals(paths, editor.getStringArrayListExtra("imagePaths"));
    }

    @Test
    public void coverSizesSetTheSizeTheEditorSavesAt() {
        // SizeSettings fields are static, so the test reads them straight after opening and again
        // after the tap changes them.
        CoverMakerActivity screen = openFromHome(R.id.btn_cover_maker, CoverMakerActivity.class);
        assertTrue(SizeSettings.keepOriginalSize);
        RecyclerView sizes = screen.binding.rvCoversTemplates;
        assertEquals(10, sizes.getAdapter().getItemCount());
        // Tapping position 2 sets sizeType to 3, turns off keepOriginalSize and marks position 2
        // as selected in the adapter.
        sizes.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(3, SizeSettings.sizeType);
        assertFalse(SizeSettings.keepOriginalSize);
        assertEquals(2, ((gallery.TemplateAdapter) sizes.getAdapter()).selectedPosition);
    }

    @Test
    public void coverPhotoIsAskedForPickedShownCancelledAndEdited() {
        // The screen is built directly, without granting storage, so the camera button must ask
        // for permission before anything else happens.
        CoverMakerActivity screen = Robolectric.buildActivity(CoverMakerActivity.class).setup().get();
        screen.binding.btnDone.performClick();
        assertEquals("Pick Image first", ShadowToast.getTextOfLatestToast());
        screen.binding.btnCamera.performClick();
        // The request uses code 100. Robolectric records the permission dialog as a
        // started-for-result activity, and nothing else is queued after it, so the picker does not
        // open before the answer arrives.
        assertEquals(100, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        // Granting in the application and then delivering code 100 with both permissions granted
        // acts as the user accepting, and the picker is then started for exactly one image.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(MainTest.STORAGE);
        screen.onRequestPermissionsResult(100, MainTest.STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(1, pick.getIntExtra("imageCount", 0));

        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/sdcard/cover.jpg"));
        // Delivering one path shows the cancel button, hides the camera and starts the editor at
        // once with template index 0.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectedImages", paths));
        assertEquals(View.VISIBLE, screen.binding.btnCancelImage.getVisibility());
        assertEquals(View.GONE, screen.binding.btnCamera.getVisibility());
        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(FrameDetailActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(paths, editor.getStringArrayListExtra("imagePaths"));
        assertEquals(0, editor.getIntExtra("selectedTemplateIndex", -1));

        // With an image loaded, Done opens the editor again instead of showing a toast.
        screen.binding.btnDone.performClick();
        assertEquals(FrameDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Cancel clears the drawable and brings back the camera. Done then shows a toast again,
        // which is detected by the toast count going up by one rather than by its text.
        screen.binding.btnCancelImage.performClick();
        assertNull(screen.binding.coverImageView.getDrawable());
        assertEquals(View.VISIBLE, screen.binding.btnCamera.getVisibility());
        int toasts = ShadowToast.shownToastCount();
        screen.binding.btnDone.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void adsHideOnErrorOfflineOrAnotherPriority() {
        // Online with priority 2: the AdMob place is shown for the load, whose "no ad" hides all.
        TemplateActivity online = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        // idle runs only main-looper work that is already due and does not advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, online.admobNativePlaceholder.getVisibility());
        assertEquals(View.GONE, online.adsContainer.getVisibility());

        // A priority of 0 written before a new screen is built leaves that screen's ad container
        // hidden.
        new prefs.PrefManager(RuntimeEnvironment.getApplication()).setPrioritySmallNative(0);
        assertEquals(View.GONE, Robolectric.buildActivity(TemplateActivity.class).setup().get().adsContainer.getVisibility());

        // The priority is reset to 1 so the next check depends only on the device being offline
        // before the cover maker is built.
        new prefs.PrefManager(RuntimeEnvironment.getApplication()).setPrioritySmallNative(1);
        StartTest.offline();
        CoverMakerActivity offline = Robolectric.buildActivity(CoverMakerActivity.class).setup().get();
        assertEquals(View.GONE, offline.binding.adsContainerLayout.getVisibility());
    }
}
