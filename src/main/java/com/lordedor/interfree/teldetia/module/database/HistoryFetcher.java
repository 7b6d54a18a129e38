/*
 * Builds the list of bookmarked history entries for display, each marked with whether the TTS
 * manager supports its target language. The order follows getAllEntries, newest first, so
 * LATEST_ITEM, index 0, is the most recent bookmark. Every call re-reads the whole table, which
 * also trims it to the row limit.
 */
package com.lordedor.interfree.teldetia.module.database;

import android.content.Context;

import com.lordedor.interfree.teldetia.module.database.element.HistoryElement;
import com.lordedor.interfree.teldetia.renewal.module.audio.TTSManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.adapter.AdditionalInfoItem;

import java.util.ArrayList;
import java.util.List;

public class HistoryFetcher {

    public static final int LATEST_ITEM = 0;

    public static AdditionalInfoItem fetchFavorite(Context context, TTSManager ttsManager, int index) {

        List<AdditionalInfoItem> list = fetchFavoriteList(context, ttsManager);

        // An index at or past the end returns null; for example, index 2 with two bookmarks gives
        // null.
        if (list.size() <= index) {
            return null;
        }

        return list.get(index);
    }

    public static List<AdditionalInfoItem> fetchFavoriteList(Context context, TTSManager ttsManager) {

        List<AdditionalInfoItem> result = new ArrayList<>();
        List<HistoryElement> list = HistoryDatabase.getInstance(context).getAllEntries();

        for (int i = 0; i < list.size(); i++) {
            HistoryElement element = list.get(i);
            if (element.isBookmark()) {
                result.add(new AdditionalInfoItem(
                        element.getSourceText(),
                        element.getTargetText(),
                        element.getSourceLanguage(),
                        element.getTargetLanguage(),
                        ttsManager.canSupport(element.getTargetLanguage()),
                        element.isBookmark()
                ));
            }
        }

        return result;
    }
}
