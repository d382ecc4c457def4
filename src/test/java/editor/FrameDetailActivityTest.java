/*
 * Exercises the template editor: each test starts FrameDetailActivity with the extras the template
 * screen sends, drives its buttons, dialogs and popup menus, and answers the screens it starts for
 * result with hand-made data. The helpers share the editor field that open sets, so answer, tap
 * and slot always act on the last editor opened. Images are blank PNGs in a per-test temporary
 * folder. Static size settings and the FileProvider path cache are reset around every test because
 * both outlive a single activity.
 */
package editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.AddTextItemActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;
import com.landavo.photoeditor.activity.ImageProcessingActivity;
import com.landavo.photoeditor.colorpicker.ColorPickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import app.editor.overlay.PhotoEditorView;
import config.SizeSettings;
import config.StoragePaths;
import dialog.ListDialog;
import stickers.StickerItem;
import stickers.TextStickerItem;

@RunWith(RobolectricTestRunner.class)
public class FrameDetailActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    FrameDetailActivity editor;

    @Before
    public void runTasksAtOnce() throws ReflectiveOperationException {
        // AsyncTasks run inline, so image loading and saving finish within the click that starts
        // them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // As on a device, the public folders lie in external storage, which FileProvider's
        // external-path names; and its roots are read again for this test's folders.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // The cache is a private static field, so reflection is used to reach it and empty it.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void resetSize() {
        // SizeSettings fields are static and one test changes them; restoring the defaults keeps
        // later tests saving at the canvas size.
        SizeSettings.keepOriginalSize = true;
        SizeSettings.sizeType = 0;
    }

    String png(String name) throws IOException {
        // ImageIO writes a blank 40 by 30 PNG without Android's Bitmap; each test has its own
        // folder, so names such as "edited.png" may repeat across tests.
        File file = new File(folder.getRoot(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB), "png", file);
        return file.getAbsolutePath();
    }

    /** Starts the editor with the intent the template screen sends. */
    FrameDetailActivity open(int count, int index, String... paths) {
        // An empty string among the paths leaves that slot without an image, as the first test
        // checks with slot 2.
        Intent intent = new Intent().putExtra("imageInTemplateCount", count).putExtra("frameImage", true)
                .putExtra("selectedTemplateIndex", index)
                .putStringArrayListExtra("imagePaths", new ArrayList<>(Arrays.asList(paths)));
        editor = Robolectric.buildActivity(FrameDetailActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the screen the editor started last and answers it with data. */
    ShadowActivity.IntentForResult answer(Class<?> screen, int requestCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // A null screen skips the component check, for implicit intents such as the gallery's
        // ACTION_PICK, which name no class.
        if (screen != null) {
            assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        }
        assertEquals(requestCode, started.requestCode);
        // Feeds RESULT_OK and the data to the editor's result handler and drains the looper so the
        // result is applied; the started entry is returned so callers can check the extras the
        // editor sent.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
        return started;
    }

    static Intent files(String... paths) {
        // "selectedImages" is the result shape StickersAndBackgroundsActivity returns, as its own
        // test shows.
        return new Intent().putStringArrayListExtra("selectedImages", new ArrayList<>(Arrays.asList(paths)));
    }

    void tap(StickerItem item) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the item's centre, with the same down time and no movement, make a tap on
        // the canvas rather than a drag.
        editor.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, item.centerX, item.centerY, 0));
        editor.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, item.centerX, item.centerY, 0));
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    static void chooseMenu(ListDialog menu, int row) {
        ((ViewGroup) menu.popup.getContentView()).getChildAt(row).performClick();
        idle();
    }

    PhotoEditorView slot(int i) {
        return editor.overlayController.photoViews.get(i);
    }

    @Test
    public void opensTheChosenTemplateWithItsImagesUnderTheFrame() throws IOException {
        open(3, 1, png("a.png"), png("b.png"), "");
        // The template index counts from zero and the file name from one: count 3 and index 1 give
        // frame_3_2.png.
        assertEquals("assets://frames/frame_3_2.png", editor.template.frameImage);
        assertNotNull(slot(0).getImage());
        assertNotNull(slot(1).getImage());
        assertNull(slot(2).getImage());
        ViewGroup canvas = editor.overlayController;
        // The frame overlay must come after every slot in the canvas's child order, so it is drawn
        // over the images.
        assertTrue(canvas.indexOfChild(editor.frameOverlay) > canvas.indexOfChild(slot(2)));
        assertNotNull(editor.frameOverlay.getDrawable());
        assertEquals(Math.round(0.3067f * canvas.getWidth()), slot(0).getWidth(), 1);
        // Height follows a 1280 by 720 ratio; a 1280-pixel-wide canvas must be 720 high.
        assertEquals(canvas.getWidth() * 720 / 1280, canvas.getHeight(), 1);

        // Index 2 with no image paths must make the editor finish instead of staying open.
        FrameDetailActivity missing = open(3, 2);
        assertTrue(missing.isFinishing());
    }

    @Test
    public void addsEditsAndDeletesText() {
        open(1, 0, "");
        editor.findViewById(R.id.paletteView).performClick();
        // The palette opens on its button and closes once a tool in it is chosen.
        assertEquals(View.VISIBLE, editor.paletteLayout.getVisibility());
        editor.findViewById(R.id.addTextView).performClick();
        assertEquals(View.GONE, editor.paletteLayout.getVisibility());
        // Adding text starts with request 10000; the returned content, colour and font become the
        // first TextStickerItem in graphicsItems.
        answer(AddTextItemActivity.class, 10000, new Intent().putExtra("content", "Hello")
                .putExtra("color", Color.RED).putExtra("font", "assets://fonts/Mono.ttf"));
        TextStickerItem text = (TextStickerItem) editor.photoView.graphicsItems.get(0);
        assertEquals("Hello", text.textProperties.content);
        assertEquals(Color.RED, text.textProperties.color);

        tap(text);
        click(ShadowDialog.getLatestDialog(), R.id.editItemView);
        // Editing starts the same screen with request 9920 and the item's current values; the
        // answer replaces them, and leaving out the font extra sets the font to null.
        Intent edit = answer(AddTextItemActivity.class, 9920, new Intent().putExtra("content", "Bye")
                .putExtra("color", Color.BLUE)).intent;
        assertEquals("Hello", edit.getStringExtra("content"));
        assertEquals("assets://fonts/Mono.ttf", edit.getStringExtra("font"));
        assertEquals(Color.RED, edit.getIntExtra("color", 0));
        assertEquals("Bye", text.textProperties.content);
        assertEquals(Color.BLUE, text.textProperties.color);
        assertNull(text.textProperties.font);

        tap(text);
        Dialog options = ShadowDialog.getLatestDialog();
        // Close only dismisses the options dialog and keeps the item; delete removes it.
        click(options, R.id.closeItemView);
        assertFalse(options.isShowing());
        assertEquals(1, editor.photoView.graphicsItems.size());
        tap(text);
        click(ShadowDialog.getLatestDialog(), R.id.deleteItemView);
        assertTrue(editor.photoView.graphicsItems.isEmpty());
    }

    @Test
    public void anEmptySlotTakesStickersAGalleryImageOrAPhoto() throws IOException {
        open(2, 0, "", "");
        slot(0).performClick();
        // Clicking an empty slot opens addImageDialog rather than the slot menu.
        assertTrue(editor.addImageDialog.isShowing());
        click(editor.addImageDialog, R.id.stickerView);
        // Request 9960 returns two files and each becomes one item, so graphicsItems holds two and
        // index 1 is the second sticker.
        assertEquals("sticker", answer(StickersAndBackgroundsActivity.class, 9960,
                files(png("s1.png"), png("s2.png"))).intent.getStringExtra("packageType"));
        assertEquals(2, editor.photoView.graphicsItems.size());
        StickerItem sticker = (StickerItem) editor.photoView.graphicsItems.get(1);
        tap(sticker);
        Dialog options = ShadowDialog.getLatestDialog();
        // A plain sticker has no text, so its options dialog hides the edit entry.
        assertEquals(View.GONE, options.findViewById(R.id.editItemView).getVisibility());
        click(options, R.id.deleteItemView);
        assertEquals(1, editor.photoView.graphicsItems.size());
        assertFalse(editor.photoView.graphicsItems.contains(sticker));

        slot(0).performClick();
        click(editor.addImageDialog, R.id.galleryView);
        String picked = png("picked.png");
        // The gallery pick is an implicit ACTION_PICK with request 9980; the file path of the
        // returned URI becomes the slot's imagePath.
        assertEquals(Intent.ACTION_PICK, answer(null, 9980, new Intent().setData(Uri.fromFile(new File(picked))))
                .intent.getAction());
        assertEquals(picked, slot(0).getPhotoItem().imagePath);
        assertNotNull(slot(0).getImage());

        slot(1).performClick();
        click(editor.addImageDialog, R.id.cameraView);
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(9970, camera.requestCode);
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera writes to EXTRA_OUTPUT and returns no data, so null is passed; the editor
        // must then start ImageProcessingActivity on capturedImageUri.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent photoEditor = answer(ImageProcessingActivity.class, 9990,
                new Intent().setData(Uri.fromFile(new File(png("edited.png"))))).intent;
        assertEquals(editor.capturedImageUri, photoEditor.getParcelableExtra("imageUri"));
        // The photo editor is asked for a 90-degree rotation of the capture, and the URI it
        // returns fills slot 1.
        assertEquals(90, photoEditor.getIntExtra("rotation", 0));
        assertTrue(slot(1).getPhotoItem().imagePath.endsWith("edited.png"));
    }

    @Test
    public void aBackgroundImageOrAColourGoesBehindTheTemplate() throws IOException {
        open(1, 0, "");
        editor.findViewById(R.id.backgroundView).performClick();
        assertEquals("background", answer(StickersAndBackgroundsActivity.class, 9950, files(png("bg.png")))
                .intent.getStringExtra("packageType"));
        // Request 9950 with one file sets the background image and raises hasBackgroundImage.
        assertTrue(editor.hasBackgroundImage);
        assertNotNull(editor.overlayController.backgroundHolder.image);

        editor.findViewById(R.id.colorView).performClick();
        // While a background image is present, the colour button asks for confirmation first.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Cancelling opens nothing new, so the confirmation is still the latest dialog.
        assertEquals(confirm, ShadowDialog.getLatestDialog());
        editor.findViewById(R.id.colorView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        picker.grid.getChildAt(5).performClick();
        // Picking a colour replaces the image: the colour is set, the image is cleared and the
        // flag is reset.
        assertEquals(ColorPickerDialog.COLORS[5], editor.overlayController.backgroundHolder.color);
        assertNull(editor.overlayController.backgroundHolder.image);
        assertFalse(editor.hasBackgroundImage);

        editor.findViewById(R.id.colorView).performClick();
        // With no background image, the colour button opens the picker directly.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ColorPickerDialog);
    }

    @Test
    public void theImageButtonWithNoSlotChosenFillsTheBackground() throws IOException {
        open(1, 0, "");
        editor.findViewById(R.id.paletteView).performClick();
        // No slot was tapped, so the gallery pick from the image button fills the background and
        // leaves slot 0 empty.
        editor.findViewById(R.id.addPhotoView).performClick();
        click(editor.addImageDialog, R.id.galleryView);
        answer(null, 9980, new Intent().setData(Uri.fromFile(new File(png("picked.png")))));
        assertTrue(editor.hasBackgroundImage);
        assertNotNull(editor.overlayController.backgroundHolder.image);
        assertNull(slot(0).getImage());
    }

    @Test
    public void theBarsScaleAndFadeTheFrame() {
        open(1, 0, "");
        ((SeekBar) editor.findViewById(R.id.scaleSeekBar)).setProgress(300);
        ((SeekBar) editor.findViewById(R.id.opacitySeekBar)).setProgress(100);
        // setProgress notifies the bars' listeners at once; progress 300 must give scale 2 on both
        // axes and opacity 100 must give alpha 0.5.
        assertEquals(2f, editor.frameOverlay.getScaleX(), 0.001f);
        assertEquals(2f, editor.frameOverlay.getScaleY(), 0.001f);
        assertEquals(0.5f, editor.frameOverlay.getAlpha(), 0.001f);
    }

    @Test
    public void theSlotAndBackgroundMenus() throws IOException {
        String first = png("first.png");
        open(1, 0, first);
        slot(0).performClick();
        // Row 0 of the slot menu edits the slot's current file with request 9940 and dismisses the
        // popup.
        chooseMenu(editor.overlayController.photoMenu, 0);
        assertFalse(editor.overlayController.photoMenu.popup.isShowing());
        String edited = png("edited.png");
        Intent photoEditor = answer(ImageProcessingActivity.class, 9940, new Intent().setData(Uri.fromFile(new File(edited)))).intent;
        assertEquals(Uri.fromFile(new File(first)), photoEditor.getParcelableExtra("imageUri"));
        assertEquals(edited, slot(0).getPhotoItem().imagePath);

        slot(0).performClick();
        // Row 1 opens backgroundDialog with the alter entry hidden, whereas row 0 of the
        // background holder's menu shows it.
        chooseMenu(editor.overlayController.photoMenu, 1);
        assertTrue(editor.backgroundDialog.isShowing());
        assertEquals(View.GONE, editor.backgroundDialog.findViewById(R.id.alterBackgroundView).getVisibility());
        editor.backgroundDialog.dismiss();
        slot(0).performClick();
        // Row 2 empties the slot, so both its bitmap and its stored path become null.
        chooseMenu(editor.overlayController.photoMenu, 2);
        assertNull(slot(0).getImage());
        assertNull(slot(0).getPhotoItem().imagePath);

        editor.overlayController.backgroundHolder.performClick();
        chooseMenu(editor.overlayController.backgroundMenu, 0);
        assertEquals(View.VISIBLE, editor.backgroundDialog.findViewById(R.id.alterBackgroundView).getVisibility());
        click(editor.backgroundDialog, R.id.alterBackgroundView);
        // A gallery pick made through the background dialog lands on the background holder, not on
        // the emptied slot.
        answer(null, 9980, new Intent().setData(Uri.fromFile(new File(png("gallery.png")))));
        assertNotNull(editor.overlayController.backgroundHolder.image);
        assertNull(slot(0).getImage());
        editor.overlayController.backgroundHolder.performClick();
        // Row 1 of the background menu removes the background image.
        chooseMenu(editor.overlayController.backgroundMenu, 1);
        assertNull(editor.overlayController.backgroundHolder.image);
    }

    File save() {
        // Saving runs inline and shows the toast "Image saved to <dir>/<name>"; the saved file is
        // read back from the text after that prefix.
        editor.findViewById(R.id.saveView).performClick();
        idle();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Image saved to " + StoragePaths.saveDirectory + "/"));
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Saving also opens a chooser whose inner send intent shares the file through the provider
        // authority checked next.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.thumbnailmaker.covermaker.channelartmaker.editor.provider", shared.getAuthority());
        return new File(toast.substring("Image saved to ".length()));
    }

    @Test
    public void savesAtTheCanvasSizeOrTheCoverMakersSizeWithoutOverwriting() throws IOException {
        open(2, 1, png("a.png"), png("b.png"));
        File first = save();
        File second = save();
        // A second save with nothing changed must write a new file rather than overwrite the
        // first.
        assertNotEquals(first, second);
        assertTrue(first.length() > 0 && second.length() > 0);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without decoding pixels; the Options
        // object is reused, and each decode overwrites both fields.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(first.getPath(), size);
        // With keepOriginalSize on, the output has the 1280 by 720 canvas size, not the 40 by 30
        // size of the source images.
        assertEquals(1280, size.outWidth);
        assertEquals(720, size.outHeight);

        SizeSettings.keepOriginalSize = false;
        // With keepOriginalSize off, sizeType 3 must give an 851 by 315 image.
        SizeSettings.sizeType = 3;
        BitmapFactory.decodeFile(save().getPath(), size);
        assertEquals(851, size.outWidth);
        assertEquals(315, size.outHeight);
    }
}
