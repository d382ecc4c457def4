/*
 * Opens ImageProcessingActivity on a generated image file and a rotation, and checks the edited
 * image that comes back when Done is pressed. Each test picks a tool by its bottom-bar index (0
 * crop, 1 draw, 2 effect, 3 focus), then works it with clicks and synthetic touches. The images
 * are built so that each pixel encodes where it came from, which lets a cut be checked by reading
 * one pixel. AsyncTask work runs inline, and the main looper is idled after each step, so loading,
 * applying and saving are finished before anything is asserted. The DbManager singleton is reset
 * before each test and closed after it, so rows one test inserts never reach another.
 */
package com.landavo.photoeditor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.landavo.photoeditor.colorpicker.ColorPickerDialog;
import com.landavo.photoeditor.view.FingerPaintView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import action.BaseAction;
import action.CropAction;
import action.DrawAction;
import action.FocusAction;
import database.DbManager;
import photoeditor.util.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
public class ImageProcessingActivityTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes getInstance open a new database in this test's application
        // instead of handing back the one closed by the previous tearDown.
        DbManager.instance = null;
        // AsyncTask work runs synchronously on the calling thread, so no background thread
        // outlives a step; idle() then handles whatever that work posts back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        if (DbManager.instance != null) DbManager.instance.close();
    }

    /** An image whose pixels tell where they come from: x in bits 12-23, y in bits 0-11. */
    Uri image(int w, int h) throws Exception {
        int[] pixels = new int[w * h];
        // Example: with w = 40, index 41 is x = 1, y = 1, giving 0xFF000000 | 1 << 12 | 1. Twelve
        // bits per axis hold coordinates up to 4095, enough for the 1000-pixel widths used here,
        // and the alpha is always opaque.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | (i % w) << 12 | i / w;
        // PNG is lossless, so the encoded positions survive the write and the activity's read.
        return write(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
    }

    Uri write(Bitmap bitmap) throws Exception {
        // The name is always the same, so each call overwrites the previous image; every open here
        // reads its file before the next write.
        File file = new File(app.getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Holds the latest opened activity so a test can recreate it.
     */
    ActivityController<ImageProcessingActivity> controller;

    ImageProcessingActivity open(Uri uri, int rotation) {
        Intent intent = new Intent(app, ImageProcessingActivity.class).putExtra("imageUri", uri).putExtra("rotation", rotation);
        // setup() takes the activity through create, start, resume and visible before any tool is
        // touched.
        controller = Robolectric.buildActivity(ImageProcessingActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    BaseAction tool(ImageProcessingActivity activity, int index) {
        // Returns whatever the activity made current after the click, so callers can assertSame it
        // against actions[index].
        activity.toolButtons[index].performClick();
        idle();
        return activity.currentAction;
    }

    void tapItem(BaseAction action, int index) {
        ((ViewGroup) action.listView.getChildAt(0)).getChildAt(index).performClick();
        idle();
    }

    Bitmap done(ImageProcessingActivity activity) {
        activity.doneButton.performClick();
        idle();
        // Done must set RESULT_OK and finish; the result data is the URI of the saved image, which
        // is loaded back for checking.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return BitmapUtils.loadBitmap(app, shadowOf(activity).getResultIntent().getData().toString());
    }

    /** Asserts where the middle of a cut image came from. */
    void assertCentre(Bitmap out, int x, int y) {
        // The tolerance of 2 allows for rounding when the cut area is scaled into image pixels.
        int pixel = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
        // Shifting right by 12 and masking 12 bits recovers the source x; a pixel taken from (100,
        // 50) reads back as x 100 and y 50.
        assertEquals(x, pixel >> 12 & 0xFFF, 2);
        assertEquals(y, pixel & 0xFFF, 2);
    }

    static void touch(View view, int action, float... xy) {
        // The coordinates come in x, y pairs, one pointer per pair, with ids 0 to count - 1 in the
        // same order.
        int count = xy.length / 2;
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            ids[i] = i;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same; after the coords come meta state 0, button state
        // 0, x and y precision 1, device 0, edge flags 0, source 0 and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, ids, coords, 0, 1, 1, 0, 0, 0, 0));
    }

    static void drag(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // The midpoint move gives the view a path rather than one jump from start to end.
        touch(view, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void opensTurnedWithItsToolsAndReturnsOnDoneOnly() throws Exception {
        Uri uri = image(40, 20);
        // A rotation of 90 turns a 40 × 20 image into one 20 wide and 40 high.
        ImageProcessingActivity activity = open(uri, 90);
        assertEquals(20, activity.getImageBitmap().getWidth());
        assertEquals(40, activity.getImageBitmap().getHeight());
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
        // The chosen tool becomes current, and its rootView is put first in toolLayout.
        assertSame(activity.actions[1], tool(activity, 1));
        assertSame(activity.actions[1].rootView, activity.toolLayout.getChildAt(0));
        // Cancel must finish with RESULT_CANCELED and no result intent at all.
        activity.cancelButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());

        // A fresh activity on the same file shows that Done saves the image turned, as it was
        // shown.
        Bitmap out = done(open(uri, 90));
        assertEquals(20, out.getWidth());
        assertEquals(40, out.getHeight());
    }

    @Test
    public void cropSquareAndCustomCutTheImageEvenWhenLargerThanTheView() throws Exception {
        // No Crop rows: the built-ins alone, and the first tap must not look for item 3.
        ImageProcessingActivity activity = open(image(200, 100), 0);
        BaseAction crop = tool(activity, 0);
        // Three built-in items when the Crop table has no rows.
        assertEquals(3, crop.items.size());
        tapItem(crop, 0);
        Bitmap square = done(activity);
        // Item 0 is expected to give a square, equal sides within one pixel, centred on the middle
        // (100, 50) of the 200 × 100 image.
        assertEquals(square.getWidth(), square.getHeight(), 1);
        assertCentre(square, 100, 50);

        // Recreated (turned, say) with the custom area chosen: it comes back as it was.
        activity = open(image(1000, 400), 0);
        tapItem(tool(activity, 0), 1);
        // recreate() destroys the activity and builds a new one, so the chosen tool and crop item
        // have to come back through saved state.
        controller.recreate();
        idle();
        activity = controller.get();
        assertSame(activity.actions[0], activity.currentAction);
        // For the 1000 × 400 image this means about 333 pixels wide, centred on (500, 200).
        Bitmap custom = done(activity);
        // The middle third of the photo area, in the image's own pixels.
        assertEquals(1000 / 3f, custom.getWidth(), 3);
        assertCentre(custom, 500, 200);
    }

    @Test
    public void cropListsShapesAfterTheBuiltInsAndDrawsAnOutline() throws Exception {
        ContentValues row = new ContentValues();
        row.put("status", "active");
        row.put("name", "Round");
        row.put("thumbnail", "drawable://photo_editor_ic_radial_normal");
        row.put("foreground", "drawable://photo_editor_ic_radial_pressed");
        row.put("background", "drawable://photo_editor_ic_radial_normal");
        row.put("package_id", 0);
        // This goes through the same DbManager singleton the activity will use, so the row is
        // visible to it.
        DbManager.getInstance(app).getDatabase().insert("Crop", null, row);
        ImageProcessingActivity activity = open(image(100, 100), 0);
        Bitmap original = activity.getImageBitmap();
        CropAction crop = (CropAction) tool(activity, 0);
        // 4 = the three built-ins plus the row, which comes after them at index 3.
        assertEquals(4, crop.items.size());
        assertEquals("Round", crop.items.get(3).name);

        // Item 2 puts its own mask layout into maskLayout; a drag then draws a path, and the up
        // event must set endDrawing.
        tapItem(crop, 2);
        assertSame(crop.cropMaskLayout, activity.maskLayout.getChildAt(0));
        drag(crop.cropImageView, 100, 100, 200, 150);
        assertTrue(crop.cropImageView.endDrawing);
        assertEquals(View.VISIBLE, crop.clearImage.getVisibility());
        // Clearing must empty the point list and allow drawing again.
        crop.clearImage.performClick();
        assertTrue(crop.cropImageView.pointList.isEmpty());
        assertFalse(crop.cropImageView.endDrawing);

        tapItem(crop, 3);
        Bitmap round = done(activity);
        // Cutting a shape must leave the source bitmap usable.
        assertFalse(original.isRecycled());
        // The unsigned shift reads alpha alone: the round shape leaves the corner fully
        // transparent.
        assertEquals(0, round.getPixel(0, 0) >>> 24);
        assertCentre(round, 50, 50);
    }

    @Test
    public void drawTakesColourSizeModeEraserAndPaintsAtTheImageScale() throws Exception {
        ImageProcessingActivity activity = open(image(640, 100), 0);
        DrawAction draw = (DrawAction) tool(activity, 1);
        FingerPaintView paint = (FingerPaintView) draw.paintView;
        assertSame(draw.maskRoot, activity.maskLayout.getChildAt(0));

        draw.colorView.performClick();
        // The colour view opens a ColorPickerDialog, the latest dialog shown; tapping cell 5 sets
        // the paint to COLORS[5].
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        picker.grid.getChildAt(5).performClick();
        assertEquals(ColorPickerDialog.COLORS[5], paint.color);
        draw.sizeView.performClick();
        ((SeekBar) draw.sizeDialog.findViewById(R.id.seekBar)).setProgress(100);
        draw.sizeDialog.findViewById(R.id.okButton).performClick();
        float max = app.getResources().getDimension(R.dimen.photo_editor_max_finger_width);
        assertEquals(max, paint.paintSize, 0.01);
        assertFalse(draw.sizeDialog.isShowing());
        draw.rootView.findViewById(R.id.modeView).performClick();
        assertTrue(draw.effectDialog.isShowing());
        draw.effectDialog.findViewById(R.id.blurButton).performClick();
        // The blur button gives effect 1 and closes the mode dialog.
        assertEquals(1, paint.getEffect());
        assertFalse(draw.effectDialog.isShowing());
        // The eraser toggles: the first click gives 4, the second gives 0, not the 1 chosen before
        // it.
        draw.eraseView.performClick();
        assertEquals(4, paint.getEffect());
        draw.eraseView.performClick();
        assertEquals(0, paint.getEffect());

        drag(paint, 10, 10, 60, 40);
        // Clear empties the paths; the next stroke must still carry the picked colour.
        draw.clearView.performClick();
        assertTrue(paint.fingerPathList.isEmpty());
        drag(paint, 10, 10, 60, 40);
        assertEquals(ColorPickerDialog.COLORS[5], paint.fingerPathList.get(0).color);
        // Done draws the strokes into the full-size image, so the output keeps its width of 640.
        Bitmap out = done(activity);
        assertEquals(640, out.getWidth());
        // Shown at half size: the stroke goes in twice as wide.
        assertEquals(2 * max, paint.drawPaint.getStrokeWidth(), 0.01);
    }

    @Test
    public void effectPreviewsTheChosenFilterAndWritesItIn() throws Exception {
        ImageProcessingActivity activity = open(image(60, 40), 0);
        BaseAction effect = tool(activity, 2);
        // Seven filters, the first selected from the start.
        assertEquals(7, effect.items.size());
        assertTrue(effect.items.get(0).selected);
        assertEquals("Invert", effect.items.get(3).name);
        tapItem(effect, 3);
        Bitmap preview = ((BitmapDrawable) activity.processingView.getDrawable()).getBitmap();
        // The preview is smaller than the image, so the image is scaled to the preview's size
        // before comparing. XOR with 0xFFFFFF flips red, green and blue and keeps alpha:
        // 0xFF001002 becomes 0xFFFFEFFD.
        Bitmap shown = Bitmap.createScaledBitmap(activity.getImageBitmap(), preview.getWidth(), preview.getHeight(), true);
        assertEquals(shown.getPixel(5, 5) ^ 0xFFFFFF, preview.getPixel(5, 5));
        int before = activity.getImageBitmap().getPixel(30, 20);
        // The saved image must be inverted at full size too, checked at (30, 20).
        assertEquals(before ^ 0xFFFFFF, done(activity).getPixel(30, 20));
    }

    @Test
    public void focusAreaFollowsTheFingerAndApplyBlursOutsideIt() throws Exception {
        int[] pixels = new int[64 * 64];
        // A checkerboard: white where x + y is even, black elsewhere, so any blur mixes it toward
        // grey.
        for (int i = 0; i < pixels.length; i++) pixels[i] = (i % 64 + i / 64) % 2 == 0 ? 0xFFFFFFFF : 0xFF000000;
        ImageProcessingActivity activity = open(write(Bitmap.createBitmap(pixels, 64, 64, Bitmap.Config.ARGB_8888)), 0);
        FocusAction focus = (FocusAction) tool(activity, 3);
        assertSame(focus.focusImageView, activity.maskLayout.getChildAt(0));
        // Where the focus circle starts, in view coordinates.
        float x = focus.focusImageView.circleX, y = focus.focusImageView.circleY, r = focus.focusImageView.circleRadius;
        drag(focus.focusImageView, x, y, x + 10, y);
        // A one-finger drag moves the circle's centre, seen in shapeParams[0] shifting by the same
        // 10.
        assertEquals(x + 10, focus.circleFilter.shapeParams[0], 0.01);
        touch(focus.focusImageView, MotionEvent.ACTION_DOWN, x, y);
        // A second pointer going down puts its index, 1, into the action's pointer-index bits. The
        // fingers start 20 apart and end 40 apart, so the radius must double.
        touch(focus.focusImageView, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, x, y, x + 20, y);
        touch(focus.focusImageView, MotionEvent.ACTION_MOVE, x, y, x + 40, y);
        touch(focus.focusImageView, MotionEvent.ACTION_UP, x, y);
        assertEquals(2 * r, focus.circleFilter.getRadius(), 0.01);
        // Back to the middle, then applied: sharp in the circle, blurred far from it.
        drag(focus.focusImageView, x + 10, y, x, y);
        activity.applyButton.performClick();
        idle();
        // The middle (32, 32) is the focus.
        assertBlurredOutside(activity.getImageBitmap(), pixels, 32, 32);

        // A band along the middle line, moved down and back: sharp along it, even far from the middle.
        activity = open(write(Bitmap.createBitmap(pixels, 64, 64, Bitmap.Config.ARGB_8888)), 0);
        focus = (FocusAction) tool(activity, 3);
        // The linear button switches the focus type to 1.
        focus.linearView.performClick();
        assertEquals(1, focus.focusImageView.focusType);
        drag(focus.focusImageView, x, y, x, y + 10);
        float[] line = focus.linearFilter.shapeParams;
        // After the band moves down 10, -line[2] / line[1] must equal viewHeight - y - 10, the
        // band's place measured up from the bottom of the view.
        assertEquals(activity.viewHeight - y - 10, -line[2] / line[1], 0.01);
        drag(focus.focusImageView, x, y + 10, x, y);
        // (5, 32) lies on the band's line far from the centre, so it must stay sharp.
        assertBlurredOutside(done(activity), pixels, 5, 32);
    }

    @Test
    public void applyThenDoneGoesOnFromTheAppliedImage() throws Exception {
        ImageProcessingActivity activity = open(image(64, 48), 0);
        FocusAction focus = (FocusAction) tool(activity, 3);
        // Apply with nothing moved must keep the filter and the focus view, and Done still returns
        // the full 64-pixel width.
        activity.applyButton.performClick();
        idle();
        assertNotNull(focus.circleFilter);
        assertSame(focus.focusImageView, activity.maskLayout.getChildAt(0));
        assertEquals(64, done(activity).getWidth());

        activity = open(image(64, 48), 0);
        DrawAction draw = (DrawAction) tool(activity, 1);
        draw.rootView.findViewById(R.id.modeView).performClick();
        draw.effectDialog.findViewById(R.id.blurButton).performClick();
        drag(draw.paintView, 10, 10, 60, 40);
        // Applying a blur stroke draws it into the image and empties the path list, so Done must
        // return exactly the applied bitmap.
        activity.applyButton.performClick();
        idle();
        assertTrue(((FingerPaintView) draw.paintView).fingerPathList.isEmpty());
        Bitmap applied = activity.getImageBitmap();
        assertTrue(applied.sameAs(done(activity)));
    }

    /** (x, y) as it was; the top left corner, far from the focus, close to the checkerboard's grey. */
    static void assertBlurredOutside(Bitmap out, int[] before, int x, int y) {
        // The focus pixel must be unchanged.
        assertEquals(before[y * 64 + x], out.getPixel(x, y));
        int corner = out.getPixel(0, 0) & 0xFF;
        // A corner between 60 and 200 in its lowest byte is neither the checkerboard's white nor
        // its black, so it was blurred.
        assertTrue(String.valueOf(corner), corner > 60 && corner < 200);
    }

    @Test
    public void cropAndFocusGuidesShowUntilTappedOnce() throws Exception {
        Uri uri = image(50, 50);
        ImageProcessingActivity activity = open(uri, 0);
        tool(activity, 0);
        // The crop guide shows on first use and goes on one tap; focus then shows its own guide
        // with the drag text.
        assertEquals(View.VISIBLE, activity.guideView.getVisibility());
        activity.guideView.performClick();
        assertEquals(View.GONE, activity.guideView.getVisibility());
        tool(activity, 3);
        assertEquals(View.VISIBLE, activity.guideView.getVisibility());
        assertEquals(app.getString(R.string.photo_editor_guide_drag_focus_area), activity.guideBottomText.getText().toString());
        activity.guideView.performClick();

        activity = open(uri, 0);
        tool(activity, 0);
        // A new activity shows neither guide, so the taps are remembered beyond the activity.
        assertEquals(View.GONE, activity.guideView.getVisibility());
        tool(activity, 3);
        assertEquals(View.GONE, activity.guideView.getVisibility());
    }
}
