/*
 * Multi-select edit list for favorites or history. The adapter keeps check flags on each
 * EditableInfoItem, and this fragment holds the same list instance, so the select-all box, the
 * item listener and deleteFavorite all see one set of flags. Selection changes are pushed to
 * FavoriteEditActivity's toolbar, so the host activity must be that class. deleteFavorite writes
 * the checked rows to HistoryDatabase, fires FAVORITE_ITEM_REFRESH and finishes the activity.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional;

import android.view.View;
import android.widget.CheckBox;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.module.database.HistoryDatabase;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter.EditableInfoItem;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter.EditableItemAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.adapter.AbsRecyclerViewAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.fragment.BaseRecyclerViewFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;

import java.util.List;

public abstract class EditableItemListFragment extends BaseRecyclerViewFragment<EditableInfoItem> {

    protected CheckBox edit_select_all;
    /**
     * Assigned in createAdapter and shared by reference with the adapter; null until the adapter
     * is built.
     */
    private List<EditableInfoItem> itemList;

    private View.OnClickListener selectAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The box has already toggled when onClick runs, so its new state is applied to every
            // item.
            Boolean isChecked = edit_select_all.isChecked();

            for(int i = 0; i < itemList.size(); i++) {
                EditableInfoItem item = itemList.get(i);
                item.setCheck(isChecked);
            }

            getAdapter().notifyDataSetChanged();

            // Select-all reports the full count and clearing reports zero, matching what
            // updateTitle would compute for the same flags.
            if (isChecked) {
                ((FavoriteEditActivity) activity).updateToolbar(itemList.size(), true);
            }
            else {
                ((FavoriteEditActivity) activity).updateToolbar(0, false);
            }
        }
    };

    @Override
    protected boolean hasTTSFunction() {
        return false;
    }

    @Override
    protected void setupView(View layout) {
        super.setupView(layout);

        // The select-all box comes from this fragment's own layout, renewal_fragment_editabl_list.
        edit_select_all = layout.findViewById(R.id.edit_select_all);
        edit_select_all.setOnClickListener(selectAllListener);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.renewal_fragment_editabl_list;
    }

    @Override
    protected void postOnCreate() {

    }

    @Override
    protected AbsRecyclerViewAdapter<EditableInfoItem> createAdapter() {
        itemList = createItemList();
        // itemList is stored before it is handed over, so later code reads the adapter's live
        // items.
        return new EditableItemAdapter(context, itemList, listener);
    }

    @Override
    protected String getNoResultMessage() {
        return null;
    }

    private EditableItemAdapter.EditItemListener listener = new EditableItemAdapter.EditItemListener() {
        @Override
        public void updateTitle() {
            // Recounts checked items on every change; e.g. 3 of 5 checked gives updateToolbar(3,
            // false) and unticks select-all, while 5 of 5 ticks it. An empty list counts as all
            // checked because 0 == 0.
            int allCount = itemList.size();
            int selectCount = 0;
            for(EditableInfoItem editableInfoItem : itemList) {
                if(editableInfoItem.getCheck()) {selectCount++;}
            }

            Boolean isAllChecked = allCount == selectCount;
            edit_select_all.setChecked(isAllChecked);

            ((FavoriteEditActivity)activity).updateToolbar(selectCount, isAllChecked);
        }
    };

    public void deleteFavorite() {
        HistoryDatabase database = HistoryDatabase.getInstance(context);

        // In favorites mode, a checked item that is also in history is kept through update rather
        // than removed; otherwise its row is deleted by source and target text. History mode
        // mirrors this, using the bookmark flag.
        if(isFavorite()) {
            for (EditableInfoItem editableInfoItem : itemList) {
                if (!editableInfoItem.getCheck()) continue;

                if(editableInfoItem.getHistory()) database.update(editableInfoItem.getSourceText(),
                                            editableInfoItem.getTargetText(),
                                            1,0,
                                            editableInfoItem.getSourceLang(),
                                            editableInfoItem.getTargetLang());
                else database.delete(editableInfoItem.getSourceText(), editableInfoItem.getTargetText());
            }

        } else {
            for (EditableInfoItem editableInfoItem : itemList) {
                if (!editableInfoItem.getCheck()) continue;

                if(editableInfoItem.getBookmark()) database.update(editableInfoItem.getSourceText(),
                                            editableInfoItem.getTargetText(),
                                            0,1,
                                            editableInfoItem.getSourceLang(),
                                            editableInfoItem.getTargetLang());
                else database.delete(editableInfoItem.getSourceText(), editableInfoItem.getTargetText());
            }
        }

        // Listeners such as FavoriteListFragment reload on this event before the edit screen
        // closes.
        GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.FAVORITE_ITEM_REFRESH));
        activity.finish();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    protected abstract Boolean isFavorite();

    protected abstract List<EditableInfoItem> createItemList();

}
