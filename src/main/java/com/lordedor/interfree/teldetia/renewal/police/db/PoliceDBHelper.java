/*
 * Puts a prebuilt SQLite file from the app's assets into the app's databases folder and opens it
 * through SQLiteOpenHelper under the same file name. The constructor works out the folder. If the
 * current file is not there, it deletes the one older file named in POLICE_CONVERSATION_PRE_DB and
 * copies the asset in; after that, reads go through getWritableDatabase or getReadableDatabase.
 * The copy is decided by whether the file exists and nothing else, so shipping different data
 * needs a new file name rather than a new DATABASE_VERSION.
 */
package com.lordedor.interfree.teldetia.renewal.police.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PoliceDBHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1 ;
    // Database name which is to be copied from assets
    private static final String POLICE_CONVERSATION_DB = "police_conversation_200525.sqlite";
    // Old database save file delete
    private static final String POLICE_CONVERSATION_PRE_DB = "police_conversation_200508.sqlite";
    // Path where database to be copied exists (Device path)
    private String DB_PATH = "";

    public PoliceDBHelper(Context context) {
        super(context, POLICE_CONVERSATION_DB, null, DATABASE_VERSION);
        if(Build.VERSION.SDK_INT >= 4.2){
            // SQLiteOpenHelper looks for a bare database name inside this databases folder, so the
            // copy must land here for the helper to open it.
            DB_PATH = context.getApplicationInfo().dataDir + "/databases";
        }
        else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases";
        }
        // The copy runs in the constructor, before any open call, so the first getWritableDatabase
        // finds the full file instead of creating an empty one.
        if (!isCheckDB()) {
            removeSavedDB();
            copyDB(context);
        }
    }
    public void removeSavedDB() {
        String outFileName = DB_PATH + "/" + POLICE_CONVERSATION_PRE_DB;
        File f = new File(outFileName);
        if(f.exists()){
            f.delete();
        }
    }
    public boolean isCheckDB() {
        String filePath = DB_PATH + "/" + POLICE_CONVERSATION_DB;
        File file = new File(filePath);

        if (file.exists()) {
            return true;
        }
        return false;
    }
    /**
     * Copies in 1024-byte chunks. The folder is made first if it is absent, and any file already
     * at the target is deleted, so the result holds only the asset's bytes. A failure is rethrown
     * as SQLiteException, so the constructor, and with it new PoliceDatabase, fails instead of
     * going on without data.
     */
    public void copyDB(Context context) {
        AssetManager assetManager = context.getAssets();
        
        String folderPath = DB_PATH;
        String filePath = DB_PATH + "/" + POLICE_CONVERSATION_DB;
        File folder = new File(folderPath);
        File file = new File(filePath);

        try {
            InputStream input = assetManager.open("db/" + POLICE_CONVERSATION_DB);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(input);

            if (!folder.exists()) { // 경로에 해당하는 디렉토리가 없을 경우 디렉토리 만들기
                folder.mkdirs();
            }

            // 이미 파일이 있다면 지우고 만든다.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

            int read = -1;
            byte[] buffer = new byte[1024];
            while ((read = bufferedInputStream.read(buffer, 0, 1024)) != -1) {
                bufferedOutputStream.write(buffer, 0, read);
            }

            bufferedOutputStream.flush();

            bufferedOutputStream.close();
            fileOutputStream.close();
            bufferedInputStream.close();
            input.close();
        }
        catch (IOException e) {
            Log.e("ErrorMessage : ", e.getMessage());
            // Nothing of a failed copy is left to be opened, or created empty, as the database: the next open copies again.
            file.delete();
            throw new SQLiteException("Cannot copy " + POLICE_CONVERSATION_DB, e);
        }
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
