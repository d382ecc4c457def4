/*
 * Builds a white popup of text rows from its items each time show is called and anchors it under
 * the target view. A row tap reports the dialog, the row's position and that row's option number
 * to onItemActionListener. Both listeners are read when their event happens, so they may be set
 * before or after show.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A popup list of options shown under the view it acts on (target).
 */
public class ListDialog {
    public interface OnItemActionListener {
        void onOptionSelected(ListDialog dialog, int position, int option);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public final Context context;
    public final ArrayList<ListItem> items;
    public PopupWindow popup;
    public Object target;
    public OnItemActionListener onItemActionListener;
    public OnDismissListener onDismissListener;

    public ListDialog(Context context, ListItem... items) {
        this.context = context;
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    public void show(View target) {
        this.target = target;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // This is 14 dp in pixels: at density 2 it gives 28 px top and bottom and 56 px at the
        // sides.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView row = new TextView(context);
            row.setText(items.get(i).title);
            row.setTextColor(Color.DKGRAY);
            row.setPadding(padding * 2, padding, padding * 2, padding);
            // Tapping a row does not close the popup; the listener must dismiss popup if the popup
            // should close.
            row.setOnClickListener(v -> {
                if (onItemActionListener != null) {
                    onItemActionListener.onOptionSelected(this, position, items.get(position).option);
                }
            });
            list.addView(row);
        }
        // A focusable popup takes key events and outside touches, so a tap outside closes it and
        // fires the dismiss listener.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setElevation(8);
        popup.setOnDismissListener(() -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        // The offsets move the popup right by a quarter of the target's width and up by half its
        // height: for a 200 x 100 target it starts 50 px right and overlaps the target's lower
        // half.
        popup.showAsDropDown(target, target.getWidth() / 4, -target.getHeight() / 2);
    }
}
