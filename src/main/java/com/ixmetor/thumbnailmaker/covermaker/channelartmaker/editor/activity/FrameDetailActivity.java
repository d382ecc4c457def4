/*
 * Runs the editor screen. onCreate resolves a TemplateGroup from the intent, finishing at once
 * when none matches, then puts an OverlayController in the canvas container and wires buttons,
 * seek bars and the background dialog to listener classes that call back into this activity. Slot
 * and background taps set selectedPhotoView or selectedPhotoHolder, clearing the other, and the
 * picker callbacks inherited from MediaPickerActivity read that choice to send a returned image to
 * a slot or to the background. Text and stickers go onto the shared PhotoView, and saving renders
 * the canvas off screen at template size.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.frame.FrameOverlay;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.multitouch.custom.PhotoView;
import com.landavo.photoeditor.colorpicker.ColorPickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;

import app.callbacks.CloseDialogListener;
import app.callbacks.DismissDialogListener;
import app.callbacks.EditTextItemListener;
import app.callbacks.FrameDetailActionListener;
import app.callbacks.FrameDetailClickListener;
import app.callbacks.MediaPickerActivity;
import app.callbacks.OpacitySeekListener;
import app.callbacks.RemoveItemListener;
import app.callbacks.RemoveStickerListener;
import app.callbacks.SaveImageTask;
import app.callbacks.ScaleSeekListener;
import app.editor.overlay.OverlayController;
import app.editor.overlay.PhotoEditorView;
import photoeditor.util.BitmapUtils;
import model.TemplateGroup;
import photo.PhotoItemHolder;
import repository.TemplateRepository;
import stickers.StickerItem;
import stickers.TextProperties;
import stickers.TextStickerItem;
import storage.TemplateStorage;

/**
 * The editor: a template's slots filled with the chosen images, under its frame, with text and
 * stickers over them and a background colour or image behind. Saving writes the canvas as a PNG
 * (SaveImageTask).
 */
public class FrameDetailActivity extends MediaPickerActivity implements OverlayController.Listener, PhotoView.OnItemTapListener {
    /** The frame's scale bar runs 0-300 and its opacity bar 0-200 up to these values. */
    public static final float maxScale = 2f;
    public static final float maxOpacity = 1f;

