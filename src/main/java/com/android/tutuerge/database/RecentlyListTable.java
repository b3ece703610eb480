/*
 * Defines the RecentlylList table as two parallel arrays, columnNames and columnTypes, from which
 * createTable assembles a CREATE TABLE statement. The same names also serve as ContentValues keys
 * and as the column list for FavoriteDatabase, whose readItem depends on their order.
 */
package com.android.tutuerge.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 最近记录
 * 
 */
public class RecentlyListTable
{

	/** 表名 **/
	public static final String tableName = "RecentlylList";

	/**
	 * Each constant serves both as a schema column name and as a ContentValues key, so the two
	 * always agree.
	 */
	public final static String CID = "Id", CName = "Name", CFlashUrl = "FlashUrl", CMediaUrl = "MediaUrl", CBroadcastUrl = "BroadcastUrl",
			CFlashUrlDownloadurl = "FlashUrlDownloadurl", CMediaUrlDownloadurl = "MediaUrlDownloadurl",
			CBroadcastUrlDownloadurl = "BroadcastUrlDownloadurl", CAudio = "Audio", CAudioDownload = "AudioDownload",
			Clllustration = "lllustration", Cprintscreen = "printscreen", CMediatype = "Mediatype", CSource = "Source", CSort = "Sort",
			CKeyword = "Keyword", CKeywordCbo = "KeywordCbo", CEntrydate = "Entrydate", CLastdate = "Lastdate", CPlaycount = "playcount",
			Ccollectcount = "collectcount", Cprogress = "progress", CMaxprogress = "Maxprogress", CdownloadStatus = "downloadStatus",
			Clllustrationlocal = "lllustrationlocal", Cprintscreenlocal = "printscreenlocal", CMediaUrllocal = "MediaUrllocal",
			Cisdownload = "isdownload", Ciscellect = "iscellect", Cislinesecn = "islinesecn", Ctypelist = "typelist", Cltime = "ltime";

	/** 表列 名称 **/
	public static final String[] columnNames = { CID, CName, CFlashUrl, CMediaUrl, CBroadcastUrl, CFlashUrlDownloadurl, CMediaUrlDownloadurl,
			CBroadcastUrlDownloadurl, CAudio, CAudioDownload, Clllustration, Cprintscreen, CMediatype, CSource, CSort, CKeyword, CKeywordCbo,
			CEntrydate, CLastdate, CPlaycount, Ccollectcount, Cprogress, CMaxprogress, CdownloadStatus, Clllustrationlocal, Cprintscreenlocal,
			CMediaUrllocal, Cisdownload, Ciscellect, Cislinesecn, Ctypelist, Cltime };

	/** 表列 类型 **/
	public static final String[] columnTypes = { "INTEGER", "text", "text", "text", "text", "text", "text", "text", "text", "text", "text",
			"text", "INTEGER", "INTEGER", "INTEGER", "text", "text", "text", "text", "INTEGER", "INTEGER", "INTEGER", "INTEGER", "INTEGER",
			"text", "text", "text", "INTEGER", "INTEGER", "INTEGER", "text", "INTEGER" };

	/**
	 * 创建表
	 * 
	 * @param db
	 *            数据库对象
	 */
	public static void createTable(SQLiteDatabase db)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE " + tableName + "(");
		// columnTypes[i] gives the type of columnNames[i], so the two arrays must keep the same
		// length and order; a shorter columnTypes throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < columnNames.length; i++)
		{
			sb.append(columnNames[i] + " " + columnTypes[i]);
			// A comma follows every column but the last, which closes the list with ");"; for
			// example the first two columns give "Id INTEGER,Name text,".
			if (i != columnNames.length - 1)
				sb.append(",");
			else
				sb.append(");");
		}
		db.execSQL(sb.toString());

	}

}
