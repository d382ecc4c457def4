/*
 * Concrete binding for the main content layout, which holds one included toolbar layout. The
 * constructor maps the view tree into a two-slot array, takes the toolbar binding from slot 1,
 * registers it as contained and marks everything dirty. executeBindings and invalidateAll handle
 * this binding's dirty flags and then forward to appBar. hasPendingBindings consults appBar when
 * this binding is clean, so the toolbar is rebound and checked along with its host.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

public class ContentMainBindingImpl extends ContentMainBinding  {

    public static final IncludedLayouts sIncludes;
    static {
        // The array has two slots: slot 0 is the root ConstraintLayout, and slot 1 receives the
        // binding of the toolbar_layout include found inside it.
        sIncludes = new IncludedLayouts(2);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_layout"}
            , new int[] {1}
            , new int[] {R.layout.toolbar_layout});
    }

    public ContentMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, null));
    }
    private ContentMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ToolbarBinding) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // the included layout's binding is contained by this one
        if (this.appBar != null) {
            setContainedBinding(this.appBar);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings sets
            // the flags back to zero.
            mDirtyFlags = 0x2L;
        }
        appBar.invalidateAll();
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
