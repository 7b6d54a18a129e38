/*
 * Binds EditableInfoItem rows for the edit screen, each with source and target text and a
 * checkbox. Tapping the checkbox or the card flips the item's checked flag and then calls the
 * listener's updateTitle, so the host can refresh its title. No generic item listener is used,
 * because both handlers are wired here.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.AbsRecyclerViewAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.customview.DefaultCardView;

import java.util.List;

public class EditableItemAdapter  extends AbsRecyclerViewAdapter<EditableInfoItem> {
    private static final String TAG = EditableItemAdapter.class.getSimpleName();

    public EditableItemAdapter(Context context, List<EditableInfoItem> infoItemList, EditItemListener listener) {
        // The base class gets a null click listener because this adapter handles its own clicks.
        super(context, infoItemList, R.layout.renewal_fragment_editable_item, null);
        this.editItemListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EditableInfoItem item = items.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tvSource.setText(item.getSourceText());
        viewHolder.tvTarget.setText(item.getTargetText());
        viewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, item.isSelected() ?
                R.color.color_f9f9f9 : R.color.color_white));
        viewHolder.editCheck.setChecked(item.getCheck());
        // The tag is overwritten on each bind, so a recycled holder's handlers act on the row it
        // currently shows.
        viewHolder.editCheck.setTag(position);
        viewHolder.editCheck.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // The CheckBox has already toggled its own display, so only the model flag is
                // flipped here.
                int index = (int) viewHolder.editCheck.getTag();
                if (items.get(index).getCheck()) {
                    items.get(index).setCheck(false);
                } else {
                    items.get(index).setCheck(true);
                }
                // editItemListener must be non-null, or every toggle throws NullPointerException.
                editItemListener.updateTitle();
            }
        });
        viewHolder.cardView.setOnClickListener(new View.OnClickListener(){
           @Override
           public void onClick(View view) {
               // A card tap does not touch the checkbox, so its checked state is set by hand to
               // stay in step with the model.
               int index = (int) viewHolder.editCheck.getTag();
               if (items.get(index).getCheck()) {
                   items.get(index).setCheck(false);
                   viewHolder.editCheck.setChecked(false);
               } else {
                   items.get(index).setCheck(true);
                   viewHolder.editCheck.setChecked(true);
               }
               editItemListener.updateTitle();
           }
        });
    }


    @Override
    protected RecyclerView.ViewHolder createViewHolder(View v) {
        return new EditableItemAdapter.ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private DefaultCardView cardView;
        private TextView tvSource;
        private TextView tvTarget;
        private CheckBox editCheck;

        public ViewHolder(View view) {
            super(view);

            cardView = (DefaultCardView) view.findViewById(R.id.edit_cardview_layout);
            tvSource = (TextView) view.findViewById(R.id.edit_source_text);
            tvTarget = (TextView) view.findViewById(R.id.edit_target_text);
            editCheck = (CheckBox) view.findViewById(R.id.edit_check);
        }
    }

    public interface EditItemListener {
        public void updateTitle();
    }

    /**
     * Set once in the constructor and called after every check toggle.
     */
    private EditableItemAdapter.EditItemListener editItemListener;


}
