/* Stand-in for HListView (it-sephiroth's horizontal ListView, not served here): a horizontally scrolling row that builds one view per adapter item. */
package com.landavo.photoeditor.horizontalListView.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        rebuild();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /** Calls back with a null AdapterView: this row is not one. */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Scrolls the item at position to the start of the row. */
    public void setSelection(int position) {
        if (position < row.getChildCount()) scrollTo(row.getChildAt(position).getLeft(), 0);
    }

    private void rebuild() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Makes every item's view at once and passes no view to reuse, unlike an
            // AdapterView-based list, which builds and recycles only the rows in sight.
            View child = adapter.getView(i, null, row);
            final int position = i;
            child.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
            });
            row.addView(child);
        }
    }
}
