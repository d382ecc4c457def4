/*
 * RecyclerView adapter over a mixed list of TemplateGroup entries, where isHeader chooses the view
 * type. The same flag decides both which holder is built and how it is bound, which keeps the
 * casts in onBindViewHolder valid. Template rows hand off to TemplateItemHolder.bind with the one
 * shared listener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import java.util.ArrayList;

import model.TemplateGroup;

/**
 * The template list: header rows (an image count) and template rows. items is the adapter's own
 * list, which TemplateActivity rebuilds from its filtered templates.
 */
public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_CONTENT = 1;

    public final Context context;
    public final ArrayList<TemplateGroup> items;
    public final TemplateItemHolder.TemplateListener listener;
    public int headerDisplay;
    public boolean marginsFixed;

    public TemplateAdapter(Context context, int headerMode, ArrayList<TemplateGroup> templates,
                           TemplateItemHolder.TemplateListener listener) {
        this.context = context;
        this.headerDisplay = headerMode;
        // A copy, so later changes to the list passed in never reach the adapter; change items
        // here and notify instead.
        this.items = new ArrayList<>(templates);
        this.listener = listener;
    }

    /** Rebinds the header rows after a change of how headers show. */
    public void notifyHeaderChanges() {
        // Only header positions are rebound: for [header, t, t, header, t] it calls
        // notifyItemChanged(0) and notifyItemChanged(3).
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isHeader) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_TYPE_HEADER) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; a header
            // needs no fields of its own.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_template_header, parent, false)) {
            };
        }
        return new TemplateItemHolder(inflater.inflate(R.layout.item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TemplateGroup item = items.get(position);
        // A header row casts its root to TextView, so the root of item_template_header must be
        // one; headerText fills the template_header string.
        if (item.isHeader) {
            ((TextView) holder.itemView).setText(context.getString(R.string.template_header, item.headerText));
        } else {
            ((TemplateItemHolder) holder).bind(item, listener);
        }
    }
}
