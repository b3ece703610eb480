/*
 * Builds and runs the CREATE TABLE statement for AgeCategoryList, giving "CREATE TABLE
 * AgeCategoryList(Id INTEGER,Mediacount INTEGER,Updatecount INTEGER);".
 */
package com.android.tutuerge.database;

import android.database.sqlite.SQLiteDatabase;

public class AgeCategoryTable {
	/**
	 * Both arrays must keep the same length and order, and AdTypeDao reads cursor values by these
	 * positions.
	 */
	public final static String[] columns = { "Id", "Mediacount","Updatecount" };
	public final static String[] columnTypes = { "INTEGER",	"INTEGER", "INTEGER" };
	
	public static void createTable(SQLiteDatabase db){
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE AgeCategoryList(");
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
}
