/*
 * Ships a prebuilt SQLite database as the asset plkDB and serves read queries on it. The
 * constructor checks whether the file pelakYab9 already exists at the current version and, if so,
 * opens it directly. Otherwise it lets the helper create or open the file, closes it and copies
 * the asset over it. onUpgrade only records that the file is older, and CheckDataBase reads that
 * flag, so the opening call must come before the check. Each query method opens the helper's
 * database, reads every row of a raw SQL query into a collection and closes it again.
 */
package com.fenvirel.pelakyab;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PelakDatabaseHelper extends
 SQLiteOpenHelper {
	
	private SQLiteDatabase database;
	
	/** Set by onUpgrade: the file is older than this helper, so the constructor copies the asset again. */
	private boolean upgrade;
	
	private final Context context;
	
	public PelakDatabaseHelper(Context context) {
		// The version 20 is compared with the version stored in an existing file, so raising it
		// makes existing installs copy the asset again.
		super(context, "pelakYab9", null, 20);
		this.context = context;
		
		boolean dbexist = CheckDataBase();
		if (dbexist) {
			if (database != null) {
				database.close();
			}
			database = SQLiteDatabase
			.openDatabase(context.getDatabasePath("pelakYab9").getPath(), null,
			SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			} else {
			
			try {
				// Going through the helper first makes sure the databases folder and the file
				// exist before the copy writes over them.
				getWritableDatabase();
				close();
				copyDatabaseFromAssets();
			} catch (IOException e) {
				// A failed copy becomes an Error, so constructing the helper fails outright
				// instead of returning normally.
				throw new Error("Error copying database");
			}
		}
	}
	
	
	
	private boolean CheckDataBase() {
		File dbFile = this.context.getDatabasePath("pelakYab9");
		// Opening an existing file runs onUpgrade when its version is older than this helper's.
		if (dbFile.exists()) getWritableDatabase();
		// Example: a file present at version 19 sets upgrade to true, so this returns false and
		// the constructor copies the asset.
		return dbFile.exists() && !upgrade;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {}
	
	
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The file is open here, so nothing is copied over it: the constructor copies the asset
		// once it has closed the file.
		upgrade = newVersion > oldVersion;
	}
	
	private void copyDatabaseFromAssets() throws IOException {
		InputStream myinput = context.getAssets().open("plkDB");
		
		// Path to the just created empty db, or the older one
		OutputStream myoutput = new FileOutputStream
		(context.getDatabasePath("pelakYab9"));
		
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myinput.read(buffer)) > 0) {
			myoutput.write(buffer, 0, length);
		}
		
		// Close the streams
		myoutput.flush();
		myoutput.close();
		myinput.close();
		
		
	}
	
	@Override
	public synchronized void close() {
		// Closes the handle opened directly in the constructor as well as the helper's own one.
		if (database != null) {
			database.close();
		}
		super.close();
	}
	
	public Set getOstans() {
		Set distinctvalues = new HashSet();
		SQLiteDatabase db = getReadableDatabase();
  String selectQuery = "SELECT DISTINCT Ostan FROM pelak";
		
    Cursor cursor = db.rawQuery(selectQuery, null);
		
    if (cursor.moveToFirst()) {
      do {
        distinctvalues.
        add(cursor.getString(0));
      } while (cursor.moveToNext());
    }
		
    cursor.close();
    // Closing after every query means the next call opens the database again.
    db.close();
		
    return distinctvalues;
	}
	
	
  /**
   * Runs caller-supplied SQL and collects column 0 of each row; the HashSet drops duplicates and
   * keeps no order, and a query with no rows gives an empty set.
   */
  public Set queryDistinctValues(String query) {
		
    Set distinctvalues = new HashSet();
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor = db.rawQuery(query, null);
		
    if (cursor.moveToFirst()) {
      do {
        distinctvalues.
        add(cursor.getString(0));
      } while (cursor.moveToNext());
    }
		
    cursor.close();
    db.close();
		
    return distinctvalues;
		
  }
  
  /**
   * Maps columns 0, 1 and 2 of each row to letter, city and province, so the query must select
   * them in that order.
   */
  public List queryRecords(String query) {
		
    List records = new ArrayList();
		
    SQLiteDatabase db = getReadableDatabase();
		
    Cursor cursor = db.rawQuery(query, null);
		
    if (cursor.moveToFirst()) {
      do {
        PelakRecord record = new PelakRecord();
        record.letter = cursor.getString(0);
        record.city = cursor.getString(1);
        record.province = cursor.getString(2);
        records.add(record);
      } while (cursor.moveToNext());
    }
		
    cursor.close();
    db.close();
		
    return records;
		
  }
  
  
  /**
   * Like queryRecords, but reads only the first two columns, so province stays null.
   */
  public List queryShortRecords(String query) {
		
    List records = new ArrayList();
		
    SQLiteDatabase db = getReadableDatabase();
		
    Cursor cursor = db.rawQuery(query, null);
		
    if (cursor.moveToFirst()) {
      do {
        PelakRecord record = new PelakRecord();
        record.letter = cursor.getString(0);
        record.city = cursor.getString(1);
        records.add(record);
      } while (cursor.moveToNext());
    }
		
    cursor.close();
    db.close();
		
    return records;
		
  }
	
}
