/* Stand-in for SuperSLiM's LayoutManager (not served here): a plain vertical list of the sections' rows. */
package com.tonicartos.superslim;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LayoutManager extends LinearLayoutManager {
    public LayoutManager(Context context) {
        super(context);
    }
}
