/*
 * Edit-list variant that fills the list from HistoryDatabase. In favorites mode it keeps
 * bookmarked entries, otherwise history entries, and every item starts unchecked. The mode travels
 * through the _is_favorite argument and is read back in postOnCreate.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional;

import android.os.Bundle;

import com.lordedor.interfree.teldetia.module.database.HistoryDatabase;
import com.lordedor.interfree.teldetia.module.database.element.HistoryElement;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter.EditableInfoItem;

import java.util.ArrayList;
import java.util.List;

public class FavoriteEditFragment extends EditableItemListFragment {

    private Boolean isFavorite;

    public static FavoriteEditFragment newInstance(Boolean isFavorite) {
        FavoriteEditFragment fragment = new FavoriteEditFragment();
        Bundle args = new Bundle();
        // isFavorite must not be null, since putBoolean takes a primitive and unboxes it.
        args.putBoolean("_is_favorite", isFavorite);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void postOnCreate() {
        Bundle arguments = getArguments();
        // createItemList unboxes isFavorite, so it needs this assignment to have run first.
        isFavorite = arguments.getBoolean("_is_favorite", false);
    }

    @Override
    protected String getNoResultMessage() {
        return "";
    }

    @Override
    protected List<EditableInfoItem> createItemList() {
        List<EditableInfoItem> itemList = new ArrayList<>();
        HistoryDatabase database = HistoryDatabase.getInstance(context);
        ArrayList<HistoryElement> dataList = database.getAllEntries();

        // An entry that is both bookmarked and in history appears in either mode; both flags are
        // copied so that deleteFavorite can choose between update and delete.
        if(isFavorite) {
            for(HistoryElement element : dataList) {
                if(!element.isBookmark()) continue;

                itemList.add(new EditableInfoItem(false,
                        element.getSourceText(), element.getTargetText(),
                        element.isHistory(), element.isBookmark(),
                        element.getSourceLanguage(), element.getTargetLanguage()));
            }
        }
        else {
            for(HistoryElement element : dataList) {
                if(!element.isHistory()) continue;

                itemList.add(new EditableInfoItem(false,
                        element.getSourceText(), element.getTargetText(),
                        element.isHistory(), element.isBookmark(),
                        element.getSourceLanguage(), element.getTargetLanguage()));
            }
        }

        return itemList;
    }

    @Override
    protected Boolean isFavorite() {
        return isFavorite;
    }
}
