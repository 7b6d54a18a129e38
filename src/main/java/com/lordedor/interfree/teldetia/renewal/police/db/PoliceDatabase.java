/*
 * Reads phrase rows from the copied database through one PoliceDBHelper and turns each row into a
 * PoliceElement. Each query takes a table name such as TABLE_NAME_JPN, gets the database from the
 * helper and walks the cursor. It closes the cursor in finally, so a cursor never outlives its
 * call, even when reading throws. Every element built here has Korean as its source language,
 * CHECK_FALSE as its bookmark flag and the caller's targetLang as its target. getSubTitle lists
 * the sub_menu groups and getListBytitle loads one group.
 */
package com.lordedor.interfree.teldetia.renewal.police.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordedor.interfree.teldetia.global.Language;

import java.util.ArrayList;
import java.util.List;

public class PoliceDatabase {

    public static final String TABLE_NAME_ENG = "police_eng";
    public static final String TABLE_NAME_JPN = "police_jpn";
    public static final String TABLE_NAME_CHN = "police_chn";
    public static final String TABLE_NAME_ESP = "police_esp";
    public static final String TABLE_NAME_FRA = "police_fra";
    public static final String TABLE_NAME_RUS = "police_rus";
    public static final String TABLE_NAME_DEU = "police_deu";

    private static final String KEY_SUBTITLE_TEXT = "sub_menu";
    private static final String KEY_SOURCE_TEXT = "sourceText";
    private static final String KEY_TARGET_TEXT = "targetText";

    /**
     * Passed as the bookmark argument. PoliceElement treats only 1 as bookmarked, so 0 leaves
     * every loaded row unbookmarked.
     */
    public static final int CHECK_FALSE = 0;
    private PoliceDBHelper helper;
    private SQLiteDatabase db;

    public PoliceDatabase(Context context) {
        helper = new PoliceDBHelper(context);
    }

    /**
     * Closes the helper and with it the database the queries opened; a later query opens it again
     * through getWritableDatabase.
     */
    public void close() {
        if (helper != null) {
            helper.close();
        }
    }

    /**
     * tableName goes into the SQL text as it is, while searchText is bound as a parameter. A row
     * matches when either sourceText or targetText contains the text: searchText "stop" gives the
     * pattern "%stop%". An empty searchText gives "%%", which matches every row with non-null
     * text. Rows come back sorted by sub_menu.
     */
    public ArrayList<PoliceElement> getSearchEntries(String tableName, String targetLang, String searchText) {
        ArrayList<PoliceElement> policeElements = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();

            StringBuilder buffer = new StringBuilder();
            buffer.append("SELECT * FROM " + tableName);
            buffer.append(" WHERE " + KEY_SOURCE_TEXT + " LIKE ?");
            buffer.append(" OR " + KEY_TARGET_TEXT + " LIKE ?");
            buffer.append(" ORDER BY " + KEY_SUBTITLE_TEXT + ";");
            String query = buffer.toString();
            String pattern = "%" + searchText + "%";
            cursor = db.rawQuery(query, new String[] { pattern, pattern });

            while (cursor.moveToNext()) {
                policeElements.add(
                        new PoliceElement(
                                cursor.getString(cursor.getColumnIndex(KEY_SUBTITLE_TEXT)),
                                cursor.getString(cursor.getColumnIndex(KEY_SOURCE_TEXT)),
                                cursor.getString(cursor.getColumnIndex(KEY_TARGET_TEXT)),
                                CHECK_FALSE,
                                Language.KOREAN.getCodeISO639(),
                                targetLang
                        )
                );
            }
            return policeElements;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public ArrayList<PoliceElement> getListBytitle(String tableName, String targetLang, String subtitle) {
        ArrayList<PoliceElement> policeElements = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            // Exact match on sub_menu with no ORDER BY, so rows come back in whatever order SQLite
            // returns them.
            cursor = db.query(
                    tableName, null, KEY_SUBTITLE_TEXT + "=?", new String[] {
                            subtitle
                    }, null, null, null
            );

            while (cursor.moveToNext()) {
                policeElements.add(
                        new PoliceElement(
                                cursor.getString(cursor.getColumnIndex(KEY_SUBTITLE_TEXT)),
                                cursor.getString(cursor.getColumnIndex(KEY_SOURCE_TEXT)),
                                cursor.getString(cursor.getColumnIndex(KEY_TARGET_TEXT)),
                                CHECK_FALSE,
                                Language.KOREAN.getCodeISO639(),
                                targetLang
                        )
                );
            }

            return policeElements;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public List<String> getSubTitle(String tableName) {
        List<String> stringArray = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            StringBuilder buffer = new StringBuilder();
            // DISTINCT keeps each sub_menu value once, and since it is the only selected column,
            // getString(0) reads it.
            buffer.append("SELECT DISTINCT " + KEY_SUBTITLE_TEXT);
            buffer.append(" FROM " + tableName);
            buffer.append(";");
            String query = buffer.toString();
            cursor = db.rawQuery(query, null);

            while (cursor.moveToNext()) {
                stringArray.add(cursor.getString(0));
            }
            return stringArray;
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
