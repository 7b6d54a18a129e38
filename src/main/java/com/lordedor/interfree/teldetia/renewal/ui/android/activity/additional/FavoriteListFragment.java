/*
 * Favorites tab. It loads bookmarked items through HistoryFetcher, turns off enableFavorite for
 * its adapter, and drops a row once it is unfavorited because keepUncheckedFavoriteItem returns
 * false. It reloads on resume and on FAVORITE_ITEM_UPDATED or FAVORITE_ITEM_REFRESH. While it is
 * the selected tab, it drives the activity's Edit button, which opens FavoriteEditActivity in
 * favorites mode.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.module.database.HistoryFetcher;
import com.lordedor.interfree.teldetia.renewal.module.audio.TTSManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter.AdditionalInfoItem;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter.AdditionalItemAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.BaseTabActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;

import java.util.List;

public class FavoriteListFragment extends AbsAdditionalItemListFragment
                                    implements ListEditable, BaseTabActivity.TabContainable {

    public static FavoriteListFragment newInstance() {
        return new FavoriteListFragment();
    }

    @Override
    protected void postOnCreate() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the tab comes back to the foreground, picking up changes made in the
        // edit screen.
        refreshList();
    }

    @Override
    protected List<AdditionalInfoItem> createItemList() {
        TTSManager ttsManager = getTTSManager();
        return HistoryFetcher.fetchFavoriteList(context, ttsManager);
    }

    @Override
    protected String getNoResultMessage() {
        return getString(R.string.there_are_no_favorites_recorded);
    }

    @Override
    protected AdditionalItemListCategory getCategory() {
        return AdditionalItemListCategory.FAVORITE;
    }

    @Override
    public boolean enableFavorite() {
        return false;
    }

    @Override
    public void enableOrDisableEditButton() {
        // Only the fragment of the selected tab may set the shared toolbar button, so the two tabs
        // do not overwrite each other's state.
        if (!(activity instanceof FavoriteListActivity)
            || ((FavoriteListActivity) activity).getSelectedTabPosition() != getTabId()) {
            return;
        }

        AdditionalItemAdapter adapter = (AdditionalItemAdapter) getAdapter();
        // The Edit button is disabled when there is no adapter yet or the list is empty.
        boolean isEditable = adapter != null && adapter.getItemCount() > 0;

        ((FavoriteListActivity) activity).setToolbarRightButton(getString(R.string.edit), isEditable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoriteEditActivity.launch(context, true);
            }
        });
    }

    @Override
    public void handleGlobalEvent(GlobalEvent globalEvent) {
        if (globalEvent == null) {
            return;
        }

        super.handleGlobalEvent(globalEvent);

        GlobalEvent.EventType eventType = globalEvent.getEventType();
        // Both events come from this package: UPDATED after a favorite toggle and REFRESH after a
        // deletion in the edit screen.
        if (GlobalEvent.EventType.FAVORITE_ITEM_UPDATED.equals(eventType)
                || GlobalEvent.EventType.FAVORITE_ITEM_REFRESH.equals(eventType)) {
            refreshList();
        }
    }

    @Override
    public String getTabTitle(Context context) {
        return context.getString(R.string.favorites);
    }

    @Override
    public int getItemIdBase() {
        return 0;
    }

    @Override
    public int getTabId() {
        return 0;
    }

    @Override
    public Fragment getTabFragment() {
        return this;
    }

    @Override
    public boolean keepUncheckedFavoriteItem() {
        return false;
    }
}
