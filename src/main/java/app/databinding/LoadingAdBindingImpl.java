/*
 * Concrete binding for the loading_ad layout, whose only mapped view is the root ConstraintLayout
 * in a one-slot array. The home and images bindings include loading_ad and forward
 * executeBindings, hasPendingBindings and invalidateAll to its binding. After construction,
 * invalidateAll sets the flag to 1 and executeBindings sets it back to 0.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

public class LoadingAdBindingImpl extends LoadingAdBinding  {

    public LoadingAdBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No include or id tables are passed, so slot 0, the root, is the only entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private LoadingAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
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
            // A single bit, because no local fields are declared. hasPendingBindings() stays true until executeBindings() clears
            // it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change never triggers a rebind.
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
