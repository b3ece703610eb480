/*
 * Generic SQLite access to one table per subclass. Subclasses supply the table name, the column
 * list, the row-to-entity mapping and the way the database is opened. Each public operation opens
 * the database, runs one query or write, and closes the database again in a finally block. The
 * handle is kept in a shared field so that methods returning cursors can leave it open for the
 * calling method to close.
 */
package com.android.tutuerge.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BaseDao<T extends Serializable> {
	protected Context context;
	/**
	 * Reassigned on each open and closed by the operation that opened it; queryCursor and rawQuery
	 * leave it open for their caller.
	 */
	protected SQLiteDatabase database;

	public BaseDao(Context context) {
		this.context = context;
	}

	public int deleteBy(String columnName, String value) {
		try {
			database = openDatabase();
			return database.delete(	this.getTableName(), columnName + "=?",	new String[] { value });
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
	}

	public long insert(ContentValues values) {
		try {
			database = openDatabase();
			return database.insert(getTableName(), null, values);
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
	}

	public Cursor queryCursor(String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		// The returned cursor depends on this open handle, so the caller must read it fully before
		// the database field is closed.
		database = openDatabase();
		return database.query(getTableName(), getColumns(), selection,
				selectionArgs, groupBy, having, orderBy);
	}
	
	public ArrayList<T> queryAll() {
		try {
			Cursor cursor = queryCursor(null, null, null, null,
					getOrderBy());
			ArrayList<T> result = new ArrayList<T>();
			// Each row is mapped through toEntity; an empty table yields an empty list, not null.
			while (cursor.moveToNext()) {
				result.add(toEntity(cursor));
			}
			cursor.close();
			return result;
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}

	}
	
	public int update(ContentValues cv, String whereClause, String[] whereArgs) {
		try {
			database = openDatabase();
			return database.update(getTableName(), cv, whereClause, whereArgs);
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}
	}



	public ArrayList<T> queryList(String columnName, String value,
			String orderBy) {
		try {
			Cursor cursor;
			// A null or empty column name selects every row; otherwise the value is bound as the
			// argument of column=?.
			if (TextUtils.isEmpty(columnName)) {
				cursor = queryCursor(null, null, null, null, orderBy);
			} else {
				cursor = queryCursor(columnName + "=?",
						new String[] { value }, null, null, orderBy);
			}
			ArrayList<T> result = new ArrayList<T>();
			while (cursor.moveToNext()) {
				result.add(toEntity(cursor));
			}
			cursor.close();
			return result;
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}

	}
	
	public ArrayList<T> rawQueryList(String sql, String[] params) {
		try {
			Cursor cursor = rawQuery(sql, params);
			ArrayList<T> result = new ArrayList<T>();
			while (cursor.moveToNext()) {
				result.add(toEntity(cursor));
			}
			cursor.close();
			return result;
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
			}
		}

	}


	public T findFirst(String columnName, String value) {
		Cursor cursor;
		T t = null;
		try {
			if (TextUtils.isEmpty(columnName)) {
				cursor = queryCursor(null, null, null, null, null);
			}else {
				cursor = queryCursor(columnName + "=?",
						new String[] { value }, null, null, null);		
			}
			// Only the first row is mapped, and t stays null when nothing matches.
			if (cursor.moveToFirst()) {
				t = toEntity(cursor);
			}
			cursor.close();
			return t;
		}finally{
			if(database != null && database.isOpen()){
				database.close();
			}
		}	
	}

	public Cursor rawQuery(String query, String[] params) {
		database = openDatabase();
		return database.rawQuery(query, params);
	}
	
	public T findById(int id){
		try {
			// The id is concatenated into the selection, so the table needs a column named id; no
			// match returns null.
			Cursor cursor = queryCursor("id="+id,null, null, null, null);
			if (cursor.moveToFirst()) {
				T t = toEntity(cursor);
				cursor.close();
				return t;
			}else{
				cursor.close();
				return null;
			}
		}finally{
			if(database != null && database.isOpen()){
				database.close();
			}
		}
	}

	public abstract String getTableName();

	public abstract T toEntity(Cursor cursor);

	public abstract String[] getColumns();

	public abstract SQLiteDatabase openDatabase();

	/**
	 * No ordering by default; queryAll passes this value on, and subclasses can override it.
	 */
	public String getOrderBy() {
		return null;
	}

}
