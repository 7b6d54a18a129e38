/*
 * Turns a list of menu labels into rows inflated from one item layout, reusing recycled views
 * through a ViewHolder stored as each view's tag. Height and divider are reset on every bind. The
 * row whose label equals the help string gets the tall height and every other row gets the default
 * height. The final row hides its divider.
 */
package com.lordedor.interfree.teldetia.renewal.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordedor.interfree.teldetia.R;

import java.util.List;

public class SupportAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> items;

    /**
     * The list reference is stored as given, so later changes to it appear once the list view
     * refreshes.
     */
    public SupportAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so an item's ID changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemHeightSmall = context.getResources().getDimensionPixelSize(R.dimen.settings_default_height);
        int topItemHeight = context.getResources().getDimensionPixelSize(R.dimen.settings_big_height);

        boolean isLast = false;
        // Example: with two items getCount is 2, so only position 1 counts as last.
        if (position == getCount() - 1) {
            isLast = true;
        }

        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; its holder is stored as the tag
        // so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.renewal_support_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both height branches assign a value because a recycled row may still carry the height of
        // a different item.
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView.getLayoutParams();
        // Matched by label text rather than by position, so the tall row follows the help string
        // wherever it sits in the list.
        if (items.get(position).equals(context.getString(R.string.help))) {
            lp.height = topItemHeight;
        } else {
            lp.height = itemHeightSmall;
        }

        holder.frame.setLayoutParams(lp);

        // Visibility is set in both branches so that a recycled former last row gets its divider
        // back.
        if (isLast) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.title.setText(items.get(position));

        return convertView;
    }

    private static class ViewHolder {
        View frame;
        TextView title;
        View divider;
        View lastDivider;

        public ViewHolder(View root) {
            frame = root.findViewById(R.id.support_item_frame);
            title = (TextView) root.findViewById(R.id.support_item_title);
            divider = root.findViewById(R.id.support_item_divider);
            lastDivider = root.findViewById(R.id.support_last_divider);
        }
    }
}
