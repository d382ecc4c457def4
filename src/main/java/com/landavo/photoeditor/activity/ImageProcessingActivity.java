/*
 * The full-size image is the working state. A bitmap fitted to the photo area is made from it, and
 * the preview filter is drawn from that fitted bitmap. Tools are made only once the photo area has
 * a size. They read the image and its sizes back through the getters and write their edits through
 * setImage and setFilterLayer. selectAction keeps one tool open. Saving state writes the image to
 * a cache file and stores each tool's state, and onCreate then reloads that file in place of the
 * caller's image.
 */
package com.landavo.photoeditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import action.BaseAction;
import action.CropAction;
import action.DrawAction;
import action.EffectAction;
import action.FocusAction;
import app.callbacks.BaseActivity;
import config.StoragePaths;
import filter.FilterLayer;
import photoeditor.util.BitmapUtils;

/**
 * The photo editor. Started for a result with "imageUri" (the image's Uri), "rotation" (degrees to
 * turn it by) and "isEditingImage" (a saved picture: the result goes to the save folder as a new
 * picture; otherwise to the app's own files). Cancel (or back) returns nothing; Done writes the
 * open tool's edit into the image and returns RESULT_OK with the saved image's file Uri as data;
 * Apply writes the open tool's edit and keeps editing.
 * The image shows fitted into the photo area (viewWidth x viewHeight) with the preview filter;
 * the bottom bar opens the tools (actions: crop, draw, effect, focus).
 */
public class ImageProcessingActivity extends BaseActivity {
    /**
     * Bundle key for the open tool's index in actions, or -1 when none is open.
     */
    private static final String KEY_TOOL = "com.landavo.photoeditor.activity.ImageProcessingActivity.mCurrentAction";

