/*
 * Creates CountUserBehaviorListTable with four integer columns and a text column p1, built from
 * two parallel arrays that must stay equal in length. recreateTable drops the table first, losing
 * its rows, and DatabaseHelper calls it when upgrading from version 5 or below.
 */
package com.android.tutuerge.database;

import android.database.sqlite.SQLiteDatabase;

public class UserBehaviorTable {
	public final static String[] columns = { "videoid", "cilcktype", "clickcount", "userid", "p1" };
	public final static String[] columnTypes = { "INTEGER", "INTEGER", "INTEGER", "INTEGER", "text" };

	public static void createTable(SQLiteDatabase db){
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE CountUserBehaviorListTable(");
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
		db.execSQL("DROP TABLE IF EXISTS CountUserBehaviorListTable");
		createTable(db);
	}
}
