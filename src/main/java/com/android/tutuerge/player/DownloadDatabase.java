/*
 * Keeps resume points for block-wise downloads in one SQLite table, one row per URL and block
 * holding the bytes fetched so far. A download writes its starting rows once with saveRecords,
 * bumps single blocks with saveBlock as data arrives, reads them back with loadRecords when
 * resuming, and removes them with deleteRecords at the end. Every method is synchronized on the
 * helper and closes the database before returning, so concurrent download threads take turns and
 * each call opens a fresh connection.
 */
package com.android.tutuerge.player;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 分块下载的断点记录：每个 URL 每一块已下载的字节数，供 FileDownloader 续传。每次读写后关闭数据库。
 */
public class DownloadDatabase extends SQLiteOpenHelper {
	private static final String DB_NAME = "download.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "DownloadBlockLog";
	private static final String CURL = "Url";
	private static final String CBLOCK = "BlockIndex";
	private static final String CDOWNLOADED = "Downloaded";

	public DownloadDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Nothing makes Url plus BlockIndex unique, so every saveRecords call adds rows; if a
		// block has several rows, loadRecords keeps whichever one the cursor returns last.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (Id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ CURL + " TEXT, " + CBLOCK + " INTEGER, " + CDOWNLOADED + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change drops all stored progress, so interrupted downloads then start from
		// zero.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * 块序号（从 1 起）到该块已下载字节数；没有记录时为空表。
	 */
	public synchronized Map<Integer, Integer> loadRecords(String url) {
		Map<Integer, Integer> data = new HashMap<Integer, Integer>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(TABLE, new String[] { CBLOCK, CDOWNLOADED }, CURL + "=?",
				new String[] { url }, null, null, null);
		try {
			while (cursor.moveToNext()) {
				// Column 0 is BlockIndex and column 1 is Downloaded, in the order the projection
				// lists them.
				data.put(cursor.getInt(0), cursor.getInt(1));
			}
		} finally {
			cursor.close();
			// The cursor is closed before the database, and both happen even if reading fails; the
			// next call reopens the database through the helper.
			close();
		}
		return data;
	}

	/**
	 * 写入每一块的起始记录。
	 */
	public synchronized void saveRecords(String url, Map<Integer, Integer> blocks) {
		SQLiteDatabase db = getWritableDatabase();
		// The transaction makes the starting rows for all blocks appear together, or none of them
		// if an insert throws before setTransactionSuccessful.
		db.beginTransaction();
		try {
			for (Map.Entry<Integer, Integer> entry : blocks.entrySet()) {
				ContentValues values = new ContentValues();
				values.put(CURL, url);
				values.put(CBLOCK, entry.getKey());
				values.put(CDOWNLOADED, entry.getValue());
				db.insert(TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			close();
		}
	}

	/**
	 * 更新一块的已下载字节数；记录已删除（下载完成）时不再写入。
	 */
	public synchronized void saveBlock(String url, int blockIndex, int downloaded) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(CDOWNLOADED, downloaded);
		// The update matches on both URL and block index; the block index is passed as text
		// because selection arguments are strings.
		db.update(TABLE, values, CURL + "=? AND " + CBLOCK + "=?",
				new String[] { url, String.valueOf(blockIndex) });
		close();
	}

	public synchronized void deleteRecords(String url) {
		SQLiteDatabase db = getWritableDatabase();
		// Removes every block row for the URL, so a later loadRecords for it returns an empty map
		// and saveBlock updates nothing.
		db.delete(TABLE, CURL + "=?", new String[] { url });
		close();
	}
}
