/*
 * Static helpers over the HistoryDatabase singleton that bookmark translation pairs and record
 * them in history. toggleFavorite() saves an unseen pair through saveTranslationHistory() before
 * updating its bookmark flag, and it can show a toast on the UI thread.
 */
package com.lordedor.interfree.teldetia.renewal.module.database;

import android.app.Activity;
import android.content.Context;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.module.database.HistoryDatabase;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.data.TransData;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.ToastManager;

public final class HistoryDatabaseUtils {

    /**
     * Throwing here keeps the class from being instantiated, even by reflection.
     */
    private HistoryDatabaseUtils() {
        throw new AssertionError();
    }

    /**
     * Same as the full overload, with the toast shown.
     */
    public static boolean toggleFavorite(Activity context, boolean checked, String text, String translatedText, Language textLanguage, Language translatedTextLanguage) {
        return toggleFavorite(context, checked, text, translatedText, textLanguage, translatedTextLanguage, true);
    }

    public static boolean toggleFavorite(Activity context, final boolean checked, String text, String translatedText, Language textLanguage, Language translatedTextLanguage, boolean isShowToast) {
        // 현재 bookmark 상태와 요청 상태가 다를 때만 갱신한다.
        // 히스토리에 없는 데이터는 먼저 새로 저장한다.

        if (context == null || text == null || translatedText == null || textLanguage == null || translatedTextLanguage == null) {
            return false;
        }

        final HistoryDatabase historyDatabase = HistoryDatabase.getInstance(context);

        // XOR is true only when the stored bookmark state differs from the requested one: stored
        // true with checked false unbookmarks, stored false with checked true bookmarks, and
        // matching states return false without touching the database.
        if (historyDatabase.isExistBookmarkContent(text, translatedText) ^ checked) {

            // Read before any save, so the flag passed to update() below is 0 for a pair this call
            // has just inserted.
            boolean isExistHistoryContent = historyDatabase.isExistHistoryContent(text, translatedText);

            if(!isExistHistoryContent) {
                saveTranslationHistory(context, text, translatedText, textLanguage, translatedTextLanguage);
            }

            historyDatabase.update(text, translatedText, isExistHistoryContent ? 1 : 0, checked ? 1 : 0, textLanguage,
                    translatedTextLanguage);

            if (isShowToast) {
                // runOnUiThread lets the toast be shown from whichever thread calls this method,
                // and the return value does not wait for it.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.getInstance(context).show(context.getString(checked ? R.string.it_has_been_added_to_favorites : R.string.it_has_been_deleted_from_favorites));

                    }
                });
            }
            return true;
        }

        return false;
    }

    /**
     * 번역결과와 데이터가 있을경우 번역기록을 히스토리DB에 저장한다.
     */
    public static void saveTranslationHistory(final Context context, String gsrStr, String mtStr,
                                              Language originLang, Language requestLang) {

        // Any null argument makes this a silent no-op.
        if (context == null || gsrStr == null || mtStr == null || originLang == null || requestLang == null) {
            return;
        }

        final HistoryDatabase helper = HistoryDatabase.getInstance(context);
        if (helper == null) {
            return;
        }
        helper.historySetText(gsrStr, mtStr, originLang, requestLang);
    }


    public static boolean isExistBookmark(Context context, TransData transData) {
        // transData must not be null; its source and target texts are the lookup key.
        return HistoryDatabase.getInstance(context).isExistBookmarkContent(transData.getSourceText(), transData.getTargetText());
    }



}
