/*
 * Runs a selective-focus tool. A FocusImageView overlay lets the user place either a circle or a
 * band around a line, and two SelectiveBlurFilter previews (type 0 circle, type 1 line) blend the
 * image with one blurred copy outside that area. createView builds the tabs and overlay and sets
 * default geometry. onShow blurs the image off the UI thread, then attaches the overlay and the
 * current tab's filter, and onImageFocusChanged pushes each overlay change into the filters. apply
 * filters the image in image pixels, destroys and nulls both previews, then closes or calls onShow
 * again, which restores the defaults.
 */
package action;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.landavo.imageprocessing.FilterProcessor;
import com.landavo.photoeditor.activity.ImageProcessingActivity;

import java.util.Objects;

import filter.SelectiveBlurFilter;
import task.ImageTask;
import task.ImageTaskRunner;
import photoeditor.util.BitmapUtils;
import widget.FocusImageView;

/**
 * Selective-focus editing with two modes, a circle and a linear band. Each has its own preview
 * filter, and apply builds a one-off filter at image resolution.
 */
public class FocusAction extends BaseAction implements FocusImageView.OnImageFocusListener {
    /**
     * Holds only the showGuide flag, in a private preferences file opened in the constructor; it
     * stays true until the user taps the guide once.
     */
    public SharedPreferences prefs;
    public static final int DEFAULT_INDEX=0;
    public View  linearView,circleView;
    /**
     * Whichever tab is live, compared by identity: circleView selects the circle filter and
     * anything else the linear one, in onShow, apply and saveState. It starts as circleView in
     * createView.
     */
    public  View currentFocusView;
    public ImageView circleThumbnailView;

    public  ImageView linearThumbnailView;

    /**
     * Touch overlay holding the focus geometry in view pixels with y growing downward; the filters
     * get the same geometry with y flipped.
     */
    public FocusImageView focusImageView;
    /**
     * Preview filters for the two modes; both are null from the end of apply until the next onShow
     * rebuilds them.
     */
    public SelectiveBlurFilter circleFilter;

    public SelectiveBlurFilter linearFilter;
    public TextView circleNameView;

    public TextView linearNameView;
    /**
     * Blurred copy of the image, made once per onShow and shared by both preview filters and by
     * the one-off filter built in apply.
     */
    public Bitmap blurredBitmap;

    public FocusAction(ImageProcessingActivity imageProcessingActivity) {
        super(imageProcessingActivity);
        prefs = imageProcessingActivity.getSharedPreferences("focusActionPref", Context.MODE_PRIVATE);
    }

    @Override
    public String getActionName() {
        return "FocusAction";
    }

    @Override
    public View createView() {
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.photo_editor_action_focus, (ViewGroup)null);
        this.circleView =rootView.findViewById(R.id.circleView);
        this.circleNameView = rootView.findViewById(R.id.circleNameView);
        this.circleThumbnailView = rootView.findViewById(R.id.circleThumbnailView);
        // Each listener switches the tab first and only then sets currentFocusView, so a later
        // onShow, apply or saveState follows the tab picked last.
        this.circleView.setOnClickListener( new View.OnClickListener(){
            public void onClick(View view) {
               FocusAction.this.selectCircleFocus();
               FocusAction.this.currentFocusView = circleView;
            }
        });
        this.linearView=rootView.findViewById(R.id.linearView);
        this.linearNameView = rootView.findViewById(R.id.linearNameView);
        this.linearThumbnailView = rootView.findViewById(R.id.linearThumbnailView);
        this.linearView.setOnClickListener( new View.OnClickListener(){
           public void onClick(View view) {
              FocusAction.this.selectLinearFocus();
              FocusAction.this.currentFocusView = linearView;
            }
        });
        // Circle mode is the default until a tab is clicked or restoreState picks one.
        this.currentFocusView = circleView;
        // The overlay fills its parent, centered; it is not added to any layout here, and onShow
        // and restoreFocus hand it to the activity through attachMaskView.
        this.focusImageView = new FocusImageView(this.activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        this.focusImageView.setLayoutParams(params);
        this.focusImageView.setOnImageFocusListener(this);
        // Needs the activity's viewWidth and viewHeight already set, since all default geometry is
        // derived from them.
        initDefaultFocus();
        return rootView;
    }

