/*
 * Declares the MembersModelList schema as parallel name and type arrays and creates the table from
 * them, in the column order that MembersDao.readFromCursor reads by index.
 */
package com.android.tutuerge.database;

import android.database.sqlite.SQLiteDatabase;

public class MembersTable {
	public static final String columnNames[] = { "Id", "nickname", "memid", "loginname", "loginpassword", "portrait",
			"rank", "PayType", "Firstlogindate", "Registerdate", "Lastdate", "Registertype", "Thirdpartyname",
			"mobileno", "Sex", "email", "memname", "is3g", "issp", "ispush", "timer", "Logofirst", "Mainfirst",
			"Playfirst" };
	public static final String columnTypes[] = { "INTEGER", "text", "text", "text", "text", "text", "INTEGER", "text",
			"text", "text", "text", "INTEGER", "text", "text", "INTEGER", "text", "text", "INTEGER", "INTEGER",
			"INTEGER", "INTEGER", "INTEGER", "INTEGER", "INTEGER" };

	/**
	 * Each pair becomes "name type", joined by commas and closed with ");", giving "CREATE TABLE
	 * MembersModelList(Id INTEGER,nickname text,...,Playfirst INTEGER);". columnTypes needs at
	 * least as many entries as columnNames.
	 */
	public static void createTable(SQLiteDatabase db) {
		StringBuilder build = new StringBuilder();
		build.append("CREATE TABLE MembersModelList(");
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
