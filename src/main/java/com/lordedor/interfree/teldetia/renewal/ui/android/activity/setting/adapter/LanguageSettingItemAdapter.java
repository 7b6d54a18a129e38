/*
 * Renders the picker's flat list. Each row view holds both an item layout and a header layout and
 * shows only the one that matches the row type: 0 for a language, 2 for a recent language, 1 for a
 * header. The constructor records the last row index of each item type so dividers end each
 * section. filter switches per-row visibility flags and rebinds every row, hiding headers and
 * recent rows while a query is active. Click listeners are attached only to supported rows and
 * report to the listener given at construction.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.setting.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.AbsRecyclerViewAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.DefaultRecyclerViewItemOnClickListener;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.RecyclerViewItemOnClickListener;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;

import java.util.List;

public class LanguageSettingItemAdapter extends AbsRecyclerViewAdapter<LanguageSettingItem> {

    /**
     * Indexes of the last recent row and the last language row; each stays 0 when no row of its
     * type exists.
     */
    private int lastRecentItemPosition = 0;
    private int lastLanguageItemPosition = 0;

    public LanguageSettingItemAdapter(Context context, List list,
                                      RecyclerViewItemOnClickListener recyclerViewItemOnClickListener) {
        super(context, list, R.layout.renewal_language_setting_item, recyclerViewItemOnClickListener);
        calculateLastItemPositions();
    }

    private void calculateLastItemPositions() {

        // A single forward pass leaves each field at the highest index of its type. The positions
        // are computed only once here, so later reordering of items would not update them.
        for (int i = 0; i < items.size(); i++) {
            LanguageSettingItem item = items.get(i);

            // type 2: recent language
            if (item.getType() == 2) {
                lastRecentItemPosition = i;
            }

            // type 0: language
            if (item.getType() == 0) {
                lastLanguageItemPosition = i;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageSettingItem item = items.get(position);
        if (item == null){
            return;
        }

        ViewHolder vh = (ViewHolder) holder;

        // Every row carries both layouts. When the row's visibility flag is true, exactly one
        // layout is VISIBLE, and both are GONE when it is false.
        vh.itemLayout.setVisibility(isItemVisible(item));
        vh.headerLayout.setVisibility(isHeaderVisible(item));

        if (isItem(item)) {
            vh.tvName.setTypeface(Typeface.DEFAULT, getItemTypeface(item));
            vh.tvName.setTextColor(UiUtils.extractColor(context, getItemTextColor(item)));

            vh.tvName.setText(item.getName());

            // Unsupported rows are disabled and get no click listener.
            vh.itemLayout.setEnabled(item.isSupported());

            vh.ivCheck.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

            vh.divider.setVisibility(getDividerVisibility(position));

            if (item.isSupported()) {
                setItemClickListener(vh, position);
            }

        } else {

            vh.tvHeaderName.setText(item.getName());
        }
    }

    public void filter(String charText) {
        // Matching is case-insensitive because both the query and the names are lower-cased.
        // Example: "ENG" becomes "eng" and keeps any language row whose name contains it.
        charText = charText.toLowerCase();
        if (charText.length() == 0) {
            resetItemList();
        } else {
            findItemList(charText);
            // After matching, headers and recent rows are hidden, so results show only full-list
            // language rows; an empty query restores every row.
            hideItem4SearchResultView();
        }
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    private int getItemTypeface(LanguageSettingItem item) {
        return item.isSelected() ? Typeface.BOLD : Typeface.NORMAL;
    }

    private int getItemTextColor(LanguageSettingItem item) {
        // Selection wins over support: a selected row gets the first color even when unsupported,
        // and only then are supported and unsupported rows told apart.
        return item.isSelected() ?
                R.color.color_796bd6 : (item.isSupported() ? R.color.color_000000 : R.color.color_c0c0c0);
    }

    private void setItemClickListener(ViewHolder vh, int position) {
        vh.itemLayout.setOnClickListener(new DefaultRecyclerViewItemOnClickListener(position,
                recyclerViewItemOnClickListener));
    }

    private int getDividerVisibility(int position) {
        // Hides the divider under the last row of each section. Headers never reach this, since
        // only item rows set a divider.
        return ( (position == lastRecentItemPosition ||
                position == lastLanguageItemPosition) ? View.GONE : View.VISIBLE);
    }

    private int isItemVisible(LanguageSettingItem item) {
        return (isItem(item) ? item.isVisibility() : false) ? View.VISIBLE
                : View.GONE;
    }

    private int isHeaderVisible(LanguageSettingItem item) {
        return (isHeader(item) ? item.isVisibility() : false) ? View.VISIBLE
                : View.GONE;
    }

    private void resetItemList() {
        for (LanguageSettingItem item : items) {
            item.setVisibility(true);
        }
    }

    private void findItemList(String charText) {
        for (LanguageSettingItem item : items) {

            if (isItem(item)) {
                // Only item rows are tested here. Headers keep their flag at this step and are
                // hidden afterwards by hideItem4SearchResultView.
                if (item.getName().toLowerCase().contains(charText)) {
                    item.setVisibility(true);
                } else {
                    item.setVisibility(false);
                }
            }
        }
    }

    private void hideItem4SearchResultView() {
        for (LanguageSettingItem item : items) {
            // type 1: section header
            if (item.getType() == 1) {
                item.setVisibility(false);
            }

            // type 2: recent language
            if (item.getType() == 2) {
                item.setVisibility(false);
            }
        }
    }

    private boolean isItem(LanguageSettingItem item) {
        return item.getType() == 0
                || item.getType() == 2;
    }

    private boolean isHeader(LanguageSettingItem item) {
        return item.getType() == 1;
    }

    /**
     * Holds the views for both row shapes, because every row uses the same layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemLayout;
        private TextView tvName;
        private ImageView ivCheck;
        private View divider;

        // section header
        private View headerLayout;
        private TextView tvHeaderName;

        public ViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.item_layout);

            tvName = (TextView) itemView.findViewById(R.id.name);
            ivCheck = (ImageView) itemView.findViewById(R.id.check);
            divider = itemView.findViewById(R.id.divider);

            headerLayout = itemView.findViewById(R.id.header_layout);
            tvHeaderName = (TextView) itemView.findViewById(R.id.header_name);
        }
    }
}
