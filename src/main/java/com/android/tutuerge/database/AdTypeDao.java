/*
 * Stores AdItem records in the AgeCategoryList table through BaseDao, mapping id, media count and
 * update count to the Id, Mediacount and Updatecount columns; each call opens a fresh database
 * from DatabaseHelper.getDatabase.
 */
package com.android.tutuerge.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.tutuerge.model.AdItem;

import java.io.Serializable;

public class AdTypeDao extends BaseDao {

	public AdTypeDao(Context context) {
		super(context);
	}

	public long insert(AdItem ageCategory) {
		ContentValues cv = new ContentValues();
		cv.put("Id", ageCategory.id);
		cv.put("Mediacount", ageCategory.mediaCount);
		cv.put("Updatecount", ageCategory.updateCount);
		return insert(cv);
	}

	public AdItem getAgeCategoryById(int id) {
		// SQLite column names are case-insensitive, so "id" matches Id; the result is null when no
		// row matches.
		return (AdItem) super.findFirst("id", String.valueOf(id));
	}

	@Override
	public String getTableName() {
		return "AgeCategoryList";
	}

	@Override
	public Serializable toEntity(Cursor cursor) {
		return fromCursor(cursor);
	}

	public AdItem fromCursor(Cursor cursor) {
		AdItem ageCategory = new AdItem();
		// Indexes 0 to 2 follow the order of AgeCategoryTable.columns, which getColumns supplies
		// to the query.
		ageCategory.id = cursor.getInt(0);
		ageCategory.mediaCount = cursor.getInt(1);
		ageCategory.updateCount = cursor.getInt(2);
		return ageCategory;
	}

	public long update(AdItem ageCategory) {
		ContentValues cv = new ContentValues();
		cv.put("Mediacount", ageCategory.mediaCount);
		cv.put("Updatecount", ageCategory.updateCount);
		// Only the counts change; the result is the number of rows updated, 0 for an unknown id.
		return update(cv, "ID=?", new String[] { String.valueOf(ageCategory.id) });
	}

	@Override
	public String[] getColumns() {
		return AgeCategoryTable.columns;
	}

	@Override
	public SQLiteDatabase openDatabase() {
		return new DatabaseHelper(context).getDatabase();
	}

}
