package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Concrete binding for the image selection screen, with no includes. Five views are found by id
 * and placed in slots 1 to 5 of a six-slot array, with the root ConstraintLayout in slot 0. The
 * constructor casts them in SelectedImagesBinding's parameter order, clears the root's mapping
 * tag, registers on the root and invalidates. With no variables or expressions, the dirty flag
 * just toggles between 1 after invalidateAll and 0 after executeBindings.
 */
public class SelectedImagesBindingImpl extends SelectedImagesBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The panel card is mapped to slot 1 even though the base class keeps no field for it.
        sViewsWithIds.put(R.id.selected_panel, 1);
        sViewsWithIds.put(R.id.selected_recyclerview, 2);
        sViewsWithIds.put(R.id.tv_counter_images, 3);
        sViewsWithIds.put(R.id.loader_recyclerview, 4);
        sViewsWithIds.put(R.id.loading_progress_bar, 5);
    }

    public SelectedImagesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots cover the root plus the five ids above, and no include table is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private SelectedImagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 goes first because the base constructor takes the loader list before the progress
        // bar and the panel.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[4]
            , (ProgressBar) bindings[5]
            , (MaterialCardView) bindings[1]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[3]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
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