    /**
     * Resets the overlay geometry to defaults and builds fresh preview filters from it. For a
     * 1080x1920 view: circle at (540, 960) with radius min(135, 240) = 135, a horizontal line from
     * (0, 960) to (1080, 960), band radius 1920 / 6 = 320, and a radius cap of sqrt(1920² + 1080²)
     * + 2, about 2204.9.
     */
    public final void initDefaultFocus() {
        FocusImageView imageView = this.focusImageView;
        ImageProcessingActivity host = this.activity;
        int width = host.viewWidth;
        int height = host.viewHeight;
        // Fails fast with a NullPointerException if createView has not built the overlay yet.
        Objects.requireNonNull(imageView);
        // Integer division, so odd sizes round down: a 1081-wide view centers at x = 540, and the
        // same holds for centerY and the radius.
        imageView.circleX = width / 2;
        float centerY = height / 2;
        imageView.circleY = centerY;
        imageView.circleRadius = Math.min(width / 8, height / 8);
        float diagonal = (float) Math.sqrt(height * height + width * width) + 2.0F;
        PointF pointA = imageView.pointA;
        pointA.x = 0.0F;
        pointA.y = centerY;
        PointF pointB = imageView.pointB;
        float right = pointB.x = width;
        pointB.y = centerY;
        float bottom = height;
        imageView.linearFocusRadius = bottom / 6.0F;
        imageView.maxLinearFocusRadius = diagonal;
        imageView.setImageSize(right, bottom);
        // Type 0 draws the circle shape, the same value selectCircleFocus sets.
        imageView.focusType = 0;
        // initDefaultFocus also runs on onShow's worker thread, so the redraw is posted.
        imageView.postInvalidate();
        // The circle filter starts from getCircle(), while the line below is built by hand from
        // pointA and pointB.
        float[] circle = this.focusImageView.getCircle();
        this.circleFilter = new SelectiveBlurFilter(0);
        // Kept non-disposable while the action is live; apply sets disposable to true just
        // before destroy().
        this.circleFilter.disposable = false;
        // Blur size scales with screen density, e.g. 180 on a screen with density 3.0.
        this.circleFilter.setBlurSize(this.activity.getResources().getDisplayMetrics().density * 60.0F);
        this.circleFilter.setCenterPoint(new float[]{circle[0], circle[1]});
        this.circleFilter.setRadius(circle[2]);
        FocusImageView lineView = this.focusImageView;
        Objects.requireNonNull(this.activity);
        int viewHeight = this.activity.viewHeight;
        Objects.requireNonNull(lineView);
        // Line end points with the y axis flipped
        PointF start = new PointF();
        start.x = lineView.pointA.x;
        // The flip uses the same viewHeight as the defaults above, so in the 1080x1920 example y =
        // 960 maps to 1920 - 960 = 960.
        float flipHeight = viewHeight;
        start.y = flipHeight - lineView.pointA.y;
        PointF end = new PointF();
        end.x = lineView.pointB.x;
        end.y = flipHeight - lineView.pointB.y;
        new PointF();
        new PointF();
        // Coefficients (a, b, c) of a x + b y + c = 0 through start and end: a = y2 - y1, b = x1 -
        // x2, c = y1 x2 - x1 y2. The default line at y = 960 with width 1080 gives (0, -1080,
        // 1036800), which is y = 960.
        float[] line = {end.y - start.y, start.x - end.x, start.y * end.x - start.x * end.y};
        float[] lineWithRadius = {line[0], line[1], line[2], lineView.linearFocusRadius};
        this.linearFilter = new SelectiveBlurFilter(1);
        this.linearFilter.disposable = false;
        this.linearFilter.setBlurSize(this.activity.getResources().getDisplayMetrics().density * 60.0F);
        SelectiveBlurFilter linear = this.linearFilter;
        // The line is kept in shapeParams as well as passed through setFloatVec3; onShow and
        // saveState read it back from shapeParams.
        float[] lineParams = linear.shapeParams = new float[]{lineWithRadius[0], lineWithRadius[1], lineWithRadius[2]};
        linear.setFloatVec3(linear.lineLocation, lineParams);
        this.linearFilter.setRadius(lineWithRadius[3]);
    }

    /**
     * Hides controls and shows progress, blurs the image on the pool executor, then attaches the
     * overlay and the current tab's filter and brings the bars back. The guide text is set up at
     * once on the calling thread, so it shows while the blur runs.
     */
    @Override
    public void onShow() {
        super.onShow();
        AsyncTask task = new AsyncTask() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                FocusAction.this.activity.hideControls();
                FocusAction.this.activity.showProgress(true);
            }

