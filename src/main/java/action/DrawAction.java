/*
 * Lets the user paint freehand strokes over the image and then merges them into it. createView
 * builds the toolbar and two full-screen translucent dialogs, one for stroke size and one for
 * brush effect. Their listeners and the color picker call back into onPaintSizeSelected, setEffect
 * and onColorChanged, which push each setting onto the FingerPaintView held in paintView. Every
 * toolbar click except the eraser toggle first calls resetEraser. apply runs an ImageTask that
 * redraws the recorded paths at the activity's scale onto a transparent layer and composites that
 * layer over the original bitmap. saveState and restoreState carry the paths and paint settings
 * across recreation under matching keys.
 */
package action;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.landavo.photoeditor.activity.ImageProcessingActivity;
import com.landavo.photoeditor.colorpicker.ColorPickerDialog;
import com.landavo.photoeditor.view.FingerPaintView;
import com.landavo.photoeditor.view.PreviewDrawingView;

import java.util.ArrayList;
import java.util.List;

import filter.FilterLayer;
import model.ActionItem;
import task.ImageTask;
import task.ImageTaskRunner;

import photoeditor.util.ApplyPaintSizeListener;
import photoeditor.util.DialogFactory;
import photoeditor.util.DismissDialogListener;
import photoeditor.util.EffectOptionListener;
import photoeditor.util.PaintSizeSeekListener;
import photoeditor.util.WavePathLayoutListener;

/**
 * Acts as the color picker's listener and as the callback object handed to the dialog listeners in
 * createView, which report a chosen stroke width or effect index back to this action.
 */
