/*
 * Opens the app's SQLite database from a fixed path on external storage rather than the helper's
 * default location. It creates the file and its tables on first use, then brings the stored schema
 * version to 9 by calling its own upgrade or downgrade callbacks inside a transaction. onCreate
 * builds every table through the table classes, and onUpgrade applies version-specific steps.
 */
package com.android.tutuerge.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {
	private final String tutudir = Environment.getExternalStorageDirectory()
			.getPath() + "/tutu/";
	private final String dbdir = Environment.getExternalStorageDirectory()
			.getPath() + "/tutu/db/";
	private final String picdir = Environment.getExternalStorageDirectory()
			.getPath() + "/tutu/pic/";
	private Context context;

	public DatabaseHelper(Context context) {
		// The super constructor gets the same name and version 9, but getDatabase opens the file
		// under dbdir itself rather than through the helper.
		super(context, "contact_all.db", null, 9);
		this.context = context;
	}

	public synchronized SQLiteDatabase getDatabase() {
		SQLiteDatabase db = null;
		try {
			// The folders are only created when external storage is mounted; otherwise opening the
			// file below can fail.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File rootFile = new File(tutudir);
				if (!rootFile.exists()) {
					rootFile.mkdir();
				}

				File dbFile = new File(dbdir);
				if (!dbFile.exists()) {
					dbFile.mkdir();
				}

				File picFile = new File(picdir);
				if (!picFile.exists()) {
					picFile.mkdir();
				}
			}

			String dbFileWithPath = dbdir + "contact_all.db";
			// 判断数据库文件是否存在，若不存在则创建并执行onCreate
			boolean dbExists = (new File(dbFileWithPath)).exists();
			// On a first run the new file gets its tables from onCreate but keeps version 0. On
			// reopening, currentVersion is 0, so onUpgrade(db, 0, 9) drops and recreates the three
			// count tables, and the version is then set to 9.
			if (!dbExists) {
				SQLiteDatabase newDb = SQLiteDatabase.openOrCreateDatabase(dbFileWithPath, null);
				newDb.setLocale(Locale.CHINA);
				onCreate(newDb);
				newDb.close();
			}
			int currentVersion;
			db = SQLiteDatabase.openOrCreateDatabase(dbFileWithPath, null);
			db.setLocale(Locale.CHINA);
			currentVersion = db.getVersion();
			if (currentVersion != 9) {
				if (db.isReadOnly()) {
					throw new SQLiteException(
							"Can't upgrade read-only database from version "
									+ db.getVersion()
									+ " to "
									+ 9 + ": " +"contact_all.db");
				}
				
				// The upgrade steps and the version bump commit together. If any step throws,
				// endTransaction rolls everything back, the stored version stays old, and the
				// exception reaches the outer catch block.
				db.beginTransaction();
				try {
					if (currentVersion > 9) {
						onDowngrade(db, currentVersion, 9);
					} else {
						onUpgrade(db, currentVersion, 9);
					}

					db.setVersion(9);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
		} catch (Exception e) {
			Log.e("DBHelper", e.getMessage());
			db = null;
		}
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("Rabbitsong","DataHelper.OpenHelper onCreate creating database "+"contact_all.db");
		AgeCategoryTable.createTable(db);
		OtherCategoryTable.createTable(db);
		DownloadMediaTable.createTable(db);
		MembersTable.createTable(db);
		SearchKeyWordTable.createTable(db);
		RecentlyListTable.createTable(db);
		UserBehaviorTable.createTable(db);
		PageAccessTable.createTable(db);
		ClickAdTable.createTable(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (db.isReadOnly())
			return;
		db.execSQL("PRAGMA foreign_keys=ON;");
		Cursor cursor = db.rawQuery("PRAGMA foreign_keys", null);
		if (cursor.moveToFirst()) {
			cursor.getInt(0);
		}
		if (!cursor.isClosed())
			cursor.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("Rabbitsong", "SQLiteOpenHelper onUpgrade - oldVersion:"
				+ oldVersion + " newVersion:" + newVersion);
		if (oldVersion <= 5) {
			UserBehaviorTable.recreateTable(db, oldVersion, newVersion);
			PageAccessTable.recreateTable(db, oldVersion, newVersion);
			ClickAdTable.recreateTable(db, oldVersion, newVersion);
		}
		// From version 7 the two list tables are emptied and M3u8ModelTable is dropped. A database
		// at version 6 or 8 takes none of these steps.
		if (oldVersion == 7) {
			db.execSQL("DELETE FROM RecentlylList");
			db.execSQL("DELETE FROM DownLoadMediaModelList");
			db.execSQL("DROP TABLE IF EXISTS M3u8ModelTable");
		}
		if ((oldVersion > 0) && (oldVersion < 5)) {
			db.execSQL("ALTER TABLE MembersModelList ADD COLUMN Logofirst INTEGER");
			db.execSQL("ALTER TABLE MembersModelList ADD COLUMN Mainfirst INTEGER");
			db.execSQL("ALTER TABLE MembersModelList ADD COLUMN Playfirst INTEGER");
		}
	}
}
