/*
 * Defines the DownLoadMediaModelList schema as two parallel arrays and builds its CREATE TABLE
 * statement from them. Entry i of columnNames gets type columnTypes[i], and DownloadDao reads
 * cursor columns by these same positions.
 */
package com.android.tutuerge.database;

import android.database.sqlite.SQLiteDatabase;

public class DownloadMediaTable {
	public static final String columnNames[] = { "Id", "Name", "FlashUrl", "MediaUrl", "BroadcastUrl",
			"FlashUrlDownloadurl", "MediaUrlDownloadurl", "BroadcastUrlDownloadurl", "Audio", "AudioDownload",
			"lllustration", "printscreen", "Mediatype", "Source", "Sort", "Keyword", "KeywordCbo", "Entrydate",
			"Lastdate", "playcount", "collectcount", "progress", "Maxprogress", "downloadStatus",
			"lllustrationlocal", "printscreenlocal", "MediaUrllocal", "isdownload", "iscellect", "islinesecn",
			"typelist" };
	/**
	 * Must be at least as long as columnNames; a shorter array makes createTable throw
	 * ArrayIndexOutOfBoundsException, and extra entries are ignored.
	 */
	public static final String columnTypes[] = { "INTEGER", "text", "text", "text", "text", "text", "text", "text",
			"text", "text", "text", "text", "INTEGER", "INTEGER", "INTEGER", "text", "text", "text", "text",
			"INTEGER", "INTEGER", "INTEGER", "INTEGER", "INTEGER", "text", "text", "text", "INTEGER", "INTEGER",
			"INTEGER", "text" };

	/**
	 * Uses plain CREATE TABLE, so execSQL throws if the table already exists. The text begins
	 * "CREATE TABLE DownLoadMediaModelList(Id INTEGER,Name text," and ends "typelist text);".
	 */
	public static void createTable(SQLiteDatabase db) {
		StringBuilder build = new StringBuilder();
		build.append("CREATE TABLE DownLoadMediaModelList(");
		for (int i = 0; i < columnNames.length; i++) {
			build.append(columnNames[i] + " " + columnTypes[i]);
			if (i != columnNames.length - 1)
				build.append(",");
			else
				build.append(");");
		}
		db.execSQL(build.toString());
	}
}