public class DrawAction extends BaseAction implements ColorPickerDialog.OnColorChangedListener,
        DialogFactory.PaintSizeCallback,
        DialogFactory.ModeSelectCallback {

    /**
     * Bundle key under which saveState stores currentColor. restoreState reads it back and keeps
     * the present value when the key is absent.
     */
    private static final String KEY_CURRENT_COLOR = "com.landavo.photoeditor.actions.DrawAction.mCurrentColor";

    /**
     * Both dialogs are built once in createView and reused; the toolbar buttons only call show
     * when the dialog is not already showing.
     */
    public Dialog sizeDialog;
    public Dialog effectDialog;
    public View colorView;
    public View sizeView;
    public View eraseView;
    public ImageView eraseThumbnailView;
    public TextView eraseNameView;
    public View clearView;

    /**
     * Created lazily on the first color click and reused after that. Each time before it is shown,
     * its color is reset to currentColor.
     */
    public ColorPickerDialog colorPicker;
    /**
     * Starts white and is set back to white when an apply finishes. It changes only through
     * onColorChanged or restoreState.
     */
    public int currentColor = Color.WHITE;

    public DrawAction(ImageProcessingActivity activity) {
        super(activity);
    }

    @Override
    public View createView() {
        //创建rootView
        rootView = inflater.inflate(R.layout.photo_editor_action_draw, null);

        //创建线条大小对话框
        View sizeDialogView = LayoutInflater.from(activity).inflate(R.layout.photo_editor_dialog_select_paint_size, null);
        // The dialog fills the screen with a translucent, untitled theme, and FLAG_DIM_BEHIND is
        // cleared. A tap on the dialog's root view dismisses it, through the listener set below.
        Dialog paintSizeDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams sizeAttributes = paintSizeDialog.getWindow().getAttributes();
        sizeAttributes.gravity = Gravity.CENTER;
        // Clearing the bit with &= ~ leaves every other window flag as it was.
        sizeAttributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        sizeAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        sizeAttributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        paintSizeDialog.setContentView(sizeDialogView);
        sizeDialogView.setOnClickListener(new DismissDialogListener(paintSizeDialog));
        // Both stroke width bounds come from dimension resources in pixels and are passed to
        // PaintSizeSeekListener together with the preview view.
        float maxWidth = activity.getResources().getDimension(R.dimen.photo_editor_max_finger_width);
        float minWidth = activity.getResources().getDimension(R.dimen.photo_editor_min_finger_width);
        PreviewDrawingView previewView = (PreviewDrawingView) sizeDialogView.findViewById(R.id.drawingView);
        // A global layout listener runs after layout, when the preview has its measured size, so
        // WavePathLayoutListener works with real dimensions.
        previewView.getViewTreeObserver().addOnGlobalLayoutListener(new WavePathLayoutListener(previewView));
        ((SeekBar) sizeDialogView.findViewById(R.id.seekBar))
                .setOnSeekBarChangeListener(new PaintSizeSeekListener(maxWidth, minWidth, previewView));
        // OK passes the dialog, this action and the preview to ApplyPaintSizeListener. Cancel only
        // dismisses the dialog, so the paint view's size is left unchanged.
        sizeDialogView.findViewById(R.id.okButton)
                .setOnClickListener(new ApplyPaintSizeListener(paintSizeDialog, this, previewView));
        sizeDialogView.findViewById(R.id.cancelButton)
                .setOnClickListener(new DismissDialogListener(paintSizeDialog));
        sizeDialog = paintSizeDialog;

        //创建笔刷效果对话框
        View modeDialogView = LayoutInflater.from(activity).inflate(R.layout.photo_editor_dialog_paint_effect, null);
        // Uses the same window setup as the size dialog: centred, full screen and not dimmed.
        Dialog modeDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams modeAttributes = modeDialog.getWindow().getAttributes();
        modeAttributes.gravity = Gravity.CENTER;
        modeAttributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        modeAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        modeAttributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        modeDialog.setContentView(modeDialogView);
        // Each radio button below gets an EffectOptionListener holding this action, the dialog and
        // a fixed index: normalButton 0, blurButton 1, embossButton 2 and srcATopButton 3.
        modeDialogView.setOnClickListener(new DismissDialogListener(modeDialog));
        ((RadioButton) modeDialogView.findViewById(R.id.normalButton))
                .setOnCheckedChangeListener(new EffectOptionListener(this, 0, modeDialog));
        ((RadioButton) modeDialogView.findViewById(R.id.blurButton))
                .setOnCheckedChangeListener(new EffectOptionListener(this, 1, modeDialog));
        ((RadioButton) modeDialogView.findViewById(R.id.embossButton))
                .setOnCheckedChangeListener(new EffectOptionListener(this, 2, modeDialog));
        ((RadioButton) modeDialogView.findViewById(R.id.srcATopButton))
                .setOnCheckedChangeListener(new EffectOptionListener(this, 3, modeDialog));
        effectDialog = modeDialog;
        // Opening the effect dialog first turns the eraser off, so the view is at effect 0 before
        // any new choice arrives.
        rootView.findViewById(R.id.modeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetEraser(DrawAction.this);
                if (!effectDialog.isShowing()) {
                    effectDialog.show();
                }
            }
        });

        //拾色器
        colorView = rootView.findViewById(R.id.colorView);
        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择画笔触发状态，恢复默认状态
                resetEraser(DrawAction.this);

                // Built on first use with this action as its onColorChangedListener. Later clicks
                // reuse the same dialog.
                if (colorPicker == null) {
                    colorPicker = new ColorPickerDialog(activity, currentColor);
                    colorPicker.onColorChangedListener = DrawAction.this;
                }

                // Syncs the picker with currentColor, which may have been restored from state or
                // reset to white after an apply.
                colorPicker.setColor(currentColor);
                if (!colorPicker.isShowing()) {
                    colorPicker.show();
                }
            }
        });

        //笔刷大小
        sizeView = rootView.findViewById(R.id.sizeView);
        sizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择画笔触发状态，恢复默认状态
                resetEraser(DrawAction.this);

                if (!sizeDialog.isShowing()) {
                    sizeDialog.show();
                }
            }
        });

        //橡皮擦
        eraseView = rootView.findViewById(R.id.eraseView);
        eraseThumbnailView = (ImageView) rootView.findViewById(R.id.eraseThumbnailView);
        eraseNameView = (TextView) rootView.findViewById(R.id.eraseNameView);
        eraseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works as a toggle. When the effect is not 4, it switches the view to effect 4
                // and shows the pressed eraser icon with the selected text color. Otherwise
                // resetEraser sets effect 0 and restores the normal look.
                if (((FingerPaintView) paintView).getEffect() != 4) {
                    //切换为橡皮擦
                    ((FingerPaintView) paintView).setPaintEffect(4);
                    eraseThumbnailView.setImageResource(R.drawable.photo_editor_ic_eraser_pressed);
                    eraseNameView.setTextColor(activity.getResources().getColor(R.color.photo_editor_selected_text_main_topbar));
                } else {
                    //恢复画笔
                    resetEraser(DrawAction.this);
                }
            }
        });

        //清除内容
        clearView = rootView.findViewById(R.id.clearView);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择画笔触发状态，恢复默认状态
                resetEraser(DrawAction.this);

                // Drops every recorded path and redraws. Only the overlay is emptied; the image
                // bitmap is not touched.
                FingerPaintView view = (FingerPaintView) paintView;
                view.fingerPathList.clear();
                view.invalidate();
            }
        });

        return rootView;
    }

    /**
     * Sets the paint view to effect 0 and gives the eraser button its normal icon and text color.
     * It needs createView to have run, because it uses eraseThumbnailView and eraseNameView.
     */
    public static void resetEraser(DrawAction action) {
        ((FingerPaintView) action.paintView).setPaintEffect(0);
        action.eraseThumbnailView.setImageResource(R.drawable.photo_editor_ic_eraser_normal);
        action.eraseNameView.setTextColor(action.activity.getResources().getColor(R.color.photo_editor_normal_text_main_topbar));
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_editor_finger_paint_layout;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Attaches maskRoot as the activity's mask view and sizes the paint canvas to the image's
        // width and height. Then it hands the activity a new FilterLayer.
        activity.attachMaskView(maskRoot);

        setCanvasSize(activity.getImageWidth(), activity.getImageHeight());

        activity.setFilterLayer(new FilterLayer());
    }

    @Override
    public List<? extends ActionItem> loadItems(long pid, String packageName) {
        // Drawing has no item list, so null is returned.
        return null;
    }

    @Override
    public void applyAndClose() {
        // applyAndClose and applyNoClose share apply. The flag only decides whether onFinish
        // closes the action or empties the canvas to keep drawing.
        apply(true);
    }

    @Override
    public void applyNoClose() {
        apply(false);
    }

    @Override
    public void apply(final boolean close) {
        // Nothing is applied while the action is inactive.
        if (!active) {
            return;
        }

        ImageTaskRunner runner = new ImageTaskRunner(activity, new ImageTask(ImageTask.REPLACE_IMAGE) {

            @Override
            public Bitmap process() {
                Bitmap result = null;
                // doDraw multiplies every recorded x, y and stroke width by this scale. For
                // example, with scale 2 a point at (50, 30) with width 10 is drawn at (100, 60)
                // with width 20.
                float scale = activity.getScale();

                final FingerPaintView paintView = ((FingerPaintView) DrawAction.this.paintView);
                Bitmap original = activity.getImageBitmap();
                Bitmap draws = doDraw(original, paintView, scale);

                //combine draw and original image
                result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);

                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                canvas.setBitmap(result);
                canvas.drawBitmap(original, 0, 0, paint);

                canvas.drawBitmap(draws, 0, 0, paint);
                draws.recycle();

                return result;
            }

            /**
             * Draws the recorded finger paths, scaled to the original bitmap, onto a transparent bitmap
             * @param original
             * @param paintView
             * @param scale
             * @return
             */
            private Bitmap doDraw(Bitmap original, FingerPaintView paintView, float scale) {
                // A new ARGB_8888 bitmap starts fully transparent, so after drawing only the
                // strokes carry pixels.
                Bitmap draws = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(draws);

                // Reuses the view's drawPath and drawPaint for each path, in recorded order. For
                // each one it resets the path and loads that path's color, scaled width and
                // effect. Afterwards the view keeps the last path's effect.
                for (FingerPaintView.FingerPath path : paintView.fingerPathList) {
                    paintView.drawPath.reset();
                    paintView.drawPaint.setColor(path.color);
                    paintView.drawPaint.setStrokeWidth(path.strokeWidth * scale);
                    paintView.setPaintEffect(path.effect);

                    final int size = path.points.size();
                    // An empty point list gives an empty path. A single point gives only a moveTo,
                    // with no line segment.
                    if (size > 0) {
                        paintView.drawPath.moveTo(path.points.get(0).x * scale, path.points.get(0).y * scale);
                    }
                    for (int i = 1; i < size; i++) {
                        paintView.drawPath.lineTo(path.points.get(i).x * scale, path.points.get(i).y * scale);
                    }
                    canvas.drawPath(paintView.drawPath, paintView.drawPaint);
                }

                return draws;
            }

            @Override
            public void onFinish() {
                // Runs after the image task. With close set the action closes; otherwise the baked
                // paths are removed so a later apply does not draw them again.
                currentColor = Color.WHITE;
                if (close) {
                    close();
                } else {
                    // The strokes are in the image now: the canvas goes on empty.
                    ((FingerPaintView) paintView).fingerPathList.clear();
                    paintView.invalidate();
                }
            }
        });
        runner.execute();
    }

    @Override
    public String getActionName() {
        return "DrawAction";
    }

    @Override
    public void onColorChanged(int color) {
        // Keeps the chosen color for the next picker opening and for saveState, and sets it on the
        // paint view.
        currentColor = color;
        ((FingerPaintView) paintView).setPaintColor(color);
    }

    @Override
    public void setEffect(int effect) {
        ((FingerPaintView) paintView).setPaintEffect(effect);
    }

    @Override
    public void onPaintSizeSelected(float size) {
        ((FingerPaintView) paintView).setPaintSize(size);
    }

    @Override
    public void onIndexSelected(int index) {
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Each value is read back from the key saveState wrote and falls back to the view's
        // current value when absent. The path list is replaced only when the key holds a list.
        super.restoreState(savedInstanceState);

        currentColor = savedInstanceState.getInt(KEY_CURRENT_COLOR, currentColor);

        final FingerPaintView paintView = (FingerPaintView)DrawAction.this.paintView;
        paintView.touchX = savedInstanceState.getFloat("com.landavo.photoeditor.view.FingerPaintView.mX", paintView.touchX);
        paintView.touchY = savedInstanceState.getFloat("com.landavo.photoeditor.view.FingerPaintView.mY", paintView.touchY);

        ArrayList<FingerPaintView.FingerPath> list = savedInstanceState.getParcelableArrayList("com.landavo.photoeditor.view.FingerPaintView.mFingerPathList");
        if (list != null) {
            paintView.fingerPathList = list;
        }

        paintView.paintSize = savedInstanceState.getFloat("com.landavo.photoeditor.view.FingerPaintView.mPaintSize", paintView.paintSize);

        paintView.color = savedInstanceState.getInt("com.landavo.photoeditor.view.FingerPaintView.mColor", paintView.color);

        paintView.effect = savedInstanceState.getInt("com.landavo.photoeditor.view.FingerPaintView.mEffect", paintView.effect);
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        outState.putInt(KEY_CURRENT_COLOR, currentColor);

        final FingerPaintView paintView = (FingerPaintView)DrawAction.this.paintView;
        outState.putFloat("com.landavo.photoeditor.view.FingerPaintView.mX", paintView.touchX);
        outState.putFloat("com.landavo.photoeditor.view.FingerPaintView.mY", paintView.touchY);
        // The cast requires fingerPathList to be an ArrayList of Parcelable paths; restoreState
        // reads it back with getParcelableArrayList under the same key.
        outState.putParcelableArrayList("com.landavo.photoeditor.view.FingerPaintView.mFingerPathList", (ArrayList<? extends Parcelable>) paintView.fingerPathList);

        outState.putFloat("com.landavo.photoeditor.view.FingerPaintView.mPaintSize", paintView.paintSize);

        outState.putInt("com.landavo.photoeditor.view.FingerPaintView.mColor", paintView.color);

        outState.putInt("com.landavo.photoeditor.view.FingerPaintView.mEffect", paintView.effect);
    }
}
