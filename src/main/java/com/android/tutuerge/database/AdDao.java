/*
 * Maps AdItem objects to rows of the OtherCategoryList table and back, building on BaseDao. The
 * overrides give the base class the database, the table name, OtherCategoryTable's column list and
 * a cursor-to-AdItem conversion. The write methods build ContentValues keyed by column name, and
 * every write after insert finds its row by Id.
 */
package com.android.tutuerge.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.tutuerge.model.AdItem;

import java.io.Serializable;
import java.util.ArrayList;

public class AdDao extends BaseDao {

	public AdDao(Context context) {
		super(context);
	}

	@Override
	public SQLiteDatabase openDatabase() {
		return new DatabaseHelper(context).getDatabase();
	}
	
	/**
	 * The key "id" reaches the Id column because SQLite ignores case in column names. The cast
	 * holds because toEntity returns an AdItem.
	 */
	public AdItem find(int id){
		return (AdItem) super.findFirst("id", String.valueOf(id));
	}

	/**
	 * Writes all 14 columns, Id included, while update leaves Id out and uses it only to pick the
	 * row. Keys must match OtherCategoryTable.columnNames as spelled, such as Sourt for the sort
	 * field.
	 */
	public long insert(AdItem item) {
		ContentValues values = new ContentValues();
		values.put("Id", item.id);
		values.put("Name", item.name);
		values.put("Desc", item.desc);
		values.put("Bgimage", item.bgimage);
		values.put("Titleimage", item.titleimage);
		values.put("Iconimage", item.iconimage);
		values.put("ParentId", item.parentId);
		values.put("Mediacount", item.mediaCount);
		values.put("Updatecount", item.updateCount);
		values.put("status", item.status);
		values.put("BgimageLocal", item.bgimageLocal);
		values.put("TitleimageLocal", item.titleimageLocal);
		values.put("IconimageLocal", item.iconimageLocal);
		values.put("Sourt", item.sort);
		return super.insert(values);
	}

	public long update(AdItem item) {
		ContentValues values = new ContentValues();
		values.put("Name", item.name);
		values.put("Desc", item.desc);
		values.put("Bgimage", item.bgimage);
		values.put("Titleimage", item.titleimage);
		values.put("Iconimage", item.iconimage);
		values.put("ParentId", item.parentId);
		values.put("Mediacount", item.mediaCount);
		values.put("Updatecount", item.updateCount);
		values.put("status", item.status);
		values.put("BgimageLocal", item.bgimageLocal);
		values.put("TitleimageLocal", item.titleimageLocal);
		values.put("IconimageLocal", item.iconimageLocal);
		values.put("Sourt", item.sort);
		return super.update(values, "ID=?", new String[] { String.valueOf(item.id) });
	}

	/**
	 * Index i is columnNames[i] of OtherCategoryTable, from 0 for Id to 13 for Sourt. select *
	 * returns the columns in that order because createTable defines them in array order, so
	 * reordering the array would shift every field read here.
	 */
	public AdItem readFromCursor(Cursor cursor) {
		AdItem item = new AdItem();
		item.id = cursor.getInt(0);
		item.name = cursor.getString(1);
		item.desc = cursor.getString(2);
		item.bgimage = cursor.getString(3);
		item.titleimage = cursor.getString(4);
		item.iconimage = cursor.getString(5);
		item.parentId = cursor.getInt(6);
		item.mediaCount = cursor.getInt(7);
		item.updateCount = cursor.getInt(8);
		item.status = cursor.getInt(9);
		item.bgimageLocal = cursor.getString(10);
		item.titleimageLocal = cursor.getString(11);
		item.iconimageLocal = cursor.getString(12);
		item.sort = cursor.getInt(13);
		return item;

	}

	@Override
	public String[] getColumns() {
		return OtherCategoryTable.columnNames;
	}

	@Override
	public String getTableName() {
		return "OtherCategoryList";
	}

	@Override
	public Serializable toEntity(Cursor cursor) {
		return readFromCursor(cursor);
	}

	public ArrayList<AdItem> queryByParent(int parentid) {
		// Rows with status -1 are left out, and the rest come highest Sourt first. For parentid 5
		// the text ends "where status !=-1 and ParentId = 5 order by Sourt desc". parentid is an
		// int, so it goes in as plain digits.
		String sql = "select * from " + getTableName() + " where status !=-1 and ParentId = "
				+ String.valueOf(parentid) + " order by Sourt desc";
		return super.rawQueryList(sql, null);
	}
	/**
	 * Changes only TitleimageLocal and leaves the remote Titleimage and every other column as they
	 * are.
	 */
	public long setTitleImageLocal(int id,String path){
		ContentValues values = new ContentValues();
		values.put("TitleimageLocal", path);
		return super.update(values, "ID=?", new String[] { String.valueOf(id) });
	}

}