    public View topBar, bottomBar, applyButton, cancelButton, doneButton, progressBar, guideView;
    public TextView guideTopText, guideBottomText;
    /** The image as it is, placed by a matrix or fitted (the crop tool's view of it). */
    public ImageView imageView;
    /** The image with the preview filter: the editor's usual view of it. */
    public ImageView processingView;
    public FrameLayout photoLayout, maskLayout, toolLayout;
    public View[] toolButtons;
    public BaseAction[] actions;
    public BaseAction currentAction;
    /** The photo area's size; crop areas are laid out on a canvas of the same size. */
    public int viewWidth, viewHeight, canvasWidth, canvasHeight;
    public boolean isEditingImage;
    /**
     * Full-size working image; written out by done and onSaveInstanceState.
     */
    private Bitmap image;
    /**
     * The image scaled to the fitted size; the preview filter draws on this, so it processes only
     * screen-sized pixels.
     */
    private Bitmap displayImage;
    private FilterLayer filterLayer = new FilterLayer();
    /**
     * Kept until the tools exist, since they can only restore after layout.
     */
    private Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_editor_activity_image_processing);
        topBar = findViewById(R.id.topBar);
        bottomBar = findViewById(R.id.bottomBar);
        applyButton = findViewById(R.id.applyButton);
        cancelButton = findViewById(R.id.cancelButton);
        doneButton = findViewById(R.id.doneButton);
        progressBar = findViewById(R.id.progressBar);
        guideView = findViewById(R.id.guideView);
        guideTopText = findViewById(R.id.guideTopText);
        guideBottomText = findViewById(R.id.guideBottomText);
        imageView = findViewById(R.id.imageView);
        processingView = findViewById(R.id.processingView);
        photoLayout = findViewById(R.id.photoLayout);
        maskLayout = findViewById(R.id.maskLayout);
        toolLayout = findViewById(R.id.toolLayout);
        toolButtons = new View[]{findViewById(R.id.cropButton), findViewById(R.id.drawButton),
                findViewById(R.id.effectButton), findViewById(R.id.focusButton)};

        isEditingImage = getIntent().getBooleanExtra("isEditingImage", false);
        Uri uri = getIntent().getParcelableExtra("imageUri");
        int rotation = getIntent().getIntExtra("rotation", 0);
        savedState = savedInstanceState;
        // An image saved by onSaveInstanceState wins over the caller's; it was saved already
        // turned, so rotation goes to 0.
        Uri edited = savedInstanceState == null ? null : savedInstanceState.getParcelable("imageUri");
        if (edited != null) {
            // The image as it was edited so far, already turned.
            uri = edited;
            rotation = 0;
        }
        // With no Uri or a failed load the activity closes without setResult, so the caller gets
        // RESULT_CANCELED.
        image = uri == null ? null : BitmapUtils.loadBitmap(this, uri.toString());
        if (image == null) {
            Toast.makeText(this, R.string.photo_editor_cannot_open_image, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Example: 450 turns by 90, and width and height swap; 360 or 0 skips the copy.
        if (rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        }
        imageView.setImageBitmap(image);

        cancelButton.setOnClickListener(v -> finish());
        applyButton.setOnClickListener(v -> {
            if (currentAction != null) currentAction.applyNoClose();
        });
        doneButton.setOnClickListener(v -> {
            // With a tool open, Done goes through that tool; done() is called directly only when
            // no tool is open.
            if (currentAction != null) currentAction.applyAndClose();
            else done();
        });
        // Tools lay out on the photo area's size, so wait for a non-zero size, then remove the
        // listener so tools are made only once.
        photoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (photoLayout.getWidth() == 0 || photoLayout.getHeight() == 0) return;
                photoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                createTools();
            }
        });
    }

    /** Once the photo area has its size: shows the image and makes the tools, which lay out on it. */
    private void createTools() {
        viewWidth = canvasWidth = photoLayout.getWidth();
        viewHeight = canvasHeight = photoLayout.getHeight();
        // The fitted bitmap exists before any tool is made.
        updateDisplay();
        actions = new BaseAction[]{new CropAction(this), new DrawAction(this), new EffectAction(this), new FocusAction(this)};
        for (int i = 0; i < actions.length; i++) {
            actions[i].init();
            final BaseAction action = actions[i];
            // Button i opens action i; the colouring in selectAction and the index saved under
            // KEY_TOOL rely on both arrays keeping the same order.
            toolButtons[i].setOnClickListener(v -> selectAction(action));
        }
        if (savedState != null) {
            // Every tool restores first, then the saved tool is reopened.
            for (BaseAction action : actions) action.restoreState(savedState);
            int open = savedState.getInt(KEY_TOOL, -1);
            if (open >= 0) selectAction(actions[open]);
        }
    }

    /** Closes the open tool (its edit not applied) and opens this one. */
    public void selectAction(BaseAction action) {
        // Tapping the open tool again does nothing.
        if (action == currentAction) return;
        if (currentAction != null) {
            currentAction.onDetach();
            currentAction.active = false;
        }
        // The new tool starts with no layer and no guide; it sets its own in onShow.
        attachMaskView(null);
        showGuide(false, false, false);
        currentAction = action;
        toolLayout.removeAllViews();
        toolLayout.addView(action.rootView);
        for (int i = 0; i < toolButtons.length; i++) {
            ((TextView) toolButtons[i]).setTextColor(getResources().getColor(actions[i] == action
                    ? R.color.photo_editor_selected_text_main_topbar : R.color.photo_editor_normal_text_main_topbar));
        }
        action.onShow();
    }

    /** Puts the open tool's layer over the image (null: none). */
    public void attachMaskView(View view) {
        maskLayout.removeAllViews();
        if (view == null) return;
        // A view can have only one parent, so it is taken from its old one before it is added.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        maskLayout.addView(view);
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    public int getImageWidth() {
        return image.getWidth();
    }

    public int getImageHeight() {
        return image.getHeight();
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /** The size the image shows at, fitted into the photo area. */
    public int[] getImageSize() {
        // Example: area 1080x1200, image 4000x3000 gives scale min(0.27, 0.4) = 0.27, so 1080x810.
        float scale = Math.min((float) viewWidth / image.getWidth(), (float) viewHeight / image.getHeight());
        return new int[]{Math.round(image.getWidth() * scale), Math.round(image.getHeight() * scale)};
    }

    /** Image pixels per shown pixel. */
    public float getScale() {
        // Uses the rounded width: 4000 / 1080 is about 3.70.
        return (float) image.getWidth() / getImageSize()[0];
    }

    /** The edited image: shown now, returned by Done. */
    public void setImage(Bitmap bitmap) {
        image = bitmap;
        // imageView gets the unfiltered image; updateDisplay rebuilds the fitted copy and the
        // filtered preview.
        imageView.setImageBitmap(bitmap);
        updateDisplay();
    }

    /** Previews the filter on the shown image (new FilterLayer(): none). */
    public void setFilterLayer(FilterLayer layer) {
        filterLayer = layer;
        renderPreview();
    }

    private void updateDisplay() {
        int[] size = getImageSize();
        displayImage = Bitmap.createScaledBitmap(image, size[0], size[1], true);
        renderPreview();
    }

    private void renderPreview() {
        int[] size = getImageSize();
        // The offsets are where the fitted image sits in the area: for 1080x810 in 1080x1200 they
        // are 0 and 195.
        processingView.setImageBitmap(filterLayer.apply(displayImage, (viewWidth - size[0]) / 2f, (viewHeight - size[1]) / 2f));
    }

    /** The guide over the image, with its top and bottom lines. */
    public void showGuide(boolean show, boolean showTop, boolean showBottom) {
        guideView.setVisibility(show ? View.VISIBLE : View.GONE);
        guideTopText.setVisibility(showTop ? View.VISIBLE : View.INVISIBLE);
        guideBottomText.setVisibility(showBottom ? View.VISIBLE : View.INVISIBLE);
        if (!show) {
            // The crop guide's lines are the layout's; the focus tool puts its own.
            guideTopText.setText(R.string.photo_editor_guide_zoom_image);
            guideBottomText.setText(R.string.photo_editor_guide_drag_image);
        }
    }

    /** Hides the bars while a tool gets ready; the tool shows them again. */
    public void hideControls() {
        topBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Saves the image and returns its Uri to the caller. */
    public void done() {
        // PNG is lossless, so the quality value 100 has no effect.
        String name = "IMG_" + System.currentTimeMillis() + ".png";
        File file = isEditingImage ? new File(StoragePaths.saveDirectory, name)
                : new File(new File(getFilesDir(), "photo_editor"), name);
        // If the folder can't be made, opening the stream fails, the toast shows and the editor
        // stays open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.photo_editor_cannot_save_image, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only pictures in the save folder are announced to the gallery.
        if (isEditingImage) BitmapUtils.refreshGallery(file.getPath(), this);
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentAction != null) currentAction.restoreFocus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // image is null when onCreate closed the activity early.
        if (image == null) return;
        // One fixed cache file, overwritten on every save.
        File file = new File(getCacheDir(), "photo_editor_state.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
            outState.putParcelable("imageUri", Uri.fromFile(file));
        } catch (IOException e) {
            // The editor then opens the caller's image again.
        }
        // Before layout no tools exist, so only the image is kept.
        if (actions == null) return;
        for (BaseAction action : actions) action.saveState(outState);
        // With no tool open, indexOf gives -1, the same value onCreate reads as none.
        outState.putInt(KEY_TOOL, Arrays.asList(actions).indexOf(currentAction));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actions != null) {
            // actions is null if the activity closed before layout.
            for (BaseAction action : actions) action.onClear();
        }
    }
}
