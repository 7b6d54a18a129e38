/*
 * Base RecyclerView adapter over a list the caller owns. Every holder is inflated from one layout
 * id and passed to the subclass's createViewHolder, while item count, item lookup and view type
 * all read that same list. The click listener is only stored here for subclasses to attach. The
 * remove methods change the list without notifying the adapter, so callers send the matching
 * notify call afterwards.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AbsRecyclerViewAdapter<T extends AbsListItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int layoutResourceId;
    protected final List<T> items;
    protected final Context context;
    protected final RecyclerViewItemOnClickListener recyclerViewItemOnClickListener;

    public AbsRecyclerViewAdapter(Context context, List<T> items, int layoutResourceId, RecyclerViewItemOnClickListener recyclerViewItemOnClickListener) {
        this.context = context;
        this.items = items;
        this.layoutResourceId = layoutResourceId;
        this.recyclerViewItemOnClickListener = recyclerViewItemOnClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used here; attachToRoot is false because RecyclerView adds the holder's
        // view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
        return createViewHolder(v);
    }

    protected abstract RecyclerView.ViewHolder createViewHolder(View v);

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    public void remove(int position) {
        // An index outside 0 to size minus 1 throws IndexOutOfBoundsException from the list.
        items.remove(position);
    }

    public void remove(T item) {
        // Removes only the first equal item; an absent item leaves the list unchanged.
        items.remove(item);
    }
}
