/*
 * Plain holder for the cover maker's views, with no inflation or lookup of its own; whoever builds
 * it must have found every view first. The three ad views have the shapes
 * AdmobBannerAds.loadNativeAd takes: a LinearLayout container it hides when an ad fails, a
 * FrameLayout placeholder it shows when an ad loads, and a FrameLayout it shows while loading.
 * fbNativePlaceHolder is a Facebook NativeAdLayout.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;

/**
 * View binding of activity_cover_maker, built by CoverMakerActivity from the views it looks up.
 */
public class CoverMakerBinding {
    /**
     * The layout's root; any view without a field here can still be found through it.
     */
    public final ConstraintLayout root;
    public final FrameLayout admobNativePlaceHolder;
    public final LinearLayout adsContainerLayout;
    public final ImageView btnBack;
    public final ImageView btnCamera;
    public final ImageView btnCancelImage;
    public final ImageView btnDone;
    public final ConstraintLayout clCoverImage;
    public final ImageView coverImageView;
    public final NativeAdLayout fbNativePlaceHolder;
    public final FrameLayout loadingLayout;
    public final RecyclerView rvCoversTemplates;

    /**
     * Arguments are positional, and many share a type (six ConstraintLayouts, four ImageViews), so
     * swapping two of the same type still compiles but stores the wrong view. Only twelve
     * arguments are kept in fields.
     */
    public CoverMakerBinding(ConstraintLayout root, FrameLayout admobNativePlaceHolder, LinearLayout adsContainerLayout,
                             ImageView btnBack, ImageView btnCamera, ImageView btnCancelImage, ImageView btnDone,
                             ConstraintLayout clAdLayout, ConstraintLayout clCoverImage, ConstraintLayout clLayoutBg,
                             ConstraintLayout clOperations, ImageView coverImageView, NativeAdLayout fbNativePlaceHolder,
                             Guideline guideline1, FrameLayout loadingLayout, ConstraintLayout mainCoverLayout,
                             RecyclerView rvCoversTemplates, ConstraintLayout secondLayout, ConstraintLayout topLayout,
                             TextView tvTitle) {
        this.root = root;
        this.admobNativePlaceHolder = admobNativePlaceHolder;
        this.adsContainerLayout = adsContainerLayout;
        this.btnBack = btnBack;
        this.btnCamera = btnCamera;
        this.btnCancelImage = btnCancelImage;
        this.btnDone = btnDone;
        this.clCoverImage = clCoverImage;
        this.coverImageView = coverImageView;
        this.fbNativePlaceHolder = fbNativePlaceHolder;
        this.loadingLayout = loadingLayout;
        this.rvCoversTemplates = rvCoversTemplates;
    }
}
