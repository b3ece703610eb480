/*
 * Holds the OtherCategoryList schema that AdDao reads and writes, and creates the table with its
 * 14 columns in array order.
 */
package com.android.tutuerge.database;

import android.database.sqlite.SQLiteDatabase;

public class OtherCategoryTable {
	/**
	 * The trailing comma after "Sourt" adds no element, so this array and columnTypes both have 14
	 * entries.
	 */
	public static final String columnNames[] = { "Id", "Name", "Desc", "Bgimage", "Titleimage", "Iconimage", "ParentId",
			"Mediacount", "Updatecount", "status", "BgimageLocal", "TitleimageLocal", "IconimageLocal","Sourt",
			};
	public static final String columnTypes[] = { "INTEGER", "text", "text", "text", "text", "text", "INTEGER",
			"INTEGER", "INTEGER", "INTEGER", "text", "text", "text","INTEGER"};

	/**
	 * Produces "CREATE TABLE OtherCategoryList(Id INTEGER,...,Sourt INTEGER);". execSQL throws if
	 * the table already exists.
	 */
	public static void createTable(SQLiteDatabase db) {
		StringBuilder build = new StringBuilder();
		build.append("CREATE TABLE OtherCategoryList(");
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