            @Override
            public Object doInBackground(Object[] params) {
                long startTime = System.currentTimeMillis();

                // Both filters exist when the tool is reopened without an apply in between; each
                // is replaced by a new instance built from the old one's shapeParams, radius and
                // blur size, so the user's focus area carries over.
                if (FocusAction.this.linearFilter != null && FocusAction.this.circleFilter != null) {
                        float[] line = FocusAction.this.linearFilter.shapeParams;
                        float lineRadius = FocusAction.this.linearFilter.getRadius();
                        float lineBlurSize = FocusAction.this.linearFilter.blurSize;
                    FocusAction.this.linearFilter=new SelectiveBlurFilter(line, lineRadius, lineBlurSize, 1);
                    FocusAction.this.linearFilter.disposable = false;
                        float[] center = FocusAction.this.circleFilter.shapeParams;
                        float circleRadius = FocusAction.this.circleFilter.getRadius();
                        float circleBlurSize = FocusAction.this.circleFilter.blurSize;
                    FocusAction.this.circleFilter=new SelectiveBlurFilter(center, circleRadius, circleBlurSize, 0);
                    FocusAction.this.circleFilter.disposable = false;
                } else {
                    // After apply both are null, so the area and filters go back to the defaults;
                    // the tab in currentFocusView is kept.
                    FocusAction.this.initDefaultFocus();
                }

                startTime = System.currentTimeMillis();
                // Blurs the image as it is now with a radius argument of 30, so after an apply the
                // next preview works on the edited image.
                FocusAction.this.blurredBitmap = BitmapUtils.blur(FocusAction.this.activity.getImageBitmap(), 30.0F);
                int index = DEFAULT_INDEX;
                startTime = System.currentTimeMillis();
                // Both previews share the one blurred copy; apply hands the same bitmap to its
                // one-off filter.
                FocusAction.this.circleFilter.setBlurredBitmap(FocusAction.this.blurredBitmap);
                FocusAction.this.linearFilter.setBlurredBitmap(FocusAction.this.blurredBitmap);
                startTime = System.currentTimeMillis();
                return null;
            }

