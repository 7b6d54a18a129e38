/*
 * Adapts PoliceConversationLanguageItem objects to rows of a language selection list, one row per
 * item. Each row shows the item's icon as the view background, its label, and a check mark that is
 * visible only when the item is checked.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.police.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordedor.interfree.teldetia.R;

import java.util.List;

public class PoliceConversationLanguageItemAdapter extends ArrayAdapter<PoliceConversationLanguageItem> {
    private final Context context;
    private final List<PoliceConversationLanguageItem> items;
    private final LayoutInflater inflater;

    public PoliceConversationLanguageItemAdapter(Context context, List<PoliceConversationLanguageItem> items) {
        super(context, R.layout.renewal_police_conversation_language_selection_item, items);
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView, so rows are never recycled
        // and always reflect the current checked state.
        View view = inflater.inflate(R.layout.renewal_police_conversation_language_selection_item, null);

        PoliceConversationLanguageItem currentItem = items.get(position);

        // A null entry leaves the inflated row with its layout defaults.
        if (currentItem != null) {
            view.findViewById(R.id.language_item_layout);

            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            icon.setBackgroundResource(currentItem.getIconId());

            TextView labelView = (TextView) view.findViewById(R.id.label);
            labelView.setText(currentItem.getLabel());

            ImageView check = (ImageView) view.findViewById(R.id.check);
            check.setVisibility(currentItem.isChecked() ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
