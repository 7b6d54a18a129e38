/*
 * Stores translation pairs in one SQLite table behind a lazily created singleton: source text,
 * target text, a history flag, a bookmark flag and two language codes. historySetText is the main
 * write path. If the trimmed pair already exists, it deletes the old row and inserts a new one,
 * keeping the bookmark flag, so the pair gets a higher _id and comes first in getAllEntries'
 * descending-id order. insert and getAllEntries first trim the table toward 500 rows. Every
 * operation reassigns the shared db field from the helper. The nested open helper creates the
 * table and, on upgrade to version 2, moves rows from an older layout that kept both texts in one
 * newline-separated content column.
 */
package com.lordedor.interfree.teldetia.module.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.module.database.element.HistoryElement;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class HistoryDatabase
{
    /**
     * Raising DB_VERSION to 2 makes SQLiteOpenHelper call onUpgrade for an existing older file; a
     * new install only runs onCreate.
     */
    private static final String DB_FILE_NAME = "test11.db";
    private static final String TABLE_NAME = "teldetia";
    private static final int DB_VERSION = 2;

    /**
     * Integer encoding of the history and bookmark flags stored in the integer columns.
     */
    public static final int CHECK_FALSE = 0;
    public static final int CHECK_TRUE = 1;
    private static final String KEY_ID = "_id";
    private static final String KEY_SOURCE_TEXT = "sourceText";
    private static final String KEY_TARGET_TEXT = "targetText";
    private static final String KEY_HISTORY = "historyChk";
    private static final String KEY_BOOKMARK = "bookmarkChk";
    private static final String KEY_SOURCE_LANG = "sourceLang";
    private static final String KEY_TARGET_LANG = "targetLang";

    /**
     * Autoincrement ids only grow, so ordering by _id descending lists the most recently inserted
     * rows first.
     */
    private static final String SORT_ORDER = KEY_ID + " DESC";
    /**
     * Row limit used by deleteOverMaxDBEntries; because the trim runs before each insert, the
     * table can hold one row more than this right after an insert.
     */
    private static final int HISTORY_DB_MAX_ENTRIES = 500;

    private HistoryDBOpenHelper helper;
    private final Context context;
    /**
     * Reassigned from the helper at the start of each operation; SQLiteOpenHelper returns its
     * cached database once it is open.
     */
    private SQLiteDatabase db;

    private static HistoryDatabase instance = null;

    private HistoryDatabase(Context context) {
        helper = new HistoryDBOpenHelper(context);
        this.context = context;
    }

    /**
     * Only the Context passed on the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static final HistoryDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (HistoryDatabase.class) {
                if (instance == null) {
                    instance = new HistoryDatabase(context);
                }
            }
        }
        return instance;
    }

    public void historySetText(String sourceText, String targetText,
                               Language sourceLanguage, Language targetLanguage) {
        // Null or empty text stores nothing. The emptiness check runs before trimming, so text
        // made only of spaces passes and is stored as an empty string.
        if (sourceText == null || targetText == null || "".equals(sourceText)
                || "".equals(targetText)) {
            return;
        }

        sourceText = sourceText.trim();
        targetText = targetText.trim();

        // The history flag comes from the current auto-save preference on every call, so re-saving
        // an existing pair replaces its old history flag.
        boolean isHistoryChecked = TeldeTiaPreferenceManager
                .getInstance(context).isAutoSaveHistoryChecked();
        int historyChecked = isHistoryChecked ? CHECK_TRUE : CHECK_FALSE;

        // Delete-then-insert moves an existing pair to a new, higher _id, which puts it at the top
        // of getAllEntries while its bookmark flag is carried over. For example, a bookmarked pair
        // at _id 3 comes back at the next id with bookmark 1.
        if (isExistContent(sourceText, targetText)) {
            boolean isBookmarkChecked = isExistBookmarkContent(sourceText,
                    targetText);
            int bookmarkChecked = isBookmarkChecked ? CHECK_TRUE : CHECK_FALSE;

            delete(sourceText, targetText);
            insert(sourceText, targetText, historyChecked, bookmarkChecked,
                    sourceLanguage, targetLanguage);
        } else {
            insert(sourceText, targetText, historyChecked, CHECK_FALSE,
                    sourceLanguage, targetLanguage);
        }
    }

    /**
     * Trims the table first, then reads every row newest first into HistoryElement objects; the
     * cursor is closed on every path.
     */
    public ArrayList<HistoryElement> getAllEntries() {
        deleteOverMaxDBEntries();

        ArrayList<HistoryElement> result = new ArrayList<HistoryElement>();
        Cursor cursor = null;

        try {
            db = helper.getReadableDatabase();
            cursor = db.query(TABLE_NAME, null, null, null, null, null,
                    SORT_ORDER, null);

            while (cursor.moveToNext()) {
                HistoryElement element = new HistoryElement(cursor.getString(cursor.getColumnIndex(KEY_SOURCE_TEXT)),
                        cursor.getString(cursor.getColumnIndex(KEY_TARGET_TEXT)),
                        cursor.getInt(cursor.getColumnIndex(KEY_HISTORY)),
                        cursor.getInt(cursor.getColumnIndex(KEY_BOOKMARK)),
                        cursor.getString(cursor.getColumnIndex(KEY_SOURCE_LANG)),
                        cursor.getString(cursor.getColumnIndex(KEY_TARGET_LANG)));

                result.add(element);
            }
        } catch (IllegalStateException e) {
            // return whatever was read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Matches rows by trimmed source and target text and rewrites only the flags and language
     * codes; every matching row is updated, and none is updated when nothing matches.
     */
    public void update(String sourceText, String targetText,
                       int historyChk, int bookmarkChk, Language sourceLanguage,
                       Language targetLanguage) {
        ContentValues values = new ContentValues();
        values.put(KEY_HISTORY, historyChk);
        values.put(KEY_BOOKMARK, bookmarkChk);
        values.put(KEY_SOURCE_LANG, sourceLanguage.getCodeISO639());
        values.put(KEY_TARGET_LANG, targetLanguage.getCodeISO639());

        db = helper.getWritableDatabase();

        db.update(TABLE_NAME, values, KEY_SOURCE_TEXT + "=? AND " + KEY_TARGET_TEXT + "=?", new String[]{sourceText.trim(), targetText.trim()});
    }

    /**
     * Matches the texts exactly, without trimming; historySetText passes text that is already
     * trimmed.
     */
    public void delete(String sourceText, String targetText) {
        db = helper.getWritableDatabase();
        db.delete(TABLE_NAME, HistoryDatabase.KEY_SOURCE_TEXT + "=? AND " + HistoryDatabase.KEY_TARGET_TEXT + "=?", new String[]{sourceText, targetText});
    }

    /**
     * Deletes row by row: it counts the rows, then, for each counted row, queries the table again
     * and deletes the first row returned by its id. For example, 3 rows give 3 queries and 3
     * deletes, and each earlier cursor is closed before the next query.
     */
    public void allDelete() {
        Cursor cursor = null;

        try {
            db = helper.getWritableDatabase();
            long numRows = DatabaseUtils.queryNumEntries(db, TABLE_NAME);

            for (int i = 0; i < numRows; i++) {
                if (cursor != null)
                    cursor.close();
                cursor = db.query(TABLE_NAME, null, null, null, null, null,
                        null, null);

                if (cursor.moveToFirst()) {
                    int id_position = cursor.getColumnIndex(KEY_ID);
                    db.delete(TABLE_NAME, KEY_ID + "="
                            + cursor.getInt(id_position), null);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Walks one cursor over all rows. Bookmarked rows keep their bookmark but have the history
     * flag cleared through update, with the language codes passed through
     * Language.getLanguageByISO639 and back. Every other row is deleted by its _id.
     */
    public void allDeleteWithoutFavorite() {
        Cursor cursor = null;

        try {
            db = helper.getWritableDatabase();
            long numRows = DatabaseUtils.queryNumEntries(db, TABLE_NAME);
            cursor = db.query(TABLE_NAME, null, null, null, null, null, null,
                    null);
            cursor.moveToFirst();

            for (int i = 0; i < numRows; i++) {
                if (cursor.getInt(cursor.getColumnIndex(KEY_BOOKMARK)) == CHECK_TRUE) {
                    update(cursor.getString(cursor.getColumnIndex(KEY_SOURCE_TEXT)),
                            cursor.getString(cursor.getColumnIndex(KEY_TARGET_TEXT)),
                            CHECK_FALSE, CHECK_TRUE,
                            Language.getLanguageByISO639(cursor.getString(cursor
                                    .getColumnIndex(KEY_SOURCE_LANG))),
                            Language.getLanguageByISO639(cursor.getString(cursor.getColumnIndex(KEY_TARGET_LANG)))
                    );
                } else {
                    db.delete(TABLE_NAME, KEY_ID + "="
                            + cursor.getInt(cursor.getColumnIndex(KEY_ID)), null);
                }

                cursor.moveToNext();
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * True only when a row with the trimmed pair exists and the first matching row has history
     * set; the count check comes first, so an empty cursor is never read.
     */
    public boolean isExistHistoryContent(String sourceText, String targetText) {
        Cursor cursor = null;

        try {
            db = helper.getReadableDatabase();
            cursor = db.query(TABLE_NAME, new String[]{KEY_HISTORY},
                    KEY_SOURCE_TEXT + "=? AND " + KEY_TARGET_TEXT + "=?", new String[]{sourceText.trim(), targetText.trim()}, null,
                    null, null);

            cursor.moveToFirst();

            return !(cursor.getCount() == 0)
                    && cursor.getInt(cursor.getColumnIndex(KEY_HISTORY)) == CHECK_TRUE;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Same test as isExistHistoryContent but for the bookmark flag; a NullPointerException, such
     * as from trimming null text, yields false instead of propagating.
     */
    public boolean isExistBookmarkContent(String sourceText, String targetText) {
        Cursor cursor = null;

        try {
            db = helper.getReadableDatabase();
            cursor = db.query(TABLE_NAME, new String[]{KEY_BOOKMARK},
                    KEY_SOURCE_TEXT + "=? AND " + KEY_TARGET_TEXT + "=?", new String[]{sourceText.trim(), targetText.trim()}, null,
                    null, null);
            cursor.moveToFirst();

            return !(cursor.getCount() == 0)
                    && cursor.getInt(cursor.getColumnIndex(KEY_BOOKMARK)) == CHECK_TRUE;
        } catch (NullPointerException e) {
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Reports whether any row has exactly these texts, with no trimming and regardless of the
     * flags.
     */
    private boolean isExistContent(String sourceText, String targetText) {
        Cursor cursor = null;

        try {
            db = helper.getReadableDatabase();
            cursor = db.query(TABLE_NAME, new String[]{KEY_HISTORY},
                    HistoryDatabase.KEY_SOURCE_TEXT + "=? AND " + HistoryDatabase.KEY_TARGET_TEXT + "=?", new String[]{sourceText, targetText}, null,
                    null, null);
            cursor.moveToFirst();

            return !(cursor.getCount() == 0);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * A non-static inner class, so it can read the outer class's column constants; the database
     * file and version are fixed by DB_FILE_NAME and DB_VERSION.
     */
    private class HistoryDBOpenHelper extends SQLiteOpenHelper {
        /**
         * Each column holds one HistoryElement field: texts and language codes as text, and the
         * two flags as 0/1 integers.
         */
        private static final String OUTLINER_CREATE = "create table " + TABLE_NAME + " "
                + " (" + KEY_ID + " integer primary key autoincrement, "
                + KEY_SOURCE_TEXT + " text, " + KEY_TARGET_TEXT + " text, "
                + KEY_HISTORY + " integer, " + KEY_BOOKMARK + " integer, "
                + KEY_SOURCE_LANG + " text, " + KEY_TARGET_LANG + " text);";

        public HistoryDBOpenHelper(Context context) {
            super(context, DB_FILE_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(OUTLINER_CREATE);
        }

        /**
         * Acts only when the target version is 2; it reads all old rows, drops and recreates the
         * table in the new layout, and then re-inserts them with fresh ids, so rows are held only
         * in memory between the two transactions.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            //2커밋이전 버전에서 2커밋 버전으로 올라갈 때 예외처리를 위해 db에 저장된 데이터를 2커밋 버전의 db 형태로 저장
            if (newVersion == 2) {
                db.beginTransaction();
                ArrayList<HistoryElement> list = getAllPreviousData(db);
                db.setTransactionSuccessful();
                db.endTransaction();

                db.execSQL("drop table if exists teldetia");
                onCreate(db);

                db.beginTransaction();
                setAllData(db, list);
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }

        /**
         * Converts rows of the old layout. Content is split on newlines: the first token becomes
         * the source and the second the target, or an empty target when there is none. For
         * example, "hi\nsalut" gives "hi" and "salut". Flags stored as strings become CHECK_TRUE
         * only when they equal "true" ignoring case, and CHECK_FALSE otherwise.
         */
        private ArrayList<HistoryElement> getAllPreviousData(SQLiteDatabase db) {
            ArrayList<HistoryElement> list = new ArrayList<>();

            Cursor cursor = db.query(TABLE_NAME, null, null, null,
                    null, null, null, null);

            while (cursor.moveToNext()) {
                HistoryElement element;
                StringTokenizer str = new StringTokenizer(cursor.getString(cursor.getColumnIndex("content")), "\n");
                element = new HistoryElement(str.nextToken(), str.hasMoreTokens() ? str.nextToken() : "",
                        "true".equalsIgnoreCase(cursor.getString(cursor.getColumnIndex(KEY_HISTORY))) ? CHECK_TRUE : CHECK_FALSE,
                        "true".equalsIgnoreCase(cursor.getString(cursor.getColumnIndex(KEY_BOOKMARK))) ? CHECK_TRUE : CHECK_FALSE,
                        cursor.getString(cursor.getColumnIndex(KEY_SOURCE_LANG)),
                        cursor.getString(cursor.getColumnIndex(KEY_TARGET_LANG)));

                list.add(element);
            }

            cursor.close();

            return list;
        }

        /**
         * Writes each migrated element in the new layout, turning its boolean flags back into
         * CHECK_TRUE/CHECK_FALSE and its languages into ISO 639 codes.
         */
        private void setAllData(SQLiteDatabase db, ArrayList<HistoryElement> list) {
            for (HistoryElement element : list) {
                ContentValues newValues = new ContentValues();
                newValues.put(HistoryDatabase.KEY_SOURCE_TEXT, element.getSourceText());
                newValues.put(HistoryDatabase.KEY_TARGET_TEXT, element.getTargetText());
                newValues.put(HistoryDatabase.KEY_HISTORY, element.isHistory() ? CHECK_TRUE : CHECK_FALSE);
                newValues.put(HistoryDatabase.KEY_BOOKMARK, (element.isBookmark()) ? CHECK_TRUE : CHECK_FALSE);
                newValues.put(HistoryDatabase.KEY_SOURCE_LANG, element.getSourceLanguage().getCodeISO639());
                newValues.put(HistoryDatabase.KEY_TARGET_LANG, element.getTargetLanguage().getCodeISO639());

                db.insert(TABLE_NAME, null, newValues);
            }
        }
    }

    /**
     * Deletes numRows - 500 rows, one per pass, each time removing the first row returned by an
     * unordered full-table query. For example, 503 rows give 3 passes, while 500 or fewer skip the
     * loop.
     */
    private void deleteOverMaxDBEntries() {
        long numRows;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            numRows = DatabaseUtils.queryNumEntries(db, TABLE_NAME);

            for (int i = 0; i < numRows - HISTORY_DB_MAX_ENTRIES; i++) {
                cursor = db.query(TABLE_NAME, null, null, null, null, null,
                        null, null);

                if (cursor.moveToFirst()) {
                    int id_position = cursor.getColumnIndex(KEY_ID);
                    db.delete(TABLE_NAME, KEY_ID + "="
                            + cursor.getInt(id_position), null);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * The trim runs before the row is written, so at 500 rows nothing is removed and the insert
     * brings the table to 501; the next insert trims it back first.
     */
    private void insert(String sourceText, String targetText,
                        int historyChecked, int bookmarkChecked,
                        Language sourceLanguage, Language targetLanguage) {
        deleteOverMaxDBEntries();

        ContentValues newValues = new ContentValues();
        newValues.put(KEY_SOURCE_TEXT, sourceText);
        newValues.put(KEY_TARGET_TEXT, targetText);
        newValues.put(KEY_HISTORY, historyChecked);
        newValues.put(KEY_BOOKMARK, bookmarkChecked);
        newValues.put(KEY_SOURCE_LANG, sourceLanguage.getCodeISO639());
        newValues.put(KEY_TARGET_LANG, targetLanguage.getCodeISO639());

        db = helper.getWritableDatabase();
        db.insert(TABLE_NAME, null, newValues);
    }

    public void close() {

    }
}
