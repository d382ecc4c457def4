/*
 * Concrete binding at the top of a three-level chain, where the drawer layout includes
 * content_main and content_main includes the toolbar. mapBindings fills three slots: the
 * DrawerLayout at 0, the content_main binding at 1 and the navigation view at 2. The constructor
 * passes these on, registers contentMain as contained and invalidates. executeBindings and
 * invalidateAll forward to contentMain, and ContentMainBindingImpl forwards in turn to the
 * toolbar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.google.android.material.navigation.NavigationView;

public class MainDrawerBindingImpl extends MainDrawerBinding  {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(3);
        // The include sits inside the root at slot 0, and its binding goes to slot 1.
        sIncludes.setIncludes(0
            , new String[] {"content_main"}
            , new int[] {1}
            , new int[] {R.layout.content_main});
        sViewsWithIds = new SparseIntArray();
        // navView is the only view looked up by id, and it takes slot 2.
        sViewsWithIds.put(R.id.navView, 2);
    }

    public MainDrawerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainDrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, and invalidateAll() marks 0x2 rather than 0x1.
        super(bindingComponent, root, 1
            , (DrawerLayout) bindings[0]
            , (ContentMainBinding) bindings[1]
            , (NavigationView) bindings[2]
            );
        // Drops the mapping tag from the drawer root now that the view is captured.
        this.drawerLayout.setTag(null);
        // the included layout's binding is contained by this one
        if (this.contentMain != null) {
            setContainedBinding(this.contentMain);
        }
        root.setTag(R.id.dataBinding, this);
        // Runs after setContainedBinding, and relies on contentMain already being set, because
        // invalidateAll calls contentMain.invalidateAll().
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(contentMain);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only when the drawer binding itself is clean.
        if (contentMain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // The chain below is marked before this binding's requestRebind() runs: content_main first, then its
        // toolbar.
        contentMain.invalidateAll();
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
