/*
 * Builds the editor canvas as a FrameLayout whose children draw in the order they are added: the
 * background holder, one PhotoEditorView per template image, the frame overlay, then the sticker
 * PhotoView on top. A tap goes first to the Listener and then to one of two ListDialog menus built
 * in the constructor. onMeasure fixes the canvas to the template's aspect ratio and sizes slots
 * from their fractional bounds, and onLayout places slots at their fractional offsets and every
 * other child at the origin. Each PhotoEditorView reads the exporting flag from its parent while
 * it draws.
 */
package app.editor.overlay;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.frame.FrameOverlay;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.multitouch.custom.PhotoView;

import java.util.ArrayList;

import dialog.ListDialog;
import dialog.ListItem;
import photoeditor.util.BitmapUtils;
import model.TemplateGroup;
import photo.PhotoItemHolder;

/**
 * The editor's canvas, in the template's proportions: the background, one PhotoEditorView per
 * slot (bounds are fractions of the canvas), the frame overlay and the sticker layer on top. A
 * tap on a slot with an image opens the photo menu, on the background the background menu.
 */
public class OverlayController extends FrameLayout {
    public interface Listener {
        /** A slot was tapped; the photo menu is shown too when the slot has an image. */
        void onPhotoSelected(PhotoEditorView view);

        /** The background was tapped; the background menu is shown. */
        void onBackgroundSelected(PhotoItemHolder holder);
    }

    public final TemplateGroup template;
    public final Listener listener;
    public final PhotoItemHolder backgroundHolder;
    /**
     * Slots in the same order as template.images.
     */
    public final ArrayList<PhotoEditorView> photoViews = new ArrayList<>();
    public final FrameOverlay frameOverlay;
    public final PhotoView photoView;
    public final ListDialog photoMenu;
    public final ListDialog backgroundMenu;
    /** Set while the canvas is drawn for saving: empty slots then draw nothing. */
    public boolean exporting;

    public OverlayController(Context context, TemplateGroup template, Listener listener) {
        super(context);
        this.template = template;
        this.listener = listener;
        photoMenu = new ListDialog(context, new ListItem("Edit photo", 1), new ListItem("Background", 2),
                new ListItem("Clear", 3));
        photoMenu.onItemActionListener = new PhotoMenuListener(this);
        photoMenu.onDismissListener = new NoOpDismissListener(this);
        backgroundMenu = new ListDialog(context, new ListItem("Change background", 2), new ListItem("Clear", 3));
        backgroundMenu.onItemActionListener = new BackgroundMenuListener(this);
        backgroundMenu.onDismissListener = new NoOpDismissListener(this);

        backgroundHolder = new PhotoItemHolder(context);
        // The Listener runs before the menu opens, so the host has already recorded the background
        // as its target when a menu item is chosen.
        backgroundHolder.setOnClickListener(v -> {
            listener.onBackgroundSelected(backgroundHolder);
            backgroundMenu.show(backgroundHolder);
        });
        addView(backgroundHolder);
        // Iteration order fixes both the order in photoViews and the stacking: later slots draw
        // over earlier ones where their bounds overlap.
        for (OverlayItem item : template.images) {
            PhotoEditorView slot = new PhotoEditorView(context, item);
            slot.setOnClickListener(v -> {
                listener.onPhotoSelected(slot);
                // A tap on an empty slot only reaches the Listener; no menu is shown for it here.
                if (slot.getImage() != null) {
                    photoMenu.show(slot);
                }
            });
            photoViews.add(slot);
            addView(slot);
        }
        frameOverlay = new FrameOverlay(context);
        frameOverlay.setImageBitmap(BitmapUtils.loadBitmap(context, template.frameImage, BitmapUtils.MAX_SIZE));
        addView(frameOverlay);
        // Added last, so the sticker layer draws above the frame and, as the top child, is offered
        // touches before the views beneath it.
        photoView = new PhotoView(context);
        addView(photoView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size of the template's proportions that fits the space given.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Comparing cross-products avoids floating-point division. For a 1280x720 template in
        // 1000x1000, 720000 is not greater than 1280000, so height becomes 1000*720/1280 = 562; in
        // 2000x500 the width shrinks to 500*1280/720 = 888, integer division rounding down.
        if (width * template.height > height * template.width) {
            width = height * template.width / template.height;
        } else {
            height = width * template.height / template.width;
        }
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = width, childHeight = height;
            // Only slots get a fraction of the canvas: bounds 0.5 wide on a 1000 px canvas measure
            // 500 px; every other child is measured to the full canvas.
            if (child instanceof PhotoEditorView) {
                OverlayItem item = ((PhotoEditorView) child).photoItem;
                childWidth = Math.round(item.bounds.width() * width);
                childHeight = Math.round(item.bounds.height() * height);
            }
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left, height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = 0, y = 0;
            if (child instanceof PhotoEditorView) {
                OverlayItem item = ((PhotoEditorView) child).photoItem;
                // A slot whose bounds start at 0.25 across a 1000 px canvas is placed at x 250.
                x = Math.round(item.bounds.left * width);
                y = Math.round(item.bounds.top * height);
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
