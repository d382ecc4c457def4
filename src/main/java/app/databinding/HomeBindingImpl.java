/*
 * Concrete binding for the home screen. Its static tables tell mapBindings where each view goes in
 * a 25-slot array: slot 0 is the root ConstraintLayout, slot 1 hosts the loading_ad include whose
 * binding lands in slot 2, and slots 3 to 24 are views found by id. The constructor hands the
 * array to HomeBinding, keeps the included loading binding as mboundView1 and marks everything
 * dirty. Rebinding and pending checks run on this binding's flag and then on mboundView1, since
 * the home layout binds nothing directly.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.card.MaterialCardView;

public class HomeBindingImpl extends HomeBinding  {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The count must be one more than the highest slot used, which is 24 here, because it
        // sizes the array that mapBindings fills.
        sIncludes = new IncludedLayouts(25);
        // The include sits inside the view at slot 1, and its binding is stored at slot 2, which
        // is where the constructor reads mboundView1.
        sIncludes.setIncludes(1
            , new String[] {"loading_ad"}
            , new int[] {2}
            , new int[] {R.layout.loading_ad});
        // Maps each resource id to the slot its view occupies; these slot numbers are the indexes
        // the private constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topMain, 3);
        sViewsWithIds.put(R.id.clTop, 4);
        sViewsWithIds.put(R.id.btn_thumbnail_maker, 5);
        sViewsWithIds.put(R.id.iv_thumbnail_maker, 6);
        sViewsWithIds.put(R.id.tv_thumbnail_title, 7);
        sViewsWithIds.put(R.id.tv_thumbnail_text, 8);
        sViewsWithIds.put(R.id.btn_channel_art_maker, 9);
        sViewsWithIds.put(R.id.iv_channel_art_maker, 10);
        sViewsWithIds.put(R.id.tv_channel_art_maker, 11);
        sViewsWithIds.put(R.id.btn_cover_maker, 12);
        sViewsWithIds.put(R.id.iv_cover_maker, 13);
        sViewsWithIds.put(R.id.tv_cover_maker, 14);
        sViewsWithIds.put(R.id.btn_my_thumbnail, 15);
        sViewsWithIds.put(R.id.iv_my_thumbnail, 16);
        sViewsWithIds.put(R.id.tv_my_thumbnail, 17);
        sViewsWithIds.put(R.id.btn_feature_thumbnail, 18);
        sViewsWithIds.put(R.id.iv_feature_thumbnail, 19);
        sViewsWithIds.put(R.id.tv_feature_thumbnail, 20);
        sViewsWithIds.put(R.id.clBottom, 21);
        sViewsWithIds.put(R.id.ads_container_layout, 22);
        sViewsWithIds.put(R.id.admob_native_place_holder, 23);
        sViewsWithIds.put(R.id.fb_native_place_holder, 24);
    }
    /**
     * Binding of the included loading_ad layout, read from slot 2.
     */
    public final LoadingAdBinding mboundView1;

    public HomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private HomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow HomeBinding's parameter order, not slot order. topFrame (loadingLayout) gets slot 1,
        // the include host. bottomFrame gets slot 3, the view with id topMain.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[23]
            , (LinearLayout) bindings[22]
            , (MaterialCardView) bindings[9]
            , (MaterialCardView) bindings[12]
            , (MaterialCardView) bindings[18]
            , (MaterialCardView) bindings[15]
            , (MaterialCardView) bindings[5]
            , (ConstraintLayout) bindings[21]
            , (ConstraintLayout) bindings[4]
            , (NativeAdLayout) bindings[24]
            , (ImageView) bindings[10]
            , (ImageView) bindings[13]
            , (ImageView) bindings[19]
            , (ImageView) bindings[16]
            , (ImageView) bindings[6]
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[3]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            , (TextView) bindings[20]
            , (TextView) bindings[17]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            );
        // The include host and the root carry tags used during mapping, and both are cleared once
        // the views are in the array.
        this.loadingLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (LoadingAdBinding) bindings[2];
        // the included layout's binding is contained by this one
        if (this.mboundView1 != null) {
            setContainedBinding(this.mboundView1);
        }
        // Storing this binding on the root under R.id.dataBinding lets it be looked up again from
        // the view.
        root.setTag(R.id.dataBinding, this);
        // Called last so that mboundView1 is already assigned when invalidateAll forwards to it.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only this binding's flag is cleared here; executeBindingsOn then runs the included
            // binding's own pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView1);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean host still reports pending work when the loading_ad binding has changes not yet
        // executed.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The included binding is marked before requestRebind(), so hasPendingBindings() here stays true until both bindings
        // are cleared.
        mboundView1.invalidateAll();
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
