/*
 * Shows one icon per CoverTemplate and paints the row at selectedPosition with the accent colour.
 * Each bind hands the holder, clickListener and this adapter to a new MenuClickListener, which is
 * set as the row's click listener.
 */
package gallery;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import java.util.List;

import app.model.CoverTemplate;

/**
 * The cover maker's row of cover sizes; the selected one is outlined.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateItemHolder> {

    public interface ItemClickCallback {
        void onItemClick(int position);
    }

    public final List<CoverTemplate> items;
    public final Context context;
    public ItemClickCallback clickListener;
    /**
     * NO_POSITION matches no row, so nothing is outlined until a position is set; after a change,
     * rows repaint only when notified.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public TemplateAdapter(List<CoverTemplate> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public TemplateItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateItemHolder(LayoutInflater.from(context).inflate(R.layout.item_cover, parent, false));
    }

    @Override
    public void onBindViewHolder(TemplateItemHolder holder, int position) {
        holder.icon.setImageResource(items.get(position).iconRes);
        // Both branches set the background, so a recycled row that was selected loses its outline.
        holder.itemView.setBackgroundColor(position == selectedPosition
                ? ContextCompat.getColor(context, R.color.colorAccent) : Color.TRANSPARENT);
        // clickListener's current value is passed here, so a listener set after a row is bound
        // reaches that row only when the row is bound again.
        holder.itemView.setOnClickListener(new MenuClickListener(holder, clickListener, this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TemplateItemHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public TemplateItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivCover);
        }
    }
}