    public TemplateGroup template;
    public OverlayController overlayController;
    public FrameOverlay frameOverlay;
    public PhotoView photoView;
    public View paletteLayout;
    public boolean paletteShown;
    /**
     * True once a background image has been set; pickBackgroundColor resets it to false.
     */
    public boolean hasBackgroundImage;
    public float scale = 1f;
    public float opacity = 1f;
    /** The text or sticker whose options dialog is open. */
    public StickerItem selectedItem;
    /** The slot, or else the background, that a picked image goes into. */
    public PhotoEditorView selectedPhotoView;
    /**
     * Set by a background tap; onPhotoSelected and onBackgroundSelected keep it and
     * selectedPhotoView from both being set.
     */
    public PhotoItemHolder selectedPhotoHolder;
    public Dialog backgroundDialog;
    public Dialog itemDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_detail);
        template = findTemplate(getIntent());
        // Without a template nothing below runs, so overlayController, photoView and the other
        // views stay null while the activity finishes.
        if (template == null) {
            Toast.makeText(this, R.string.editor_template_missing, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The activity itself is the controller's Listener, so slot and background taps arrive at
        // onPhotoSelected and onBackgroundSelected.
        overlayController = new OverlayController(this, template, this);
        ((FrameLayout) findViewById(R.id.canvasContainer)).addView(overlayController, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // These alias the controller's own children; changes made through them show directly on
        // the canvas.
        frameOverlay = overlayController.frameOverlay;
        photoView = overlayController.photoView;
        photoView.onItemTapListener = this;

        paletteLayout = findViewById(R.id.paletteLayout);
        findViewById(R.id.backView).setOnClickListener(v -> finish());
        findViewById(R.id.saveView).setOnClickListener(new FrameDetailActionListener(this, 0));
        // The integer picks the action inside the listener class; the background dialog reuses
        // code 1 of FrameDetailClickListener and code 2 of FrameDetailActionListener, matching
        // backgroundView and colorView here.
        findViewById(R.id.paletteView).setOnClickListener(new FrameDetailClickListener(this, 2));
        findViewById(R.id.addTextView).setOnClickListener(new FrameDetailClickListener(this, 0));
        findViewById(R.id.backgroundView).setOnClickListener(new FrameDetailClickListener(this, 1));
        findViewById(R.id.colorView).setOnClickListener(new FrameDetailActionListener(this, 2));
        findViewById(R.id.textDesignsView).setOnClickListener(new FrameDetailActionListener(this, 1));
        findViewById(R.id.addPhotoView).setOnClickListener(v -> {
            // Hides the palette first; the selection is left alone, so the image picked next goes
            // to whichever slot was last tapped, or to the background when no slot is selected.
            paletteShown = false;
            paletteLayout.setVisibility(View.GONE);
            addImageDialog.show();
        });
        ((SeekBar) findViewById(R.id.scaleSeekBar)).setOnSeekBarChangeListener(new ScaleSeekListener(this));
        ((SeekBar) findViewById(R.id.opacitySeekBar)).setOnSeekBarChangeListener(new OpacitySeekListener(this));

        backgroundDialog = new Dialog(this);
        // requestWindowFeature must come before setContentView, as Android rejects it once content
        // has been added.
        backgroundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backgroundDialog.setContentView(R.layout.editor_dialog_background);
        backgroundDialog.findViewById(R.id.backgroundImagesView).setOnClickListener(v -> {
            // Each option dismisses the dialog before running the same action as the matching
            // toolbar button.
            backgroundDialog.dismiss();
            new FrameDetailClickListener(this, 1).onClick(v);
        });
        backgroundDialog.findViewById(R.id.backgroundColorView).setOnClickListener(v -> {
            backgroundDialog.dismiss();
            new FrameDetailActionListener(this, 2).onClick(v);
        });
        backgroundDialog.findViewById(R.id.alterBackgroundView).setOnClickListener(v -> {
            backgroundDialog.dismiss();
            pickImageFromGallery();
        });
    }

    /**
     * The template the caller chose: the selectedTemplateIndex-th of those with
     * imageInTemplateCount slots, in the list the caller used (frameImage callers read the local
     * file), its slots given imagePaths in order. Null when there is no such template.
     */
    public TemplateGroup findTemplate(Intent intent) {
        // Missing extras default to one slot and the first matching template; missing imagePaths
        // leaves every slot empty.
        int count = intent.getIntExtra("imageInTemplateCount", 1);
        int index = intent.getIntExtra("selectedTemplateIndex", 0);
        ArrayList<String> imagePaths = intent.getStringArrayListExtra("imagePaths");
        ArrayList<TemplateGroup> templates = intent.getBooleanExtra("frameImage", false)
                ? TemplateStorage.loadLocal(this) : TemplateRepository.getAll();
        // Keeps the source order, so index counts only templates with the requested slot count:
        // with slot counts 1, 2, 1, 3, 1, count 1 and index 2 pick the fifth template.
        ArrayList<TemplateGroup> sameCount = new ArrayList<>();
        for (TemplateGroup group : templates) {
            if (group.images.size() == count) {
                sameCount.add(group);
            }
        }
        // An out-of-range index returns null, which makes onCreate show its toast and finish.
        if (index < 0 || index >= sameCount.size()) {
            return null;
        }
        TemplateGroup found = sameCount.get(index);
        for (int i = 0; i < found.images.size(); i++) {
            // Paths map to slots by position and overwrite imagePath on the returned group's own
            // items: three slots with two paths leave the third null, shown as an empty slot, and
            // extra paths are ignored.
            found.images.get(i).imagePath = imagePaths != null && i < imagePaths.size() ? imagePaths.get(i) : null;
        }
        return found;
    }

    @Override
    public void onPhotoSelected(PhotoEditorView view) {
        selectedPhotoView = view;
        // Clearing the holder makes a later picked image go to this slot, not the background.
        selectedPhotoHolder = null;
        // An empty slot asks for its image: gallery, camera or stickers.
        if (view.getImage() == null) {
            // A slot with an image gets the photo menu from OverlayController instead, so only one
            // dialog opens per tap.
            addImageDialog.show();
        }
    }

    @Override
    public void onBackgroundSelected(PhotoItemHolder holder) {
        selectedPhotoHolder = holder;
        // Clearing the slot makes onImageProcessed send the next image to the background.
        selectedPhotoView = null;
    }

    /** A tap on a text or sticker opens its options: edit (text only), delete, close. */
    @Override
    public void onItemTapped(StickerItem item) {
        // Stored first so onTextEdited, and the option listeners given this activity, can act on
        // this item.
        selectedItem = item;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.editor_dialog_item_options);
        View edit = dialog.findViewById(R.id.editItemView);
        if (item instanceof TextStickerItem) {
            edit.setOnClickListener(new EditTextItemListener(this, dialog));
            dialog.findViewById(R.id.deleteItemView).setOnClickListener(new RemoveItemListener(this, dialog));
            dialog.findViewById(R.id.closeItemView).setOnClickListener(new CloseDialogListener(this, dialog));
        } else {
            edit.setVisibility(View.GONE);
            dialog.findViewById(R.id.deleteItemView).setOnClickListener(new RemoveStickerListener(this, dialog));
            dialog.findViewById(R.id.closeItemView).setOnClickListener(new DismissDialogListener(this, dialog));
        }
        itemDialog = dialog;
        dialog.show();
    }

    @Override
    public void onTextAdded(String inputText, int textColor, String typeface) {
        if (inputText != null && inputText.length() > 0) {
            photoView.addItem(new TextStickerItem(new TextProperties(inputText, textColor, typeface), getAssets()));
        }
    }

    @Override
    public void onTextEdited(String inputText, int textColor, String typeface) {
        // Runs only while the selected item is a text item and the new text is not empty; anything
        // else is ignored.
        if (selectedItem instanceof TextStickerItem && inputText != null && inputText.length() > 0) {
            ((TextStickerItem) selectedItem).setText(new TextProperties(inputText, textColor, typeface), getAssets());
            // setText changes the item, not the view, so the layer is redrawn here.
            photoView.invalidate();
        }
    }

    /** Stickers (9960): each file becomes an item on the sticker layer. */
    @Override
    public void onMultipleImagesPicked(Uri[] imagesUri) {
        for (Uri uri : imagesUri) {
            // Takes uri.getPath() as a file path directly, not through toFile, and caps each
            // sticker at 1024 rather than MAX_SIZE.
            Bitmap bitmap = BitmapUtils.loadBitmap(this, uri.getPath(), 1024);
            if (bitmap != null) {
                photoView.addItem(new StickerItem(bitmap));
            }
        }
    }

    /** A background image (9950). */
    @Override
    public void onSingleImagePicked(Uri imageUri) {
        setBackgroundImage(imageUri.getPath());
    }

    /** A gallery image (9980) or a photo back from the photo editor (9990). */
    @Override
    public void onImageProcessed(Uri imageUri) {
        // toFile gives null when a copy fails; setSlotImage and setBackgroundImage then leave
        // things as they were.
        String path = toFile(imageUri);
        if (selectedPhotoView != null) {
            setSlotImage(selectedPhotoView, path);
        } else {
            setBackgroundImage(path);
        }
    }

    /** The selected slot's image edited in the photo editor (9940). */
    @Override
    public void onImageReceived(Uri imageUri) {
        // With no slot selected the edited image is dropped.
        if (selectedPhotoView != null) {
            setSlotImage(selectedPhotoView, toFile(imageUri));
        }
    }

    public void setSlotImage(PhotoEditorView view, String path) {
        if (path != null) {
            // reloadImage reads imagePath from the item, so the path is written first; the redraw
            // follows because reloading does not invalidate.
            view.getPhotoItem().imagePath = path;
            view.reloadImage();
            view.invalidate();
        }
    }

    public void setBackgroundImage(String path) {
        Bitmap bitmap = path == null ? null : BitmapUtils.loadBitmap(this, path, BitmapUtils.MAX_SIZE);
        // An unreadable file keeps the current background and hasBackgroundImage as they were.
        if (bitmap != null) {
            overlayController.backgroundHolder.setImage(bitmap);
            hasBackgroundImage = true;
        }
    }

    /** The file behind a Uri: a file Uri's path, or a copy of a content Uri in the app's files. */
    public String toFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A scheme-less or file Uri already names a file, so its path is returned without copying.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getFilesDir(), "picked");
        dir.mkdirs();
        // Named by the current time in milliseconds and always given .jpg, whatever the source
        // format.
        File file = new File(dir, "image_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null, which the callers treat as no image.
            return null;
        }
    }

    public void showBackgroundDialog() {
        backgroundDialog.show();
    }

    /** A picked colour replaces the background image. */
    public void pickBackgroundColor() {
        PhotoItemHolder background = overlayController.backgroundHolder;
        ColorPickerDialog dialog = new ColorPickerDialog(this, background.color);
        dialog.onColorChangedListener = color -> {
            background.clear();
            background.setColor(color);
            hasBackgroundImage = false;
        };
        dialog.show();
    }

    public void save() {
        new SaveImageTask(this).execute();
    }

    /**
     * The canvas drawn at the template's own size (empty slots left empty). Views are drawn on the
     * main thread, so a call from SaveImageTask's worker waits for it there.
     */
    public Bitmap getEditedBitmap() {
        // Off the main thread the method re-runs itself there through a FutureTask and blocks
        // until it returns; on the main thread it draws directly, so it never waits on itself.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            FutureTask<Bitmap> task = new FutureTask<>(this::getEditedBitmap);
            runOnUiThread(task);
            try {
                return task.get();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(template.width, template.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Maps view pixels to template pixels: a 640x360 canvas for a 1280x720 template scales by
        // 2 on both axes, so the whole view fills the bitmap.
        canvas.scale(template.width / (float) overlayController.getWidth(), template.height / (float) overlayController.getHeight());
        // The flag is set only around this draw so empty slots leave no placeholder in the output,
        // then cleared so the screen shows placeholders again.
        overlayController.exporting = true;
        overlayController.draw(canvas);
        overlayController.exporting = false;
        return bitmap;
    }

    /** The image scaled to cover width x height, centred, the overflow cut off. */
    public Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // A 1000x500 bitmap resized to 300x300 scales by max(0.3, 0.6) = 0.6 to 600x300 and is
        // shifted 150 px left, losing 150 px on each side.
        Bitmap resized = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(resized).drawBitmap(bitmap, PhotoEditorView.fill(bitmap, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        return resized;
    }
}
