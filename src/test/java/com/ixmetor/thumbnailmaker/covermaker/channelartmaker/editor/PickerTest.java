/*
 * Tests the image picker against a fake media store. A content provider registered under the
 * MediaStore authority serves an in-memory SQLite table, so the picker's own projection, selection
 * and sort order run as real SQL. Each test builds the picker with an imageCount extra and waits
 * until its loading bar leaves. It then taps grid and strip items and reads checkboxes, adapter
 * counts, counter text, toasts and the returned result. GalleryRepository.mainImages is a static
 * cache shared between pickers, so it is cleared before each test, and the provider's query
 * counter shows whether a later picker reads the store again.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.ImagesLoaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.media.loader.GalleryRepository;

/** The image picker, started as its callers start it. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /** The device's media store: a table that answers the picker's query with real SQL. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so tests can read it without the provider instance. The before-method zeroes it
         * after the provider is set up.
         */
        static int queries;
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database that exists only as long as this provider
            // holds it.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT,"
                    + " mime_type TEXT, date_modified INTEGER)");
            // Four rows across two buckets, each with a distinct date. The picker shows b.png
            // (300), d.jpg (200) and a.jpg (100), so c.gif at 400, the newest, is left out and the
            // rest are sorted newest first.
            Object[][] rows = {{"/sdcard/DCIM/a.jpg", "DCIM", "image/jpeg", 100}, {"/sdcard/DCIM/b.png", "DCIM", "image/png", 300},
                    {"/sdcard/Pictures/c.gif", "Pictures", "image/gif", 400}, {"/sdcard/Pictures/d.jpg", "Pictures", "image/jpeg", 200}};
            for (Object[] row : rows) {
                ContentValues values = new ContentValues();
                values.put("_data", (String) row[0]);
                values.put("bucket_display_name", (String) row[1]);
                values.put("mime_type", (String) row[2]);
                values.put("date_modified", (Integer) row[3]);
                db.insert("images", null, values);
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            queries++;
            // The URI is ignored and everything else goes to SQLite unchanged, so every media
            // query hits the images table. The columns the picker asks for must therefore exist
            // here.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations return null or zero and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void mediaStore() {
        // Clearing the cache first makes each test's picker query the store instead of reusing
        // images from an earlier test.
        GalleryRepository.mainImages.clear();
        // Registering under MediaStore.AUTHORITY routes resolver queries for media to this
        // provider, and the counter is zeroed after that.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MediaStoreProvider.queries = 0;
    }

    static ActivityController<ImagesLoaderActivity> open(int imageCount) throws InterruptedException {
        Intent intent = new Intent().putExtra("imageCount", imageCount);
        ActivityController<ImagesLoaderActivity> controller = Robolectric.buildActivity(ImagesLoaderActivity.class, intent).setup();
        ImagesLoaderActivity picker = controller.get();
        // Each round sleeps for real time, so work outside the main looper can progress, then
        // idles the looper to run what was posted. It stops after at most 200 rounds of 10 ms,
        // about 2 seconds, or as soon as the progress bar is no longer VISIBLE.
        for (int i = 0; i < 200 && picker.binding.loadingProgressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // A final one-second idle lets the grid's list updates settle before the test reads
        // holders.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    static View gridItem(ImagesLoaderActivity picker, int position) {
        return picker.binding.loaderRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapGrid(ImagesLoaderActivity picker, int position) {
        gridItem(picker, position).performClick();
        // Idling after the click lets the checkbox, strip and counter updates reach the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static boolean checked(ImagesLoaderActivity picker, int position) {
        return ((MaterialCheckBox) gridItem(picker, position).findViewById(R.id.checkBox)).isChecked();
    }

    @Test
    public void opensWithTheGalleryPngAndJpegImagesNewestFirstAndCachesThem() throws Exception {
        ActivityController<ImagesLoaderActivity> controller = open(2);
        ImagesLoaderActivity picker = controller.get();
        assertEquals(View.GONE, picker.binding.loadingProgressBar.getVisibility());
        RecyclerView grid = picker.binding.loaderRecyclerView;
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(Arrays.asList("/sdcard/DCIM/b.png", "/sdcard/Pictures/d.jpg", "/sdcard/DCIM/a.jpg"),
                Arrays.asList(picker.mAdapterImages.getCurrentList().get(0).path,
                        picker.mAdapterImages.getCurrentList().get(1).path, picker.mAdapterImages.getCurrentList().get(2).path));
        // Exactly one query was made for the first picker.
        assertEquals(1, MediaStoreProvider.queries);

        // A second picker shows the same three images without another query, so they come from
        // GalleryRepository.mainImages.
        ImagesLoaderActivity second = open(1).get();
        assertEquals(3, second.binding.loaderRecyclerView.getAdapter().getItemCount());
        assertEquals(1, MediaStoreProvider.queries);

        // Destroying the first picker empties the shared cache.
        controller.destroy();
        assertTrue(GalleryRepository.mainImages.isEmpty());
    }

    @Test
    public void tapsSelectAndUnselectUpToTheImageCount() throws Exception {
        ImagesLoaderActivity picker = open(2).get();
        tapGrid(picker, 0);
        assertTrue(checked(picker, 0));
        assertEquals(1, picker.binding.selectedRecyclerView.getAdapter().getItemCount());
        assertEquals("1/2", picker.binding.counterText.getText().toString());

        // Tapping a selected item unselects it, and with nothing selected the counter is hidden.
        tapGrid(picker, 0);
        assertFalse(checked(picker, 0));
        assertEquals(0, picker.binding.selectedRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, picker.binding.counterText.getVisibility());

        tapGrid(picker, 0);
        tapGrid(picker, 1);
        // Position 2 would be a third selection when only 2 are allowed. It stays unchecked, a
        // toast explains the limit and the counter stays at 2/2.
        tapGrid(picker, 2);
        assertFalse(checked(picker, 2));
        assertEquals("You can select only 2 images!", ShadowToast.getTextOfLatestToast());
        assertEquals("2/2", picker.binding.counterText.getText().toString());
    }

    @Test
    public void theStripShowsAPathAndItsCancelUnselects() throws Exception {
        ImagesLoaderActivity picker = open(3).get();
        // Position 2 is a.jpg and position 0 is b.png. The strip keeps the order they were tapped
        // in, so a.jpg comes first in it.
        tapGrid(picker, 2);
        tapGrid(picker, 0);
        RecyclerView strip = picker.binding.selectedRecyclerView;
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        assertEquals("/sdcard/DCIM/a.jpg", ShadowToast.getTextOfLatestToast());

        // Cancelling a.jpg in the strip unchecks grid position 2, keeps b.png checked and leaves
        // the counter at 1/3.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cancelImage).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(checked(picker, 2));
        assertTrue(checked(picker, 0));
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals("1/3", picker.binding.counterText.getText().toString());
    }

    @Test
    public void doneReturnsThePathsInTheOrderChosenOnlyWithTheFullCount() throws Exception {
        ImagesLoaderActivity picker = open(2).get();
        tapGrid(picker, 1);
        // With one of two images chosen, Done shows a toast and the picker stays open.
        picker.onOptionsItemSelected(new RoboMenuItem(R.id._done));
        assertEquals("Please Select 2 images!", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // Taps go d.jpg first, then b.png, so the result lists them in tap order rather than grid
        // order.
        tapGrid(picker, 0);
        picker.onOptionsItemSelected(new RoboMenuItem(R.id._done));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList("/sdcard/Pictures/d.jpg", "/sdcard/DCIM/b.png"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("selectedImages"));
    }
}
