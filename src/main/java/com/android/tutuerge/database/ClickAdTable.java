/*
 * Creates CountClickADTable with integer count, gid and gtype columns. recreateTable drops any
 * existing copy first, losing its rows, because the plain CREATE TABLE fails when the table
 * already exists.
 */
package com.android.tutuerge.database;

import android.database.sqlite.SQLiteDatabase;

public class ClickAdTable {
	public final static String[] columns = { "count", "gid", "gtype" };
	public final static String[] columnTypes = { "INTEGER", "INTEGER", "INTEGER" };

	public static void createTable(SQLiteDatabase db){
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE CountClickADTable(");
		for(int i = 0; i < columns.length; i++) {
			sb.append(columns[i] + " " + columnTypes[i]);
			if (i != columns.length - 1) {
				sb.append(",");
			} else {
				sb.append(");");
			}
		}
		db.execSQL(sb.toString());
	}

	public static void recreateTable(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS CountClickADTable");
		createTable(db);
	}
}
