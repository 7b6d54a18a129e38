/*
 * Draws the rows of the default translation screen list, one per DefaultTransScreenItem. getView
 * reuses a recycled row when the ListView passes one, and keeps the looked-up child views in a
 * ViewHolder set as the row's tag. It then fills the title, icon and selector from the item. Each
 * draw reads the default screen setting from SettingManager, so calling notifyDataSetChanged after
 * the setting changes is enough to move the selected mark.
 */
package com.lordedor.interfree.teldetia.renewal.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.setting.SettingManager;

import java.util.List;

public class DefaultTransScreenAdapter extends BaseAdapter {
    private List<DefaultTransScreenItem> items;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Looks up the four child views once per inflated row, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        ImageView iconImage;
        TextView title;
        ImageView selectorImage;
        View divider;

        public ViewHolder(View genericView) {
            iconImage = (ImageView) genericView.findViewById(R.id.default_trans_screen_item_icon);
            title = (TextView) genericView.findViewById(R.id.default_trans_screen_item_title);
            selectorImage = (ImageView) genericView.findViewById(R.id.default_trans_screen_item_select);
            divider = genericView.findViewById(R.id.default_trans_screen_item_divider);
        }
    }


    public DefaultTransScreenAdapter(Context context, List<DefaultTransScreenItem> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int count = getCount();
        // With two items, count is 2 and only position 1 is last, so only that row hides its
        // divider.
        boolean isLastPosition = (position == count - 1) ? true : false;

        ViewHolder holder;

        if (convertView == null) {
            // If row view is not created yet (can be passed from recycling mechanism in listview, when many rows exist), create row view for listview

            convertView = inflater.inflate(R.layout.renewal_default_trans_screen_item, parent, false);

            //Initialize class holder for handling elements in row
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder that was set as its tag when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        // Update divider
        if (isLastPosition) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.title.setText(items.get(position).getTitle());
        holder.iconImage.setBackgroundResource(items.get(position).getIconResId());
        holder.selectorImage.setBackgroundResource(items.get(position).getSelectorResId());

        // Selected only when the item's id equals the stored default screen. For example, a stored
        // 1 selects the text row and clears the speech row.
        holder.selectorImage.setSelected(
                items.get(position).getId() == SettingManager.getInstance(context).getDefaultTranslationScreen()? true : false);

        return convertView;
    }
}
