/*
 * Moves the selection mark to the tapped page of the store item and loads that page's picture.
 */
package com.landavo.photoeditor.activity;

import android.view.View;
import android.widget.AdapterView;


/**
 * A tap on a page of the store item: it becomes the selected page and its picture shows.
 */
public class StoreItemPageClickListener implements AdapterView.OnItemClickListener {
    public final StoreItemDetailActivity activity;

    public StoreItemPageClickListener(StoreItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The old mark is cleared before the new one is set, so tapping the page already selected
        // leaves it selected.
        activity.items.get(activity.selectedIndex).selected = false;
        activity.items.get(position).selected = true;
        activity.selectedIndex = position;
        activity.adapter.notifyDataSetChanged();
        activity.loadSample(position);
    }
}