            @Override
            public void onPostExecute(Object result) {
                // Runs on the UI thread after the blur, so the overlay and filter layer appear
                // only once blurredBitmap is set.
                FocusAction.this.activity.attachMaskView(FocusAction.this.focusImageView);
                FocusAction.this.focusImageView.setDisplayFocus(true);

                // Same identity test as apply: any tab other than circleView means linear.
                if (FocusAction.this.currentFocusView == FocusAction.this.circleView) {
                    FocusAction.this.highlightTab(false);
                    FocusAction.this.activity.setFilterLayer(FocusAction.this.circleFilter);
                } else {
                    FocusAction.this.highlightTab(true);
                    FocusAction.this.activity.setFilterLayer(FocusAction.this.linearFilter);
                }

                FocusAction.this.activity.showProgress(false);
                // These controls were hidden in onPreExecute and come back only after the filter
                // layer is in place.
                FocusAction.this.activity.applyButton.setVisibility(View.VISIBLE);
                FocusAction.this.activity.cancelButton.setVisibility(View.VISIBLE);
                FocusAction.this.activity.topBar.setVisibility(View.VISIBLE);
                FocusAction.this.activity.bottomBar.setVisibility(View.VISIBLE);
            }
        };
        // The pool executor rather than the default serial one, so this blur does not wait behind
        // other AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        // Defaults to true, so the guide shows on first use until it is tapped once.
        final boolean shouldShowGuide = this.prefs.getBoolean("showGuide", true);
        if (shouldShowGuide) {
            ImageProcessingActivity host = this.activity;
            String zoomText = this.activity.getString(R.string.photo_editor_guide_zoom_focus_area);
            String dragText = this.activity.getString(R.string.photo_editor_guide_drag_focus_area);
            TextView topText = host.guideTopText;
            // Each label is filled only when its view exists.
            if (topText != null && zoomText != null) {
                topText.setText(zoomText);
            }
            TextView bottomText = host.guideBottomText;
            if (bottomText != null && dragText != null) {
                bottomText.setText(dragText);
            }
            this.activity.showGuide(true, true, true);
            View.OnClickListener dismissListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // commit writes synchronously, so the flag is stored before the guide hides.
                    FocusAction.this.prefs.edit().putBoolean("showGuide", false).commit();
                    FocusAction.this.activity.showGuide(false, false, false);
                }
            };
            ImageProcessingActivity guideHost = this.activity;
            if (guideHost.guideView != null) {
                guideHost.guideView.setOnClickListener(dismissListener);
            }
        } else {
            // Hides the guide on every opening after it was dismissed.
            this.activity.showGuide(false, false, false);
        }
    }

    /**
     * Resets both tabs to their normal icon and text color, then marks only the chosen one
     * (isLinear true for the line tab) as pressed, so exactly one tab looks selected.
     */
    public final void highlightTab(boolean isLinear) {
        this.circleThumbnailView.setImageResource(R.drawable.photo_editor_ic_radial_normal);
        this.circleNameView.setTextColor(this.activity.getResources().getColor(R.color.photo_editor_normal_text_main_topbar));
        this.linearThumbnailView.setImageResource(R.drawable.photo_editor_ic_linear_normal);
        this.linearNameView.setTextColor(this.activity.getResources().getColor(R.color.photo_editor_normal_text_main_topbar));
        TextView selectedNameView;
        if (isLinear) {
            this.linearThumbnailView.setImageResource(R.drawable.photo_editor_ic_linear_pressed);
            selectedNameView = this.linearNameView;
        } else {
            this.circleThumbnailView.setImageResource(R.drawable.photo_editor_ic_radial_pressed);
            selectedNameView = this.circleNameView;
        }

        selectedNameView.setTextColor(this.activity.getResources().getColor(R.color.photo_editor_selected_text_main_topbar));
    }

    /**
     * Switches the overlay and preview to the circle but leaves currentFocusView to the caller;
     * the click listener sets it after this returns, and restoreFocus relies on it already
     * matching.
     */
    public void selectCircleFocus() {
        this.highlightTab(false);
        this.focusImageView.setFocusType(0);
        this.focusImageView.setDisplayFocus(true);
        if (this.circleFilter != null) {
            // The filters rebuilt in onShow start uninitialized, so init() runs before the
            // first apply.
            if (!this.circleFilter.initialized) {
                this.circleFilter.init();
            }

            this.activity.setFilterLayer(this.circleFilter);
        }

    }

    /**
     * Line counterpart of selectCircleFocus: focus type 1 and the linear filter.
     */
    public void selectLinearFocus() {
        this.highlightTab(true);
        this.focusImageView.setFocusType(1);
        this.focusImageView.setDisplayFocus(true);
        if (this.linearFilter != null) {
            if (!this.linearFilter.initialized) {
                this.linearFilter.init();
            }

            this.activity.setFilterLayer(this.linearFilter);
        }

    }

    /**
     * Listener registered on the overlay in createView; it copies the overlay geometry into both
     * preview filters, not just the visible one.
     */
    @Override
    public void onImageFocusChanged() {
        // After apply the filters are gone until the tool opens again.
        if (this.circleFilter == null || this.linearFilter == null) {
            return;
        }
        // The preview filters follow the area; they count y up from the bottom.
        FocusImageView view = this.focusImageView;
        float height = this.activity.viewHeight;
        // y is flipped against the view height: for a 1920-high view, circleY = 400 becomes 1520.
        this.circleFilter.setCenterPoint(new float[]{view.circleX, height - view.circleY});
        this.circleFilter.setRadius(view.circleRadius);
        PointF start = new PointF(view.pointA.x, height - view.pointA.y);
        PointF end = new PointF(view.pointB.x, height - view.pointB.y);
        // Same a x + b y + c = 0 coefficients as in initDefaultFocus, from the overlay's current
        // end points.
        float[] line = {end.y - start.y, start.x - end.x, start.y * end.x - start.x * end.y};
        // Only setFloatVec3 is called here; shapeParams keeps the line set when the filter was
        // built or restored.
        this.linearFilter.setFloatVec3(this.linearFilter.lineLocation, line);
        this.linearFilter.setRadius(view.linearFocusRadius);
        // Re-sets the layer for the overlay's current focusType on each change.
        this.activity.setFilterLayer(view.focusType == 0 ? this.circleFilter : this.linearFilter);
    }

    /**
     * Does nothing unless the action is active. Otherwise it builds a one-off filter in image
     * pixels from the overlay, replaces the image with its output, then disposes both preview
     * filters; isTransform picks close() or a fresh onShow afterwards.
     */
    @Override
    public void apply(final boolean isTransform) {
        if(!active){
            return;

        }
        // process returns the new bitmap; onFinish decides what follows.
        new ImageTaskRunner(this.activity,new ImageTask(ImageTask.REPLACE_IMAGE) {
           @Override
            public Bitmap process() {
               int[] imageSize = FocusAction.this.activity.getImageSize();
               float scale = FocusAction.this.activity.getScale();
               ImageProcessingActivity processingActivity = FocusAction.this.activity;
               // Half the gap between view size and displayed image size on each axis: a 1000-wide
               // image in a 1080-wide view gives offsetX = 40.
               float offsetX = (float)(processingActivity.viewWidth - imageSize[0]) / 2.0F;
               float offsetY = (float)(processingActivity.viewHeight - imageSize[1]) / 2.0F;
               Bitmap result;
               if (FocusAction.this.currentFocusView == FocusAction.this.circleView) {
                   float[] circle = FocusAction.this.focusImageView.getCircle();
                   // View position to image pixels: subtract the offset, then scale. With offsets
                   // (40, 60), scale 2 and circle (540, 960, 135) this gives (1000, 1800, 270).
                   circle[0] = (circle[0] - offsetX) * scale;
                   circle[1] = (circle[1] - offsetY) * scale;
                   circle[2] *= scale;
                   SelectiveBlurFilter circleBlur = new SelectiveBlurFilter(0);
                   // Blur size grows with the same scale, so 180 in the preview becomes 360 at
                   // scale 2.
                   circleBlur.setBlurSize(FocusAction.this.circleFilter.blurSize * scale);
                   // Disposable from the start, unlike the preview filters, since it serves this
                   // one call.
                   circleBlur.disposable = true;
                   circleBlur.setRadius(circle[2]);
                   // y is flipped against the full image height, e.g. 1800 becomes 2000 in a
                   // 3800-high image.
                   circleBlur.setCenterPoint(new float[]{circle[0], FocusAction.this.activity.getImageHeight() - circle[1]});
                   circleBlur.setBlurredBitmap(FocusAction.this.blurredBitmap);
                   result = FilterProcessor.applyFilter(FocusAction.this.activity.getImageBitmap(), circleBlur);
               } else {
                   FocusImageView focusView = FocusAction.this.focusImageView;
                   // Flips against the overlay's own measured height, where the preview uses
                   // activity.viewHeight.
                   int height = focusView.getHeight();
                   PointF start = new PointF();
                   PointF pointA = focusView.pointA;
                   start.x = pointA.x * scale;
                   float viewHeight = height;
                   // Unlike the circle, the offset is not removed from the points; they are only
                   // flipped and scaled, and the offset is folded into c below.
                   start.y = (viewHeight - pointA.y) * scale;
                   PointF end = new PointF();
                   PointF pointB = focusView.pointB;
                   end.x = pointB.x * scale;
                   end.y = (viewHeight - pointB.y) * scale;
                   new PointF();
                   new PointF();
                   float[] line = {end.y - start.y, start.x - end.x, start.y * end.x - start.x * end.y};
                   // Adjust the line constant for the image offset
                   float shiftX = line[0] * offsetX * scale;
                   // c' = a·offsetX·scale + b·offsetY·scale + c. Points (0, 960) and (1080, 960),
                   // overlay height 1920, scale 2 and offsets (40, 60) give (0, -2160, 4147200);
                   // c' = -2160·120 + 4147200 = 3888000, the line y = 1800, which is 1920 - 2·60.
                   float shiftedConstant = line[1] * offsetY * scale + shiftX + line[2];
                   // Band radius in image pixels: 320 becomes 640 at scale 2.
                   float[] lineWithRadius = {line[0], line[1], shiftedConstant, focusView.linearFocusRadius * scale};
                   SelectiveBlurFilter linearBlur = new SelectiveBlurFilter(1);
                   linearBlur.disposable = true;
                   linearBlur.setBlurSize(FocusAction.this.linearFilter.blurSize * scale);
                   linearBlur.setRadius(lineWithRadius[3]);
                   float[] lineParams = linearBlur.shapeParams = new float[]{lineWithRadius[0], lineWithRadius[1], lineWithRadius[2]};
                   linearBlur.setFloatVec3(linearBlur.lineLocation, lineParams);
                   linearBlur.setBlurredBitmap(FocusAction.this.blurredBitmap);
                   result = FilterProcessor.applyFilter(FocusAction.this.activity.getImageBitmap(), linearBlur);
               }

               // Runs only after result is computed. Disposable must be true before destroy().
               // Nulling the fields makes the next onShow rebuild both filters through
               // initDefaultFocus.
               FocusAction.this.circleFilter.disposable = true;
               FocusAction.this.circleFilter.destroy();
               FocusAction.this.circleFilter = null;
               FocusAction.this.linearFilter.disposable = true;
               FocusAction.this.linearFilter.destroy();
               FocusAction.this.linearFilter = null;
               return result;
           }
            // Nulls both fields again, then closes or reopens; onShow then finds them null and
            // rebuilds through initDefaultFocus with a blur of the new image.
            @Override
            public  void onFinish() {
               FocusAction.this.linearFilter = null;
               FocusAction.this.circleFilter = null;
               if (isTransform) {
                   FocusAction.this.close();
               } else {
                   FocusAction.this.onShow();
               }

           }
    }).execute(new Void[0]);
    }

    /**
     * Writes the tab index (0 circle, 1 linear), every overlay field and, for each filter that is
     * present, its blur size, shape and radius; restoreState reads the same keys.
     */
    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        String key = "com.landavo.photoeditor.actions.FocusAction.mCurrentFocusViewIdx";
        boolean isCircle;
        if (this.currentFocusView == this.circleView) {
            isCircle = true;
        } else {
            isCircle = false;
        }

        int index = isCircle ? 0 : 1;
        bundle.putInt(key, index);
        FocusImageView imageView = this.focusImageView;
        key = "com.landavo.photoeditor.view.FocusImageView.mFocusStrokeWidth";
        float floatValue = imageView.focusStrokeWidth;
        bundle.putFloat(key, floatValue);
        key = "com.landavo.photoeditor.view.FocusImageView.mCircleRadius";
        float radius = imageView.circleRadius;
         bundle.putFloat(key, radius);
        key = "com.landavo.photoeditor.view.FocusImageView.mCircleX";
        floatValue = imageView.circleX;
        bundle.putFloat(key, floatValue);
        key = "com.landavo.photoeditor.view.FocusImageView.mCircleY";
        radius = imageView.circleY;
        bundle.putFloat(key, radius);
        key = "com.landavo.photoeditor.view.FocusImageView.mFirstA";
        PointF point = imageView.firstA;
        bundle.putParcelable(key, point);
        key = "com.landavo.photoeditor.view.FocusImageView.mFirstB";
        point = imageView.firstB;
        bundle.putParcelable(key, point);
        key = "com.landavo.photoeditor.view.FocusImageView.mSecondA";
        point = imageView.secondA;
        bundle.putParcelable(key, point);
        key = "com.landavo.photoeditor.view.FocusImageView.mSecondB";
        point = imageView.secondB;
        bundle.putParcelable(key, point);
        bundle.putBoolean("com.landavo.photoeditor.view.FocusImageView.mDisplayFocus", imageView.displayFocus);
        bundle.putInt("com.landavo.photoeditor.view.FocusImageView.mFocusType", imageView.focusType);
        bundle.putFloat("com.landavo.photoeditor.view.FocusImageView.mMinLinearFocusRadius", imageView.minLinearFocusRadius);
        bundle.putFloat("com.landavo.photoeditor.view.FocusImageView.mMaxLinearFocusRadius", imageView.maxLinearFocusRadius);
        bundle.putParcelable("com.landavo.photoeditor.view.FocusImageView.mPointA", imageView.pointA);
        bundle.putParcelable("com.landavo.photoeditor.view.FocusImageView.mPointB", imageView.pointB);
        bundle.putFloat("com.landavo.photoeditor.view.FocusImageView.mLinearFocusRadius", imageView.linearFocusRadius);
        bundle.putInt("com.landavo.photoeditor.view.FocusImageView.mMode", imageView.mode);
        bundle.putParcelable("com.landavo.photoeditor.view.FocusImageView.mStart", imageView.start);
        bundle.putParcelable("com.landavo.photoeditor.view.FocusImageView.mMid", imageView.mid);
        bundle.putFloat("com.landavo.photoeditor.view.FocusImageView.mOldDist", imageView.oldDist);
        bundle.putFloat("com.landavo.photoeditor.view.FocusImageView.mD", imageView.d);
        bundle.putFloat("com.landavo.photoeditor.view.FocusImageView.mNewRof", imageView.newRof);
        SelectiveBlurFilter filter;
         SelectiveBlurFilter lineFilter;
        // Filter values are skipped when the filters were cleared by apply.
        if (this.circleFilter != null) {
            bundle.putFloat("com.landavo.photoeditor.actions.FocusAction.mCircleSelectiveBlurFilter.mBlurSize", this.circleFilter.blurSize);
            filter = this.circleFilter;
            // The circle's shapeParams go under the center-point key, and restoreState hands them
            // back through setCenterPoint.
            bundle.putFloatArray("com.landavo.photoeditor.actions.FocusAction.mCircleSelectiveBlurFilter.mCenterPoint",  filter.shapeParams);
            bundle.putFloat("com.landavo.photoeditor.actions.FocusAction.mCircleSelectiveBlurFilter.mRadius",  filter.getRadius());
        }

        if (this.linearFilter != null) {
            String  lineKey = "com.landavo.photoeditor.actions.FocusAction.mLinearSelectiveBlurFilter.mBlurSize";
            lineFilter = this.linearFilter;
            floatValue = lineFilter.blurSize;
            bundle.putFloat(lineKey, floatValue);
            lineKey = "com.landavo.photoeditor.actions.FocusAction.mLinearSelectiveBlurFilter.mLine";
            filter = this.linearFilter;
            // Saves shapeParams, so the stored line is the one last written there rather than the
            // one last passed by onImageFocusChanged.
            bundle.putFloatArray(lineKey, filter.shapeParams);
             lineKey = "com.landavo.photoeditor.actions.FocusAction.mLinearSelectiveBlurFilter.mRadius";
            filter = this.linearFilter;
            radius=filter.getRadius();
            bundle.putFloat(lineKey, radius);
        }
    }

    /**
     * Reads the keys written by saveState, using each field's current value as the default, so a
     * missing key leaves that field unchanged; points and arrays are taken only when non-null.
     */
    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        View focusView;
        // A missing key or 0 selects the circle tab; any other value selects the linear one.
        if (bundle.getInt("com.landavo.photoeditor.actions.FocusAction.mCurrentFocusViewIdx", 0) == 0) {
            focusView = this.circleView;
        } else {
            focusView = this.linearView;
        }

        this.currentFocusView = focusView;
        FocusImageView imageView = this.focusImageView;
        String key = "com.landavo.photoeditor.view.FocusImageView.mFocusStrokeWidth";
        float value = imageView.focusStrokeWidth;
        imageView.focusStrokeWidth = bundle.getFloat(key, value);
        key = "com.landavo.photoeditor.view.FocusImageView.mCircleRadius";
        value = imageView.circleRadius;
        imageView.circleRadius = bundle.getFloat(key, value);
        key = "com.landavo.photoeditor.view.FocusImageView.mCircleX";
        value = imageView.circleX;
        imageView.circleX = bundle.getFloat(key, value);
        key = "com.landavo.photoeditor.view.FocusImageView.mCircleY";
        value = imageView.circleY;
        imageView.circleY = bundle.getFloat(key, value);
        PointF point = (PointF)bundle.getParcelable("com.landavo.photoeditor.view.FocusImageView.mFirstA");
        if (point != null) {
            imageView.firstA = point;
        }

        point = (PointF)bundle.getParcelable("com.landavo.photoeditor.view.FocusImageView.mFirstB");
        if (point != null) {
            imageView.firstB = point;
        }

        point = (PointF)bundle.getParcelable("com.landavo.photoeditor.view.FocusImageView.mSecondA");
        if (point != null) {
            imageView.secondA = point;
        }

        point = (PointF)bundle.getParcelable("com.landavo.photoeditor.view.FocusImageView.mSecondB");
        if (point != null) {
            imageView.secondB = point;
        }

        key = "com.landavo.photoeditor.view.FocusImageView.mDisplayFocus";
        boolean displayFocus = imageView.displayFocus;
        imageView.displayFocus = bundle.getBoolean(key, displayFocus);
        int intValue = bundle.getInt("com.landavo.photoeditor.view.FocusImageView.mFocusType", imageView.focusType);
        imageView.focusType = intValue;
        key = "com.landavo.photoeditor.view.FocusImageView.mMinLinearFocusRadius";
        value =imageView. minLinearFocusRadius;
        imageView.minLinearFocusRadius = bundle.getFloat(key, value);
        key = "com.landavo.photoeditor.view.FocusImageView.mMaxLinearFocusRadius";
        value = imageView.maxLinearFocusRadius;
        imageView.maxLinearFocusRadius = bundle.getFloat(key, value);
        PointF linePoint = (PointF)bundle.getParcelable("com.landavo.photoeditor.view.FocusImageView.mPointA");
        if (linePoint != null) {
            imageView.pointA = linePoint;
        }

        linePoint = (PointF)bundle.getParcelable("com.landavo.photoeditor.view.FocusImageView.mPointB");
        if (linePoint != null) {
            imageView.pointB = linePoint;
        }

        key = "com.landavo.photoeditor.view.FocusImageView.mLinearFocusRadius";
        value = imageView.linearFocusRadius;
        imageView.linearFocusRadius = bundle.getFloat(key, value);
        intValue = bundle.getInt("com.landavo.photoeditor.view.FocusImageView.mMode", imageView.mode);
        imageView.mode = intValue;
        linePoint = (PointF)bundle.getParcelable("com.landavo.photoeditor.view.FocusImageView.mStart");
        if (linePoint != null) {
            imageView.start = linePoint;
        }

        linePoint = (PointF)bundle.getParcelable("com.landavo.photoeditor.view.FocusImageView.mMid");
        if (linePoint != null) {
            imageView.mid = linePoint;
        }

        key = "com.landavo.photoeditor.view.FocusImageView.mOldDist";
        value = imageView.oldDist;
        imageView.oldDist = bundle.getFloat(key, value);
        key = "com.landavo.photoeditor.view.FocusImageView.mD";
         value = imageView.d;
        imageView.d = bundle.getFloat(key, value);
        key = "com.landavo.photoeditor.view.FocusImageView.mNewRof";
        value = imageView.newRof;
        imageView.newRof = bundle.getFloat(key, value);
        SelectiveBlurFilter lineFilter;
        SelectiveBlurFilter filter;
        // Both filters are dereferenced without a null check. They must exist, as after
        // createView, and not have been cleared by apply since.
        key = "com.landavo.photoeditor.actions.FocusAction.mCircleSelectiveBlurFilter.mBlurSize";
        filter = this.circleFilter;
        value = filter.blurSize;
        // Blur size is stored in preview units and set unscaled; apply multiplies it by the image
        // scale later.
        this.circleFilter.setBlurSize(bundle.getFloat(key, value));
        float[] centerPoint = bundle.getFloatArray("com.landavo.photoeditor.actions.FocusAction.mCircleSelectiveBlurFilter.mCenterPoint");
        if (centerPoint != null) {
            this.circleFilter.setCenterPoint(centerPoint);
        }

        key = "com.landavo.photoeditor.actions.FocusAction.mCircleSelectiveBlurFilter.mRadius";
        filter = this.circleFilter;
        value = filter.getRadius();
        this.circleFilter.setRadius(bundle.getFloat(key, value));

        key = "com.landavo.photoeditor.actions.FocusAction.mLinearSelectiveBlurFilter.mBlurSize";
        lineFilter = this.linearFilter;
        value = lineFilter.blurSize;
        this.linearFilter.setBlurSize(bundle.getFloat(key, value));
        float[] line = bundle.getFloatArray("com.landavo.photoeditor.actions.FocusAction.mLinearSelectiveBlurFilter.mLine");
        if (line != null) {
            lineFilter = this.linearFilter;
            // Restores shapeParams and the uniform together, as initDefaultFocus does, so a later
            // onShow rebuild keeps this line.
            lineFilter.shapeParams = line;
            lineFilter.setFloatVec3(lineFilter.lineLocation, line);
        }

         key = "com.landavo.photoeditor.actions.FocusAction.mLinearSelectiveBlurFilter.mRadius";
        filter = this.linearFilter;
        value = filter.getRadius();
        this.linearFilter.setRadius(bundle.getFloat(key, value));

    }

    /**
     * Only while active: reattaches the overlay and re-runs the select method for
     * currentFocusView, which redoes the tab highlight, the overlay type, any pending init and the
     * filter layer.
     */
    @Override
    public void restoreFocus() {
        if (this.active) {
            this.activity.attachMaskView(this.focusImageView);
            if (this.currentFocusView == this.circleView) {
                this.selectCircleFocus();
            } else {
                this.selectLinearFocus();
            }

        }
    }

}
