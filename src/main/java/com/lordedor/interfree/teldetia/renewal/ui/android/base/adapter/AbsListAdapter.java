/*
 * Base ArrayAdapter for AbsListItem rows: the list goes to the superclass and the same reference
 * is kept in items, next to an inflater, a preference manager and the layout id for subclasses
 * that build rows. Each row's view type comes from the item's own getType.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.module.preference.PreferenceManager;

import java.util.List;

public abstract class AbsListAdapter<T extends AbsListItem> extends ArrayAdapter<T> {

    protected final List<T> items;
    protected final LayoutInflater inflater;
    protected PreferenceManager preferenceManager;
    protected int resourceId;

    public AbsListAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        this.items = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        preferenceManager = TeldeTiaPreferenceManager.getInstance(context);
        resourceId = resource;
    }

    @Override
    public int getItemViewType(int position) {
        // The value must lie between 0 and getViewTypeCount() minus 1, so a subclass with several
        // item types overrides that count.
        return items.get(position).getType();
    }
}
