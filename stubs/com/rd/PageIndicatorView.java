/* Stand-in for PageIndicatorView (com.rd, not served here): a plain view in the indicator's place. */
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
