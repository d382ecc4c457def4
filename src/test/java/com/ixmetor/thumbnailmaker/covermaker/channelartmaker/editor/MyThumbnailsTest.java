/*
 * Covers the saved-thumbnails screen shown inside the home activity. Each test writes one-byte
 * files into a ThumbnailMaker folder under the public Pictures directory and opens the screen from
 * the home card. It then taps grid items to get the dialog each tap shows and clicks that dialog's
 * buttons. The checks cover the files on disk, the adapter count, and the intents started through
 * the home activity. The before-method must run first, so that the folder exists and FileProvider
 * resolves paths against the moved storage root.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.MainActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.fragments.MyThumbnailKotFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/** My thumbnails, reached from the home screen's card. */
@RunWith(RobolectricTestRunner.class)
public class MyThumbnailsTest {
    /**
     * The folder every test writes into, whose files the grid is expected to list.
     */
    File folder;

    @Before
    public void savedFolder() throws Exception {
        // As on a device, Pictures lies in external storage, which the FileProvider paths name.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        // FileProvider keeps its path strategies in a static cache. Clearing it makes the next
        // lookup use the storage root set just above instead of a root left over from an earlier
        // test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        folder = new File(pictures, "ThumbnailMaker");
        // mkdirs returns false without failing when the folder already exists.
        folder.mkdirs();
    }

    File saved(String name) throws Exception {
        File file = new File(folder, name);
        // A single byte is enough for the file to exist and be listed; the content is not a valid
        // image.
        Files.write(file.toPath(), new byte[]{1});
        return file;
    }

    static MyThumbnailKotFragment open(MainActivity main) {
        // MainTest.shown gives the fragment displayed after the one-second idle. The cast fails if
        // the card opened any other fragment.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(MainTest.STORAGE);
        main.findViewById(R.id.btn_my_thumbnail).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (MyThumbnailKotFragment) MainTest.shown(main);
    }

    static Dialog tap(MyThumbnailKotFragment screen, int position) {
        RecyclerView grid = screen.binding.savedThumbnails;
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getLatestDialog returns the most recently created dialog, which must be the one this tap
        // opened and must be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void listsTheSavedFilesInTwoColumnsAndOpensOneInTheDialog() throws Exception {
        saved("one.png");
        saved("two.png");
        MyThumbnailKotFragment screen = open(MainTest.startMain());
        RecyclerView grid = screen.binding.savedThumbnails;
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        Dialog dialog = tap(screen, 0);
        assertNotNull(dialog.findViewById(R.id.ivOpenThumbnail));
        dialog.findViewById(R.id.btnBack).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anEmptyFolderShowsAnEmptyGrid() {
        MyThumbnailKotFragment screen = open(MainTest.startMain());
        RecyclerView.Adapter<?> adapter = screen.binding.savedThumbnails.getAdapter();
        // The adapter may stay unset when the folder is empty, so both a null adapter and zero
        // items pass.
        assertTrue(adapter == null || adapter.getItemCount() == 0);
    }

    @Test
    public void shareOffersTheFileThroughTheProvider() throws Exception {
        File file = saved("one.png");
        MainActivity main = MainTest.startMain();
        MyThumbnailKotFragment screen = open(main);
        tap(screen, 0).findViewById(R.id.btnShareImage).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, and its stream must be a content URI under the app's
        // provider authority rather than a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.provider", uri.getAuthority());
        // Sharing leaves the file on disk.
        assertTrue(file.exists());
    }

    @Test
    public void deleteRemovesTheFileAndEmptiesTheGridWithTheLastOne() throws Exception {
        File file = saved("one.png");
        MyThumbnailKotFragment screen = open(MainTest.startMain());
        Dialog dialog = tap(screen, 0);
        dialog.findViewById(R.id.btnDeleteImage).performClick();
        // Deleting the only file removes it from disk, closes the dialog and leaves the grid with
        // zero items.
        assertFalse(file.exists());
        assertFalse(dialog.isShowing());
        assertEquals(0, screen.binding.savedThumbnails.getAdapter().getItemCount());
    }

    @Test
    public void editOpensTheEditorWithTheImageInTheFirstTemplate() throws Exception {
        File file = saved("one.png");
        MainActivity main = MainTest.startMain();
        MyThumbnailKotFragment screen = open(main);
        tap(screen, 0).findViewById(R.id.btnEditImage).performClick();
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(FrameDetailActivity.class.getName(), editor.getComponent().getClassName());
        // Edit opens the editor with one image at template index 0, passing the saved file's
        // absolute path.
        assertEquals(1, editor.getIntExtra("imageInTemplateCount", 0));
        assertEquals(0, editor.getIntExtra("selectedTemplateIndex", -1));
        assertEquals(file.getAbsolutePath(), editor.getStringArrayListExtra("imagePaths").get(0));
    }

    @Test
    public void homeOpensTheMainScreenAfresh() throws Exception {
        saved("one.png");
        MainActivity main = MainTest.startMain();
        MyThumbnailKotFragment screen = open(main);
        tap(screen, 0).findViewById(R.id.btnHome).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Home starts a new MainActivity and also finishes the current one.
        assertTrue(main.isFinishing());
    }

    @Test
    public void theAdHidesOnErrorAndWhenAdsAreRemoved() {
        MyThumbnailKotFragment screen = open(MainTest.startMain());
        // After the one-second idle in open, the placeholder is still visible while the ad
        // container is already gone.
        assertEquals(View.VISIBLE, screen.binding.admobNativePlaceHolder.getVisibility());
        assertEquals(View.GONE, screen.binding.adsContainerLayout.getVisibility());

        // commit writes synchronously, so the fresh home screen opened next reads removeAds as
        // true.
        new prefs.PrefManager(RuntimeEnvironment.getApplication()).editor.putBoolean("removeAds", true).commit();
        screen = open(MainTest.startMain());
        assertEquals(View.GONE, screen.binding.adsContainerLayout.getVisibility());
    }
}
