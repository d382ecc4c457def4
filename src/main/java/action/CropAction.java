/*
 * Runs the editor's crop tool. It builds the list of crop choices, which is up to three built-in
 * modes followed by pack items read from the Crop table. When the user picks a choice, it swaps
 * the overlay shown over the image. On apply, it renders the cropped bitmap in a background task
 * that replaces the image. Square and custom modes share one rectangle overlay, freehand uses a
 * separate drawing view, and pack items are placed by dragging the image through a touch matrix
 * handler. Each mode's overlay state sits in its own bundle, kept in step by onIndexSelected,
 * saveState and restoreState, and thrown away after each apply.
 */
package action;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.landavo.photoeditor.activity.ImageProcessingActivity;
import com.landavo.photoeditor.view.DrawableCropImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.AppContext;
import common.EventBus;
import database.DbManager;
import filter.FilterLayer;
import mask.CropMaskView;
import mask.TouchMatrixHandler;
import model.ActionItem;
import model.CropItem;
import task.ImageTask;
import task.ImageTaskRunner;

import photoeditor.util.BitmapUtils;
import photoeditor.util.AppConfig;

/**
 * Lint checks for sparse arrays and newer-API calls are silenced for the whole class.
 */
@SuppressLint({"UseSparseArrays", "NewApi"})
public class CropAction extends BaseAction implements View.OnTouchListener, DrawableCropImageView.OnDrawMaskListener
{
    // Rectangle overlay used by both square and custom modes; its current crop area is what
    // cropRegionBitmap cuts out of the image.
    public CropMaskView cropMaskView;
    // Freehand view inside cropMaskLayout; its pointList is the outline freehandBitmap fills, and
    // its bitmap field is the source that outline masks.
    public DrawableCropImageView cropImageView;
    // Button in the freehand layout that wipes the outline; it is hidden while a stroke is in
    // progress.
    public ImageView clearImage;
    // Inflated freehand layout holding cropImageView and clearImage; it is attached as the mask
    // view only for the draw mode.
    public View cropMaskLayout;

    // Private preferences file whose showGuide flag, true until the guide is tapped, decides
    // whether onShow displays the guide.
    public SharedPreferences preferences;

    // Pan and zoom state for pack-item placement; null until onShow builds it or restoreState
    // brings one back, and set to null after each apply so the next onShow starts from the new
    // image.
    public TouchMatrixHandler touchHandler;

    // Saved overlay states for the square, custom and freehand modes; null means that mode has
    // nothing saved, so entering it builds a default.
    public Bundle squareData;
    public Bundle customData;
    public Bundle drawData;

    public CropAction(ImageProcessingActivity activity)
    {
        super(activity, "crop");
        preferences = activity.getSharedPreferences("cropActionPref", Context.MODE_PRIVATE);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.photo_editor_mask_layout;
    }

    @Override
    public void initMaps()
    {
        super.initMaps();
        // Replaces any maps the base class set with empty ones; apply clears them again after
        // rendering.
        stateMap = new HashMap<>();
        cacheMap = new HashMap<>();
    }

    @Override
    public void onClear()
    {
        super.onClear();
    }

