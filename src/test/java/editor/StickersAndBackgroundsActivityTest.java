/*
 * Checks the sticker and background picker, which is started with a packageType extra and lists
 * asset paths in a grid. Sticker mode has one tab per asset folder, while background mode has no
 * tabs. Tapping a cell toggles its selection, done copies the chosen assets to saveFolder and
 * returns their file paths in "selectedImages", and back cancels. Tasks run inline, and the main
 * looper is drained after each start or tab change, so the grid's list is filled before it is
 * read.
 */
package editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StickersAndBackgroundsActivityTest {

    @Before
    public void runTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts the screen with the intent the editor sends. */
    static StickersAndBackgroundsActivity open(String packageType) {
        Intent intent = new Intent().putExtra("packageType", packageType);
        StickersAndBackgroundsActivity activity =
                Robolectric.buildActivity(StickersAndBackgroundsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the paths straight from the grid's adapter, so no layout is needed here.
     */
    static ArrayList<String> gridPaths(StickersAndBackgroundsActivity activity) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < activity.binding.gridView.getCount(); i++) {
            paths.add((String) activity.binding.gridView.getItemAtPosition(i));
        }
        return paths;
    }

    static View cell(GridView grid, int position) {
        // A GridView creates no child views until it is measured and laid out. With the cells
        // starting at position 0 and fitting in 480 by 800, child index equals adapter position.
        // Each call lays the grid out again, so cell state changed by clicks is picked up.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid.getChildAt(position);
    }

    @Test
    public void opensOnTheFirstStickerTabOrOnTheBackgrounds() {
        StickersAndBackgroundsActivity stickers = open("sticker");
        assertTrue(stickers.binding.stickerTab.isSelected());
        assertEquals(Arrays.asList("assets://sticker/circle.png", "assets://sticker/frame.png",
                "assets://sticker/square.png"), gridPaths(stickers));
        // stickerMode on the adapter is true for stickers and false for backgrounds.
        assertTrue(stickers.adapter.stickerMode);

        StickersAndBackgroundsActivity backgrounds = open("background");
        // Background mode hides the tab row entirely.
        assertEquals(View.GONE, backgrounds.binding.tabsView.getVisibility());
        assertEquals(3, gridPaths(backgrounds).size());
        assertTrue(gridPaths(backgrounds).get(0).startsWith("assets://background/"));
        assertFalse(backgrounds.adapter.stickerMode);
    }

    @Test
    public void eachTabHighlightsItselfAndListsItsOwnFolder() {
        StickersAndBackgroundsActivity activity = open("sticker");
        View[] tabs = activity.binding.tabs;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String folder = i == 0 ? "sticker" : "sticker" + i;
            for (int j = 0; j < tabs.length; j++) {
                // Exactly one tab is selected: the one just tapped.
                assertEquals("tab " + j + " after tapping " + i, i == j, tabs[j].isSelected());
            }
            assertEquals("assets://" + folder + "/circle.png", gridPaths(activity).get(0));
        }
    }

    @Test
    public void doneCopiesTheChosenStickersAndReturnsTheirFiles() {
        StickersAndBackgroundsActivity activity = open("sticker");
        activity.binding.sticker3Tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.binding.gridView;
        // Tapping cell 0, then cell 2, then cell 0 again toggles 0 off, leaving only cell 2
        // chosen, activated and showing its check mark.
        grid.performItemClick(cell(grid, 0), 0, 0);
        grid.performItemClick(cell(grid, 2), 2, 2);
        grid.performItemClick(cell(grid, 0), 0, 0);
        assertFalse(cell(grid, 0).isActivated());
        assertEquals(View.GONE, cell(grid, 0).findViewById(R.id.stickerCheck).getVisibility());
        assertTrue(cell(grid, 2).isActivated());
        assertEquals(View.VISIBLE, cell(grid, 2).findViewById(R.id.stickerCheck).getVisibility());

        activity.findViewById(R.id.doneView).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> files = shadowOf(activity).getResultIntent().getStringArrayListExtra("selectedImages");
        // The copy is named from the folder and the file name, so sticker3/square.png becomes
        // sticker3_square.png in saveFolder.
        File copy = new File(activity.saveFolder, "sticker3_square.png");
        assertEquals(Arrays.asList(copy.getAbsolutePath()), files);
        assertTrue(copy.length() > 0);
    }

    @Test
    public void doneWithTooFewImagesStaysAndBackReturnsNothing() {
        StickersAndBackgroundsActivity activity = open("sticker");
        // With nothing selected, done keeps the screen open and shows minCountMessage.
        activity.findViewById(R.id.doneView).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.minCountMessage, ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.backView).performClick();
        assertTrue(activity.isFinishing());
        // Back finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aBackgroundIsOneImage() {
        StickersAndBackgroundsActivity activity = open("background");
        GridView grid = activity.binding.gridView;
        grid.performItemClick(cell(grid, 0), 0, 0);
        // In background mode a second tap replaces the first choice, so only the second path
        // remains in selectedImages.
        grid.performItemClick(cell(grid, 1), 1, 1);
        assertEquals(Arrays.asList(gridPaths(activity).get(1)), activity.selectedImages);
    }
}
