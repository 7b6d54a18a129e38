/*
 * Shared base for the translation-item list screens. It builds an AdditionalItemAdapter from the
 * subclass's createItemList and turns row clicks into TTS playback, favorite toggling, card
 * expansion or item selection. It also redraws rows when global events arrive. Subclasses supply
 * the list and a category, and may override the three HasFavoriteItem switches, which all default
 * to true here. Favorite changes go through HistoryDatabaseUtils and are then broadcast as
 * FAVORITE_ITEM_UPDATED through GlobalEventManager so other lists can reload.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional;

import android.view.View;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.module.database.HistoryDatabaseUtils;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter.AdditionalInfoItem;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter.AdditionalItemAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.fragment.BaseRecyclerViewFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventUtils;
import com.lordedor.interfree.teldetia.renewal.util.GenieUtils;

import java.util.List;

public abstract class AbsAdditionalItemListFragment extends BaseRecyclerViewFragment<AdditionalInfoItem>
        implements HasFavoriteItem {

    @Override
    protected boolean hasTTSFunction() {
        return true;
    }

    @Override
    protected AdditionalItemAdapter createAdapter() {
        // The fragment passes itself as the HasFavoriteItem, so the adapter reads the same
        // switches this class overrides; createItemList runs once for each adapter created.
        return new AdditionalItemAdapter(context, createItemList(), enableFavorite(), getTTSManager(), this);
    }

    @Override
    public boolean enableFavorite() {
        return true;
    }

    @Override
    public boolean enableFavoriteToast() {
        return true;
    }

    @Override
    public boolean keepUncheckedFavoriteItem() {
        return true;
    }

    @Override
    public void onItemClick(View view, int position) {
        final AdditionalItemAdapter adapter = (AdditionalItemAdapter) getAdapter();
        final AdditionalInfoItem item = adapter.getItem(position);
        // A null item or an item of type 1 ignores every click, including the TTS and favorite
        // buttons.
        if (item == null || item.getType() == 1) {
            return;
        }
        switch (view.getId()) {
            case R.id.tts:
                // Tapping the playing row's button stops it; tapping another row first stops
                // whatever is playing, so at most one item speaks at a time.
                if (item.isTTSPlaying()) {
                    stopTTS();
                }
                else {
                    if (isTTSPlaying()) {
                        stopTTS();
                    }

                    playTTS(item.getTargetText(), item, position);
                }
                break;
            case R.id.favorite:
            case R.id.favorite_icon:
                toggleFavorite(item, position);
                break;
            case R.id.cardview_layout:
                // Only the POLICE category expands cards, and it keeps a single expanded row: a
                // previously expanded row at a different position is collapsed first.
                if (AdditionalItemListCategory.POLICE.equals(getCategory())) {
                    final int prevPosition = adapter.getExpandedItemPosition();
                    if (adapter.isExpanded() && prevPosition != -1 && prevPosition != position) {
                        adapter.getItem(prevPosition).expand(false);
                        adapter.notifyItemChanged(prevPosition);
                    }

                    // A second tap on the row that is already expanded skips the toggle and falls
                    // through to selection; e.g. with row 2 expanded, tapping row 2 selects it,
                    // while tapping row 5 collapses row 2, expands row 5 and breaks here.
                    if (!isSelectedItemAlreadyExpanded(item, prevPosition, position)) {
                        item.expand(!item.isExpanded());
                        adapter.setExpandedItemPosition(item.isExpanded() ? position : -1);
                        adapter.notifyItemChanged(position);
                        break;
                    }
                }
                // otherwise the card click selects the item like the next button
            case R.id.translation_favorite_next:
                // Rapid repeat clicks are dropped before any event is sent.
                if (GenieUtils.isLatestClicked()) {
                    return;
                }
                // Items that came from a similar-expression lookup report back and leave this
                // screen through back navigation, stopping their own speech first; other items
                // announce a selection for the current category.
                if (item.getFromSimilar()) {
                    GlobalEventUtils.notifySimilarItemSelected(context, item);

                    if (item.isTTSPlaying()) {
                        stopTTS();
                    }
                    getActivity().onBackPressed();
                }
                else {
                    GlobalEventUtils.notifyTranslationItemSelected(context, getCategory(), item);
                }

                if (AdditionalItemListCategory.SIMILAR_EXPRESSION.equals(getCategory())
                    || AdditionalItemListCategory.POLICE.equals(getCategory())) {    // 유사표현, 경찰서업무표현일 경우에 처리
                    HistoryDatabaseUtils.saveTranslationHistory(context, item.getSourceText(), item.getTargetText(),
                            item.getSourceLang(), item.getTargetLang());
                }
                break;
        }
        // Every path that gets here, including the expand break, redraws the whole list; only the
        // early returns skip it.
        adapter.notifyDataSetChanged();
    }

    private boolean isSelectedItemAlreadyExpanded(AdditionalInfoItem item, int prevPosition, int selectedPosition) {
        // True only when the tapped row is the position the adapter recorded as expanded and that
        // row is still open.
        return item.isExpanded() && prevPosition == selectedPosition;
    }

    private void toggleFavorite(AdditionalInfoItem item, int position) {
        if (item == null) {
            return;
        }

        // The item is flipped in memory before the database call; if that call returns false, no
        // redraw or event follows.
        boolean newFavoriteState = !item.isFavorite();
        item.setFavorite(newFavoriteState);
        if (!HistoryDatabaseUtils.toggleFavorite(activity, newFavoriteState, item.getSourceText(), item.getTargetText(),
                item.getSourceLang(), item.getTargetLang(), enableFavoriteToast())) {
            return;
        }

        // A row is removed only when it was unfavorited and the subclass opts out of keeping it;
        // e.g. FavoriteListFragment returns false, so unchecking there drops the row, while the
        // default of true just redraws it.
        boolean isUncheckedFavoriteItem = !newFavoriteState && !keepUncheckedFavoriteItem();
        AdditionalItemAdapter adapter = (AdditionalItemAdapter) getAdapter();
        if (isUncheckedFavoriteItem) {
            adapter.remove(position);
            adapter.notifyDataSetChanged();
        }
        else {
            adapter.notifyItemChanged(position);
        }

        GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.FAVORITE_ITEM_UPDATED));
    }

    @Override
    public void handleGlobalEvent(GlobalEvent globalEvent) {
        if (globalEvent == null) {
            return;
        }

        // The base handler runs first; then ANDROID_TTS_READY redraws every row once the TTS
        // engine reports ready.
        super.handleGlobalEvent(globalEvent);

        GlobalEvent.EventType eventType = globalEvent.getEventType();
        if (GlobalEvent.EventType.ANDROID_TTS_READY.equals(eventType)) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Called from createAdapter; the returned list becomes the adapter's data.
     */
    protected abstract List<AdditionalInfoItem> createItemList();

    /**
     * Drives click behavior: POLICE enables expansion, SIMILAR_EXPRESSION and POLICE save history
     * on selection, and the value is sent along with translation selections.
     */
    protected abstract AdditionalItemListCategory getCategory();
}