    @Override
    public void onIndexSelected(int position)
    {
        // While the action is inactive, neither the stored index nor any overlay changes.
        if (!active) return;

        // Before switching, the outgoing item's edits go into its own bundle. Square and custom
        // share cropMaskView, so separate bundles keep each one's crop area for when the user
        // returns to it. An index past the list (no item chosen yet) has nothing to keep.
        int itemType = selectedIndex < items.size() ? items.get(selectedIndex).type : 0;
        if (itemType == 3)
        {
            if (squareData == null) squareData = new Bundle();
            cropMaskView.saveState(squareData);
        }
        else if (itemType == 4)
        {
            if (customData == null) customData = new Bundle();
            cropMaskView.saveState(customData);
        }
        else if (itemType == 5)
        {
            if (drawData == null) drawData = new Bundle();
            cropImageView.saveState(drawData);
        }

        // The chosen item's type now picks the overlay: 3 square, 4 custom, 5 freehand, 0 a pack
        // item; any other type returns early, after the save above, with selectedIndex unchanged.
        ActionItem item = items.get(position);
        itemType = item.type;
        if (itemType == 3)
        {
            // An identity matrix with FIT_CENTER and no touch listener turns off the pan and zoom
            // used by pack items, so the rectangle sits over a centred, fixed image.
            activity.imageView.setImageMatrix(new Matrix());
            activity.imageView.setOnTouchListener(null);
            activity.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            activity.attachMaskView(cropMaskView);

            if (squareData != null)
                cropMaskView.restoreState(squareData);
            else
            {
                cropMaskView.setPaintMode(true);
                cropMaskView.setBackgroundColor(Color.TRANSPARENT);

                // Default square is half the shorter canvas side, centred. On a 1080x1920 canvas,
                // min is 1080 and rw and rh are 540, so the area spans 270 to 810 across and 690
                // to 1230 down.
                int w = activity.canvasWidth;
                int h = activity.canvasHeight;
                float min = (int) Math.min(w, h);
                int ratio = 1;
                float rw = min / 2f;
                float rh = rw / ratio;
                
                // With ratio 1, rh equals rw, so this branch is skipped and the area stays square.
                if (rh > rw) {
                	rh = rw;
                	rw = min * ratio;
                }
                
                RectF r = new RectF();
                r.top = h / 2f - rh / 2f;
                r.bottom = r.top + rh;
                r.left = w / 2f - rw / 2f;
                r.right = r.left + rw;

                cropMaskView.setCropArea(r);
                cropMaskView.setRatio(1f);
            }
        }
        else if (itemType == 4)
        {
            activity.imageView.setImageMatrix(new Matrix());
            activity.imageView.setOnTouchListener(null);
            activity.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            activity.attachMaskView(cropMaskView);

            if (customData != null)
                cropMaskView.restoreState(customData);
            else
            {
                cropMaskView.setPaintMode(true);
                cropMaskView.setBackgroundColor(Color.TRANSPARENT);

                // Default custom area is the middle third in each direction: on a 1080x1920 canvas
                // that is 360 to 720 across and 640 to 1280 down.
                RectF r = new RectF();
                int w = activity.canvasWidth;
                int h = activity.canvasHeight;
                r.top = h / 3f;
                r.bottom = h * 2f / 3f;
                r.left = w / 3f;
                r.right = w * 2f / 3f;

                cropMaskView.setCropArea(r);
                cropMaskView.setRatio(-2f);
            }
        }
        else if (itemType == 5)
        {
            activity.imageView.setImageMatrix(new Matrix());
            activity.imageView.setOnTouchListener(null);
            activity.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (drawData != null)
            {
                //restore the freehand drawing state
                DrawableCropImageView view = cropImageView;
                // Each field falls back to the view's current value when its key is absent, and
                // each list is replaced only when present.
                view.offsetRadius = drawData.getInt("com.landavo.photoeditor.view.DrawableCropImageView.mOffsetRadius", view.offsetRadius);
                view.circleRadius = drawData.getInt("com.landavo.photoeditor.view.DrawableCropImageView.mCircleRadius", view.circleRadius);
                view.cameraY = drawData.getInt("com.landavo.photoeditor.view.DrawableCropImageView.mCameraY", view.cameraY);
                view.cameraX = drawData.getInt("com.landavo.photoeditor.view.DrawableCropImageView.mCameraX", view.cameraX);
                ArrayList<PointF> pointList = drawData.getParcelableArrayList("com.landavo.photoeditor.view.DrawableCropImageView.mPointList");
                if (pointList != null)
                    view.pointList = pointList;
                ArrayList<PointF> cameraPointList = drawData.getParcelableArrayList("com.landavo.photoeditor.view.DrawableCropImageView.mCameraPointList");
                if (cameraPointList != null)
                    view.cameraPointList = cameraPointList;
                view.fingerDrawingMode = drawData.getBoolean("com.landavo.photoeditor.view.DrawableCropImageView.mFingerDrawingMode", view.fingerDrawingMode);
                view.endDrawing = drawData.getBoolean("com.landavo.photoeditor.view.DrawableCropImageView.mEndDrawing", view.endDrawing);
                // Drawing mode is switched on after the restore, whatever the saved flag held.
                view.setFingerDrawingMode(true);
                cropImageView.setFingerDrawingMode(true);
            }

            // The view is handed the editor's current bitmap on every entry, so the outline is
            // drawn over the latest image, and only then is the layout attached.
            cropImageView.setBitmap(activity.getImageBitmap());
            activity.attachMaskView(cropMaskLayout);
        }
        else
        {
            if (itemType != 0) return;

            // Pack items show their foreground artwork as the background of paintView under
            // maskRoot.
            activity.attachMaskView(maskRoot);

            // The old foreground is recycled before the new one loads, so switching pack items
            // does not hold two at once. The view is cleared to transparent first so it never
            // draws a recycled bitmap.
            Drawable background = paintView.getBackground();
            if (background != null && background instanceof BitmapDrawable)
            {
                Bitmap bitmap = ((BitmapDrawable) background).getBitmap();
                if (bitmap != null && !bitmap.isRecycled())
                {
                    paintView.setBackgroundColor(Color.TRANSPARENT);
                    bitmap.recycle();
                    System.gc();
                }
            }

            CropItem titem = (CropItem) items.get(position);
            Bitmap newBmp = BitmapUtils.loadBitmap(activity, titem.foreground);
            // Canvas size is set from the foreground's pixel dimensions.
            setCanvasSize(newBmp.getWidth(), newBmp.getHeight());
            paintView.setBackground(new BitmapDrawable(activity.getResources(), newBmp));

            activity.imageView.setImageBitmap(activity.getImageBitmap());
            // In MATRIX scale mode the image is drawn through the touch handler's matrix, which
            // onTouch updates as the user drags.
            activity.imageView.setOnTouchListener(this);
            activity.imageView.setScaleType(ImageView.ScaleType.MATRIX);
            // Posted so the stored matrix is applied after the view has taken the scale-type
            // change; with no handler yet, the image keeps its current matrix.
            activity.imageView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (touchHandler != null)
                        activity.imageView.setImageMatrix(touchHandler.matrix);
                }
            });
        }

        // Stored only after the new overlay is set up, so the next call's save step acts on this
        // item.
        selectedIndex = position;
    }

    @Override
    public View createView()
    {
        // Inflated without a parent; the overlays are attached later through attachMaskView.
        rootView = inflater.inflate(R.layout.photo_editor_action_crop, null);

        //creating square and custom crop mask view
        cropMaskView = new CropMaskView(activity);
        // Fills the mask container so the rectangle overlay covers the whole canvas.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        cropMaskView.setLayoutParams(params);
        cropMaskView.setPaintMode(true);

        cropMaskLayout = inflater.inflate(R.layout.photo_editor_crop_mask_draw, null);

        cropImageView = (DrawableCropImageView) cropMaskLayout.findViewById(R.id.drawbleCropView);
        // This action receives the freehand start and finish callbacks that hide and show
        // clearImage.
        cropImageView.setOnDrawMaskListener(this);
        clearImage = (ImageView)cropMaskLayout.findViewById(R.id.clearImage);
        // Touches on the editor image go to onTouch. The square, custom and freehand modes remove
        // this listener, and selecting a pack item sets it again.
        activity.imageView.setOnTouchListener(this);
        
        clearImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//clear the freehand drawing
				DrawableCropImageView view = cropImageView;
				// Only the outline is emptied; the bitmap and camera fields stay, and both flags
				// go back to their drawing values before the view redraws.
				view.pointList.clear();
				view.endDrawing = false;
				view.fingerDrawingMode = true;
				view.invalidate();
			}
		});

        // The initial selection is position 3, the first pack item when the three built-ins are
        // present; with no pack items nothing is chosen until the user taps one.
        selectedIndex = 3;
        return rootView;
    }

    @Override
    public void onDetach()
    {
        ((List) EventBus.getInstance().listeners).remove(this);
        // Undoes onShow: the action leaves the event bus listener list, its image and mask hide,
        // and the processing view returns.
        maskRoot.setVisibility(View.GONE);
        activity.imageView.setVisibility(View.GONE);
        activity.processingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShow()
    {
        super.onShow();
        activity.imageView.setVisibility(View.VISIBLE);
        maskRoot.setVisibility(View.VISIBLE);
        activity.setFilterLayer(new FilterLayer());

        if (touchHandler != null)
        {
            activity.imageView.setImageMatrix(touchHandler.matrix);
        }
        else
        {
            touchHandler = new TouchMatrixHandler();
            touchHandler.initialized = true;

            Matrix matrix = new Matrix();
            // The initial matrix maps the full-resolution bitmap onto the canvas. It shrinks by
            // the scale around the bitmap centre to the displayed size, then shifts the result so
            // it is centred. For a 4000x3000 bitmap shown as 1080x810 (scale about 3.7) on
            // 1080x1920, the first shift is -1460 and -1095 and the second is 0 and 555.
            float scale = activity.getScale();
            int[] size = activity.getImageSize();
            matrix.postScale(1f / scale, 1f / scale, activity.getImageWidth() / 2f, activity.getImageHeight() / 2f);
            matrix.postTranslate(-(activity.getImageWidth() - size[0]) / 2f, -(activity.getImageHeight() - size[1]) / 2f);
            matrix.postTranslate((activity.canvasWidth - size[0]) / 2f, (activity.canvasHeight - size[1]) / 2f);
            activity.imageView.setImageMatrix(matrix);

            // The live and saved matrices both start from this mapping, the crop matrix starts
            // empty, and baseScale records the scale.
            touchHandler.matrix.set(matrix);
            touchHandler.savedMatrix.set(matrix);
            touchHandler.cropMatrix.reset();
            touchHandler.tempMatrix.reset();
            touchHandler.baseScale = scale;
        }

        // The processing (preview) view is hidden on a later message loop pass, after the view
        // changes made above.
        maskRoot.post(new Runnable()
        {
            @Override
            public void run()
            {
                activity.processingView.setVisibility(View.GONE);
            }
        });

        // The guide shows until it is tapped once; commit writes the flag synchronously, so it is
        // stored before the guide hides.
        if (preferences.getBoolean("showGuide", true))
        {
            activity.showGuide(true, true, true);

            View.OnClickListener guideListener = new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    preferences.edit().putBoolean("showGuide", false).commit();
                    activity.showGuide(false, false, false);
                }
            };

            // With no guide view there is nothing to tap, so the flag stays true and the guide is
            // requested again on the next show.
            if (activity.guideView != null) activity.guideView.setOnClickListener(guideListener);
        }
        else
        {
            activity.showGuide(false, false, false);
        }
    }

    @Override
    public void apply(final boolean save)
    {
        if (!active) return;

        final ImageTaskRunner task;
        // process builds the new bitmap in the task, and onFinish then resets this action's state.
        task = new ImageTaskRunner(activity, new ImageTask(ImageTask.REPLACE_IMAGE)
        {
            // Set by process when rendering fails and read by onFinish, which shows it as a toast;
            // null or empty means no toast.
            public String errorMessage = null;

            @Override
            public void onFinish()
            {
                if (errorMessage != null && errorMessage.length() > 0)
                {
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                }

                // Clearing the handler and all mask bundles makes the next onShow() rebuild the
                // initial matrix, and onIndexSelected rebuild the default crop areas, from the new
                // image.
                touchHandler = null;

                customData = null;
                drawData = null;
                squareData = null;

                // Back to the initial index and no selected pack, as createView sets them.
                selectedIndex = 3;
                selectedId = 0;

                stateMap.clear();
                cacheMap.clear();
                folder = null;

                // Only a saving apply closes the action; either way, the activity's action state
                // at index 2, if present, is marked inactive and unsaved.
                if (save)
                close();

                ActionState state = null;
                if (activity.actions != null && activity.actions[2] != null)
                    state = activity.actions[2];

                if (state != null)
                {
                    state.active = false;
                    state.saved = false;
                }
            }

            @Override
            public Bitmap process()
            {
                Bitmap bitmap = null;
                try
                {
                    // With selectedId 0, the mode is chosen by position: indexes 0 and 1 cut the
                    // rectangle and index 2 cuts the freehand outline, matching the built-in order
                    // loadItems puts first. Any other case renders the pack item at selectedIndex.
                    if (selectedId == 0 && selectedIndex < 2)
                    {
                        bitmap = cropRegionBitmap();
                    }
                    else if (selectedId == 0 && selectedIndex == 2)
                    {
                        bitmap = freehandBitmap();
                    }
                    else
                    {
                        bitmap = renderItemBitmap(selectedIndex);
                    }
                }
                catch (OutOfMemoryError e)
                {
                    errorMessage = e.getMessage();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }

                return bitmap;
            }
        });

        // THREAD_POOL_EXECUTOR lets this task run beside other AsyncTasks instead of waiting in
        // the serial queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Converts the overlay rectangle from canvas coordinates to bitmap pixels by removing the
    // centred image's offset and then multiplying by the scale. With a 1080x810 image on 1080x1920
    // the top offset is 555, so an area top of 690 at scale 3.7 becomes about (690 - 555) x 3.7 =
    // 500.
    private Bitmap cropRegionBitmap()
    {
        RectF r = cropMaskView.getCropArea();
        float scale = activity.getScale();
        int[] size = activity.getImageSize();
        int left = (activity.canvasWidth - size[0]) / 2;
        int top = (activity.canvasHeight - size[1]) / 2;

        // Clamping keeps the region within the image bounds. A region with zero or negative width
        // makes Bitmap.createBitmap throw, which process catches, leaving a null result.
        float x1 = Math.max((r.left - left) * scale, 0);
        float y1 = Math.max((r.top - top) * scale, 0);
        float x2 = Math.min((r.right - left) * scale, activity.getImageWidth());
        float y2 = Math.min((r.bottom - top) * scale, activity.getImageHeight());

        // Each edge is truncated toward zero when cast to whole pixels.
        return Bitmap.createBitmap(activity.getImageBitmap(), (int) x1, (int) y1, (int) (x2 - x1), (int) (y2 - y1));
    }

    // Fills the freehand outline as a mask, keeps only the source pixels inside it, then trims the
    // transparent margin; with no points drawn it returns null.
    private Bitmap freehandBitmap()
    {
        DrawableCropImageView view = cropImageView;
        Bitmap bitmap = null;

        if (!view.pointList.isEmpty())
        {
            //draw the freehand path as a mask
            ArrayList<PointF> list = view.pointList;
            Bitmap mask;
            if (list != null && !list.isEmpty())
            {
                // The mask is drawn at the view's size because the outline points are in view
                // coordinates; filling closes the path from the last point back to the first.
                mask = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mask);
                canvas.drawARGB(0, 0, 0, 0);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(Color.BLACK);
                Path path = new Path();
                for (int i = 0; i < list.size(); i++)
                {
                    float x = list.get(i).x;
                    float y = list.get(i).y;
                    if (i == 0)
                        path.moveTo(x, y);
                    else
                        path.lineTo(x, y);
                }
                canvas.drawPath(path, paint);
                canvas.clipPath(path);
            }
            else
            {
                mask = null;
            }

            if (mask != null)
            {
                if (view.bitmap != null)
                {
                    // Source and mask are both brought to the view's aspect ratio, and the mask is
                    // then stretched to the source's pixel size, so outline points land on the
                    // matching image pixels. Each older copy is recycled once a new object
                    // replaces it, and the view's own bitmap is dropped when a ratio copy exists.
                    float ratio = (float) view.getWidth() / view.getHeight();
                    Bitmap source = BitmapUtils.scaleToRatio(view.bitmap, ratio);
                    Bitmap original = view.bitmap;
                    if (source != original)
                    {
                        original.recycle();
                        view.bitmap = null;
                    }
                    Bitmap ratioMask = BitmapUtils.scaleToRatio(mask, ratio);
                    if (ratioMask != mask)
                        mask.recycle();
                    Bitmap scaledMask = Bitmap.createScaledBitmap(ratioMask, source.getWidth(), source.getHeight(), true);
                    if (scaledMask != ratioMask)
                        ratioMask.recycle();

                    //keep only the source pixels inside the mask
                    Canvas canvas = new Canvas();
                    bitmap = Bitmap.createBitmap(scaledMask.getWidth(), scaledMask.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas.setBitmap(bitmap);
                    Paint paint = new Paint();
                    paint.setFilterBitmap(true);
                    paint.setAntiAlias(true);
                    canvas.drawBitmap(source, 0f, 0f, paint);
                    // DST_IN keeps the source only where the mask is opaque, so everything outside
                    // the filled outline becomes fully transparent.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    canvas.drawBitmap(scaledMask, 0f, 0f, paint);
                    paint.setXfermode(null);
                    if (source != original)
                        source.recycle();
                    scaledMask.recycle();
                }

                //crop transparent pixels
                Bitmap trimmed = BitmapUtils.trimTransparent(bitmap);
                if (bitmap != trimmed && !bitmap.isRecycled())
                    bitmap.recycle();
                bitmap = trimmed;
            }
        }

        return bitmap;
    }

    private Bitmap renderItemBitmap(int pos)
    {
        Bitmap bitmap = null;

        try
        {
            ActionItem item = items.get(pos);
            // Only pack items (type 0) render here; any other item gives a null result.
            if (item.type != 0) return null;

            // Both bitmaps are brought to the canvas aspect ratio. On a 1080x1920 canvas that
            // ratio is 0.5625, and the pack background is then stretched to the image's exact
            // pixel size before blending.
            float ratio = (float) activity.canvasWidth / activity.canvasHeight;
            // The shown image stays as it is until the result replaces it.
            Bitmap nbg = BitmapUtils.scaleToRatio(activity.getImageBitmap(), ratio);

            CropItem titem = (CropItem) items.get(pos);
            Bitmap loaded = BitmapUtils.loadBitmap(activity, titem.background);
            Bitmap fg = BitmapUtils.scaleToRatio(loaded, ratio);
            if (fg != loaded)
            {
                loaded.recycle();
                System.gc();
            }
            Bitmap tmp = fg;

            // Each intermediate is recycled only when a new object came back, so a bitmap still in
            // use is never freed.
            fg = Bitmap.createScaledBitmap(fg, nbg.getWidth(), nbg.getHeight(), true);
            if (fg != tmp)
            {
                tmp.recycle();
                System.gc();
            }

            // The blend uses the crop matrix the touch handler built while the user dragged the
            // image.
            bitmap = BitmapUtils.blendBitmaps(nbg, fg, touchHandler.cropMatrix);
            if (bitmap != nbg)
            {
                nbg.recycle();
                System.gc();
            }

            //crop transparent pixels
            Bitmap tmp1 = BitmapUtils.trimTransparent(bitmap);
            if (tmp1 != bitmap)
            {
                bitmap.recycle();
                bitmap = tmp1;
                System.gc();
            }
        }
        catch (OutOfMemoryError e)
        {
            // Rethrown so process turns it into the toast message rather than a silent
            // null.
            throw e;
        }

        return bitmap;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Each touch updates the handler's matrix and pushes it to the image, consuming the event;
        // while the action is inactive the event passes on.
        if (!active) return false;

        touchHandler.handleTouch(event);
        activity.imageView.setImageMatrix(touchHandler.matrix);

        return true;
    }

    @Override
    public void saveState(Bundle outState)
    {
        super.saveState(outState);
        // The current mode's overlay is written into its bundle by index (0 square, 1 custom, 2
        // freehand in loadItems' built-in order). Then all three bundles are stored, null ones
        // included.
        outState.putParcelable("com.landavo.photoeditor.actions.CropAction.mTouchHandler", touchHandler);

        if (selectedIndex == 0)
        {
            if (squareData == null) squareData = new Bundle();
            cropMaskView.saveState(squareData);
        }
        else if (selectedIndex == 1)
        {
            if (customData == null) customData = new Bundle();
            cropMaskView.saveState(customData);
        }
        else if (selectedIndex == 2)
        {
            if (drawData == null) drawData = new Bundle();
            cropImageView.saveState(drawData);
        }

        outState.putBundle("com.landavo.photoeditor.actions.CropAction.mSavedInstanceSquareData", squareData);
        outState.putBundle("com.landavo.photoeditor.actions.CropAction.mSavedInstanceCustomData", customData);
        outState.putBundle("com.landavo.photoeditor.actions.CropAction.mSavedInstanceDrawData", drawData);
    }

    @Override
    public void restoreState(Bundle inState)
    {
        super.restoreState(inState);

        // A missing handler keeps the current one, but each bundle is replaced even when absent,
        // which sends that mode back to its default on next entry.
        TouchMatrixHandler temp = inState.getParcelable("com.landavo.photoeditor.actions.CropAction.mTouchHandler");
        if (temp != null) touchHandler = temp;

        squareData = inState.getBundle("com.landavo.photoeditor.actions.CropAction.mSavedInstanceSquareData");
        customData = inState.getBundle("com.landavo.photoeditor.actions.CropAction.mSavedInstanceCustomData");
        drawData = inState.getBundle("com.landavo.photoeditor.actions.CropAction.mSavedInstanceDrawData");
    }

    @Override
    public String getActionName()
    {
        return "CropAction";
    }

    @Override
    public void onStartDrawing()
    {
        // Out of the finger's way while the outline is drawn.
        clearImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFinishDrawing()
    {
        // Shown again once the stroke ends so the outline can be cleared.
        clearImage.setVisibility(View.VISIBLE);
    }

    @Override
    public List<? extends ActionItem> loadItems(long packId, String localPath)
    {
        List<CropItem> list = null;

        Context context = activity;
        // Falls back to the application context when there is no activity.
        if (context == null) context = AppContext.application;

        //load items from database
        String whareClause = "package_id = ? AND status = ? ";
        String[] whereArgs = new String[]{String.valueOf(packId), "active"};
        SQLiteDatabase db = DbManager.getInstance(context).db;
        // If the shared database is closed, it is reopened before the query.
        if (db == null || !db.isOpen())
        {
            db = (context != null ? DbManager.getInstance(context) : DbManager.getInstance()).db;
            if (db == null || !db.isOpen())
            {
                (context != null ? DbManager.getInstance(context) : DbManager.getInstance()).open();
                db = (context != null ? DbManager.getInstance(context) : DbManager.getInstance()).db;
            }
        }

        // Reads only this pack's rows whose status is active, in the table's own order.
        Cursor cursor = db.query("Crop", null, whareClause, whereArgs, null, null, null);

        if (cursor != null)
        {
            list = new ArrayList<CropItem>();

            if (cursor.moveToFirst())
            {
                do
                {
                    CropItem item = new CropItem();
                    item.id = cursor.getLong(cursor.getColumnIndex("id"));
                    item.lastModified = cursor.getString(cursor.getColumnIndex("last_modified"));
                    item.status = cursor.getString(cursor.getColumnIndex("status"));
                    item.name = cursor.getString(cursor.getColumnIndex("name"));
                    item.thumbnail = cursor.getString(cursor.getColumnIndex("thumbnail"));
                    item.selectedThumbnail = cursor.getString(cursor.getColumnIndex("selected_thumbnail"));
                    item.foreground = cursor.getString(cursor.getColumnIndex("foreground"));
                    item.background = cursor.getString(cursor.getColumnIndex("background"));
                    cursor.getInt(cursor.getColumnIndex("package_id"));

                    list.add(item);
                } while (cursor.moveToNext() && !cursor.isAfterLast());
            }
            cursor.close();
        }

        //prefix asset paths with the local pack folder
        if (localPath != null && localPath.length() > 0)
        {
            // Asset paths become base path, slash, the local pack folder, slash, then the stored
            // relative path. The selected thumbnail is prefixed only when set, so an empty one
            // stays empty.
            String basePath = AppConfig.basePath.concat("/").concat(localPath).concat("/");
            for(CropItem item : list)
            {
                item.foreground = basePath.concat(item.foreground);
                item.thumbnail = basePath.concat(item.thumbnail);

                if (item.selectedThumbnail != null && item.selectedThumbnail.length() > 0)
                item.selectedThumbnail = basePath.concat(item.selectedThumbnail);

                item.background = basePath.concat(item.background);
            }
        }

        ArrayList<ActionItem> items = new ArrayList<ActionItem>();
        // Pack ids below 1 get the three built-in modes at positions 0, 1 and 2, ahead of the pack
        // rows; the index checks in apply and saveState follow this order.
        if (packId < 1)
        {
            ActionItem item = new ActionItem();
            item.name = activity.getString(R.string.photo_editor_square);
            item.thumbnail = "drawable://2131230990";
            item.selectedThumbnail = "drawable://2131230991";
            // Types 3, 4 and 5 are what onIndexSelected uses to pick the square, custom and
            // freehand overlays.
            item.type = 3;
            items.add(0, item);

            item = new ActionItem();
            item.name = activity.getString(R.string.photo_editor_custom);
            item.thumbnail = "drawable://2131230988";
            item.selectedThumbnail = "drawable://2131230989";
            item.type = 4;
            items.add(1, item);

            item = new ActionItem();
            item.name = activity.getString(R.string.photo_editor_draw);
            item.thumbnail = "drawable://2131231019";
            item.selectedThumbnail = "drawable://2131231020";
            item.type = 5;
            items.add(2, item);
        }

        // The result mixes plain ActionItem built-ins with CropItem rows; onIndexSelected and
        // renderItemBitmap cast to CropItem only for type 0.
        items.addAll(list);

        return items;
    }
}
