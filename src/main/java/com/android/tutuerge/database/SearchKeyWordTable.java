/*
 * Declares the three-column SearchKeyWordList table and builds its CREATE TABLE statement from the
 * parallel name and type arrays.
 */
package com.android.tutuerge.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * 搜索历史
 * 
 */
public class SearchKeyWordTable
{

	/** 表名 **/
	public static final String tableName = "SearchKeyWordList";

	/**
	 * 列名
	 */
	public final static String CID = "Id", CName = "Name", CLtime = "Ltime";

	/** 表列 名称 **/
	public static final String[] columnNames = { CID, CName, CLtime };

	/** 表列 类型 **/
	public static final String[] columnTypes = { "INTEGER", "text", "INTEGER" };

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
		for (int i = 0; i < columnNames.length; i++)
		{
			sb.append(columnNames[i] + " " + columnTypes[i]);
			if (i != columnNames.length - 1)
				sb.append(",");
			else
				sb.append(");");
		}
		// The statement run here is "CREATE TABLE SearchKeyWordList(Id INTEGER,Name text,Ltime
		// INTEGER);"; no key is declared, so duplicate Ids are accepted.
		db.execSQL(sb.toString());

	}

}
