/*
 * Base binding for the image selection screen, keeping the loader RecyclerView, the loading
 * ProgressBar, the selected-items RecyclerView and the counter TextView. The selectedPanel card is
 * accepted by the constructor but not stored in any field.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public abstract class SelectedImagesBinding extends ViewDataBinding {
  public final RecyclerView loaderRecyclerView;

  public final ProgressBar loadingProgressBar;

  public final RecyclerView selectedRecyclerView;

  public final TextView counterText;

  public SelectedImagesBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final RecyclerView loaderRecyclerView,
      final ProgressBar loadingProgressBar, final MaterialCardView selectedPanel,
      final RecyclerView selectedRecyclerView, final TextView counterText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loaderRecyclerView = loaderRecyclerView;
    this.loadingProgressBar = loadingProgressBar;
    this.selectedRecyclerView = selectedRecyclerView;
    this.counterText = counterText;
  }
}
