/*
 * Data binding for a gallery cell that has no variables. The constructor maps the layout's views
 * into a three-slot array and passes them to CheckableItemBinding. Every binding hook is empty or
 * returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

/**
 * Binding of item_gallery_loader: the root container (slot 0), the image and the checkbox.
 */
public class CheckableItemBindingImpl extends CheckableItemBinding {

    /**
     * Maps each untagged view id to its slot: image is 1 and checkBox is 2. Slot 0 is the root
     * container, found by its tag.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.checkBox, 2);
    }

    public CheckableItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of slots: the root plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private CheckableItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ConstraintLayout) bindings[0],
                (MaterialCheckBox) bindings[2]);
        // The tag has done its work in mapBindings and is cleared.
        this.container.setTag(null);
        // Stored under the dataBinding id so the binding can be found from its root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
