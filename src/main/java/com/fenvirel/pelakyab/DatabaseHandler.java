package com.fenvirel.pelakyab;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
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

/**
 * Serves a prebuilt SQLite file shipped in assets under DATABASE_NAME and copied into the
 * databases directory on first run, which is why onCreate builds no tables.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Raising this number makes the constructor overwrite the device file with the asset copy
	 * (onUpgrade marks the file as older), which drops anything written to it since.
	 */
	private static final int DATABASE_VERSION = 9;
	private static final String DATABASE_NAME = "pelakYab";
	private static final String KEY_ID = "id";
	private static final String TABLE_CONTACTS = "pelak";
	private static final String ID = "_id";
	/**
	 * The databases directory on a device; the file itself is taken from getDatabasePath, as in
	 * checkDataBase, which decides whether a copy is needed.
	 */
	public static final String DATABASE_PATH = "/data/data/com.fenvirel.pelakyab/databases/";
	private final Context dbContext;
	private SQLiteDatabase dataBase;
	/** Set by onUpgrade: the file is older than DATABASE_VERSION, so the constructor copies the asset again. */
	private boolean upgrade;

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.dbContext = context;

		if (checkDataBase()) {
			openDataBase();

		} else {
			// Creates the databases directory and an empty file (or opens the older one) so
			// copyDataBase has a target path. Once it is closed, the asset bytes replace its contents.
			this.getReadableDatabase();
			this.close();

			try {
				this.copyDataBase();
			} catch (IOException e) {

				// A failed copy is raised as an Error from the constructor, not as a checked
				// exception.
				throw new Error("Error copying database");
			}
		}

	}

	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = dbContext.getAssets().open("plkDB");

		// Path to the just created empty db, or the older one
		String outFileName = dbContext.getDatabasePath(DATABASE_NAME).getPath();

		// Open the db file as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	private void deleteDb() throws IOException {

		String outFileName = dbContext.getDatabasePath(DATABASE_NAME).getPath();

		// Remove the existing db file
		File myOutput = new File(outFileName);
		myOutput.delete();

	}

	public void openDataBase() throws SQLException {

		// Open the database
		String myPath = dbContext.getDatabasePath(DATABASE_NAME).getPath();
		if (dataBase != null) {
			dataBase.close();

		}
		// Any handle from an earlier call is closed first, so only one direct handle stays open.
		setDataBase(SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE));

	}

	private boolean checkDataBase() {

		// Opening an existing file runs onUpgrade when its version is older than DATABASE_VERSION.
		if (dbContext.getDatabasePath(DATABASE_NAME).exists()) this.getReadableDatabase();
		return dbContext.getDatabasePath(DATABASE_NAME).exists() && !upgrade;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// The file is open here, so nothing is copied over it: the constructor copies the asset
		// once it has closed the file.
		upgrade = newVersion > oldVersion;
	}

	/**
	 * Returns false for any execSQL failure, and the cause is discarded.
	 */
	public Boolean insertDb(String query) {
		SQLiteDatabase Db = this.getWritableDatabase();
		Boolean check = false;

		try

		{
			Db.execSQL(query);
			check = true;
		} catch (Exception e) {
			check = false;
		}

		return check;
	}

	public Boolean updateDb(String query) {
		SQLiteDatabase Db = this.getWritableDatabase();
		Boolean check = false;

		try {
			Db.execSQL(query);
			check = true;
		} catch (Exception e) {
			check = false;
		}

		return check;
	}

	public int updateRow(int id, ContentValues cv) {

		SQLiteDatabase S = this.getWritableDatabase();
		return S.update("pelakYab", cv, "_id=?",
				new String[] { String.valueOf(id) });

	}

	public Set<String> getAllData() {
		Set<String> allContactlist = new HashSet<>();

		String selectQuery = "SELECT DISTINCT Ostan FROM pelak";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {

				allContactlist.add(cursor.getString(0));

			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

		return allContactlist;
	}

	/**
	 * The returned cursor is left open with the database, and the caller must close it.
	 */
	public Cursor getData(String Query) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor mCursor = db.rawQuery(Query, null);

		return mCursor;
	}

	public Set<String> getAllData(String Query) {
		Set<String> allContactlist = new HashSet<>();

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(Query, null);

		if (cursor.moveToFirst()) {
			do {

				allContactlist.add(cursor.getString(0));

			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

		return allContactlist;
	}

	/**
	 * The query must return Harf, Shahr and Ostan as columns 0, 1 and 2. No rows gives an empty
	 * list.
	 */
	public List<CityHarf> getAllDataArray(String Query) {
		List<CityHarf> allCity = new ArrayList<>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(Query, null);

		if (cursor.moveToFirst()) {
			do {
				CityHarf CityList = new CityHarf();
				CityList.setHarf(cursor.getString(0));
				CityList.setShahr(cursor.getString(1));
				CityList.setOstan(cursor.getString(2));

				allCity.add(CityList);

			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

		return allCity;
	}

	/**
	 * Reads only columns 0 and 1, so Ostan stays null in every result.
	 */
	public List<CityHarf> getAllDataArray1(String Query) {
		List<CityHarf> allCity = new ArrayList<>();

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(Query, null);

		if (cursor.moveToFirst()) {
			do {
				CityHarf CityList = new CityHarf();
				CityList.setHarf(cursor.getString(0));
				CityList.setShahr(cursor.getString(1));

				allCity.add(CityList);

			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

		return allCity;
	}

	/**
	 * Returns column 0 of the last row, or 0 when there are no rows. Suited to a single-row COUNT
	 * query.
	 */
	public int getCount(String Query) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(Query, null);

		int cnn = 0;
		while (cursor.moveToNext()) {
			cnn = cursor.getInt(0);

		}
		cursor.close();
		return cnn;
	}

	// Deletes the row with this id and its alarm entries
	public void deleteContact2(Long id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_CONTACTS, KEY_ID + " = ?",
				new String[] { String.valueOf(id) });

		db.delete("Alarm", "AlarmID" + " = ?",
				new String[] { String.valueOf(id) });
		db.delete("AlarmSet", "AlarmSetID" + " = ?",
				new String[] { String.valueOf(id) });

		db.close();

	}

	public void deleteAny(Long id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("Password", "PassYes" + " = ?",
				new String[] { String.valueOf(id) });
		db.close();
	}

	public SQLiteDatabase getDataBase() {
		return this.dataBase;
	}

	public void setDataBase(SQLiteDatabase dataBase) {
		this.dataBase = dataBase;
	}

	/**
	 * Closes the handle opened by openDataBase as well as the helper's own.
	 */
	@Override
	public synchronized void close() {

		if (getDataBase() != null) {

			getDataBase().close();

		}
		super.close();

	}

}
