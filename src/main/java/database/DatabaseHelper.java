/*
 * A SQLiteOpenHelper for appDB. Its constructor first makes sure the file exists by copying the
 * bundled plkDB asset into place. Every writable open then adds the inform table if it is absent.
 * The insert, update and execute helpers run raw SQL. query reads one row into a YadavarRecord.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.common.data.model.YadavarRecord;

/**
 * The app's database file (the one Room opens as "appDB", first copied from the bundled asset
 * plkDB), with the purchase table inform beside Room's tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "appDB";
    public static final String ASSET_NAME = "plkDB";
    public static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        copyBundledDatabase(context);
    }

    /**
     * Static and synchronized, so two helpers built at the same time cannot copy into the file
     * together.
     */
    private static synchronized void copyBundledDatabase(Context context) {
        File file = context.getDatabasePath(DATABASE_NAME);
        // An existing file is never overwritten, so the asset is copied only when appDB is absent.
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        // The copy goes to a .tmp file first and is then renamed, so a partly written copy never
        // appears under the real name. On an IOException the method returns early, and the next
        // constructor tries again.
        File tmp = new File(file.getPath() + ".tmp");
        try (InputStream in = context.getAssets().open(ASSET_NAME);
             OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which stops the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        tmp.renameTo(file);
    }

    /**
     * Left empty because the tables come from the copied asset, not from SQL here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // A read-only connection cannot run CREATE, so the inform table is added only on writable
        // opens.
        if (!db.isReadOnly()) {
            db.execSQL("CREATE TABLE IF NOT EXISTS inform (productId TEXT, orderId TEXT, packageName TEXT, purchaseTime TEXT, purchaseState TEXT, developerPayload TEXT, purchaseToken TEXT, developerPayloadCust TEXT, etelaaatdev TEXT, promtext TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * insert, update and execute are identical: each runs one statement on the writable database
     * and returns nothing.
     */
    public void insert(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public void update(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public void execute(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    /** The first row of a YadavarServ SELECT that starts with Id and includes lastServiceKm. */
    public YadavarRecord query(String sql) {
        YadavarRecord record = new YadavarRecord();
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        try {
            // An empty result returns the record with empty results and id and lastServiceKm left
            // unset.
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    record.results.add(cursor.getString(i));
                }
                // The first column is taken as the id, so the SELECT must begin with Id.
                record.id = cursor.getString(0);
                // Throws IllegalArgumentException if the SELECT has no lastServiceKm column. The
                // finally still closes the cursor.
                record.lastServiceKm = cursor.getString(cursor.getColumnIndexOrThrow("lastServiceKm"));
            }
        } finally {
            cursor.close();
        }
        return record;
    }

    public YadavarRecord queryYadavar(String sql) {
        return query(sql);
    }
}
