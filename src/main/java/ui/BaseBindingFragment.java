/*
 * Fragment base that keeps its data binding across view re-creation: createView inflates once and
 * afterwards returns the same root.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * A fragment whose layout is a data-binding layout. The binding is made once and kept, so a view
 * re-created after navigation is the same one, with the listeners it already has.
 */
public abstract class BaseBindingFragment<T extends ViewDataBinding> extends Fragment {
    public T binding;
    public boolean isInitialized;

    public View createView(LayoutInflater inflater, ViewGroup container, int layoutId) {
        // Only the first call inflates; later calls ignore layoutId and container and return the
        // kept root.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        }
        return binding.getRoot();
    }
}
