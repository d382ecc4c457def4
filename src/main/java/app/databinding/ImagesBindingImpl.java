/*
 * Concrete binding for the saved-images screen. Static tables lay out a 20-slot array for
 * mapBindings: slot 0 is the root ConstraintLayout, slot 1 hosts the loading_ad include whose
 * binding goes to slot 2, and slots 3 to 19 are views found by id. The constructor passes the cast
 * slots to ImagesBinding, keeps the include as mboundView1, then invalidates everything.
 * executeBindings and invalidateAll forward to mboundView1, and hasPendingBindings consults it
 * when this binding is clean, since the layout binds no expressions itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.facebook.ads.NativeAdLayout;

public class ImagesBindingImpl extends ImagesBinding  {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized 20 because the highest slot used is 19.
        sIncludes = new IncludedLayouts(20);
        // The include lives in the view at slot 1, and its binding is stored at slot 2, which is
        // read below as mboundView1.
        sIncludes.setIncludes(1
            , new String[] {"loading_ad"}
            , new int[] {2}
            , new int[] {R.layout.loading_ad});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clTop, 3);
        // rvSavedThumbnails takes slot 4, which becomes the savedThumbnails field.
        sViewsWithIds.put(R.id.rvSavedThumbnails, 4);
        sViewsWithIds.put(R.id.clOperationContainer, 5);
        sViewsWithIds.put(R.id.clImageContainer, 6);
        sViewsWithIds.put(R.id.ivOpenThumbnail, 7);
        sViewsWithIds.put(R.id.guideLine, 8);
        sViewsWithIds.put(R.id.clButtonsContainer, 9);
        sViewsWithIds.put(R.id.btnEditImage, 10);
        sViewsWithIds.put(R.id.img1, 11);
        sViewsWithIds.put(R.id.btnShareImage, 12);
        sViewsWithIds.put(R.id.img2, 13);
        sViewsWithIds.put(R.id.btnDeleteImage, 14);
        sViewsWithIds.put(R.id.img3, 15);
        sViewsWithIds.put(R.id.clBottom, 16);
        sViewsWithIds.put(R.id.ads_container_layout, 17);
        sViewsWithIds.put(R.id.admob_native_place_holder, 18);
        sViewsWithIds.put(R.id.fb_native_place_holder, 19);
    }
    public final LoadingAdBinding mboundView1;

    public ImagesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ImagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows ImagesBinding, not slot order. bottomFrame (loadingLayout) receives slot 1, the
        // include host.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[18]
            , (LinearLayout) bindings[17]
            , (ConstraintLayout) bindings[14]
            , (ConstraintLayout) bindings[10]
            , (ConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[16]
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[3]
            , (NativeAdLayout) bindings[19]
            , (Guideline) bindings[8]
            , (ImageView) bindings[11]
            , (ImageView) bindings[13]
            , (ImageView) bindings[15]
            , (ImageView) bindings[7]
            , (FrameLayout) bindings[1]
            , (RecyclerView) bindings[4]
            );
        // The include host frame and the root lose the tags used for mapping once the views are in
        // the array.
        this.loadingLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (LoadingAdBinding) bindings[2];
        // the included layout's binding is contained by this one
        if (this.mboundView1 != null) {
            setContainedBinding(this.mboundView1);
        }
        // Storing this binding under R.id.dataBinding on the root lets it be retrieved from the
        // view later.
        root.setTag(R.id.dataBinding, this);
        // Runs after mboundView1 is assigned, because invalidateAll forwards to it.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears only this binding's flags; the included binding clears its own inside
            // executeBindingsOn.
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
        // Reached only when this binding is clean, because the included loading binding can still
        // have pending work.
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
        // The included binding is marked before requestRebind(), so hasPendingBindings() here reports it as pending.
        mboundView1.invalidateAll();
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
