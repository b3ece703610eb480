/*
 * Stores SearchRecord objects in the SearchKeyWordList table through the same BaseDao hooks as
 * FavoriteDatabase: table name, column list, database and row conversion. Only keywordId, name and
 * lastTime are persisted. readItem maps them from cursor positions 0 to 2 in
 * SearchKeyWordTable.columnNames order.
 */
package com.android.tutuerge.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.tutuerge.model.SearchRecord;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索历史
 */
public class SearchHistoryDao extends BaseDao
{

	public SearchHistoryDao(Context context)
	{
		super(context);

	}

	@Override
	public String getTableName()
	{
		return SearchKeyWordTable.tableName;
	}

	@Override
	public String[] getColumns()
	{
		return SearchKeyWordTable.columnNames;
	}

	@Override
	public SQLiteDatabase openDatabase()
	{
		return new DatabaseHelper(context).getDatabase();
	}

	@Override
	public Serializable toEntity(Cursor c)
	{
		return this.readItem(c);
	}

	/**
	 * 添加搜索关键词
	 * 
	 * @param record
	 * @return
	 */
	public long insertItem(SearchRecord record)
	{
		ContentValues values = new ContentValues();

		values.put(SearchKeyWordTable.CID, record.keywordId);
		values.put(SearchKeyWordTable.CName, record.name);
		values.put(SearchKeyWordTable.CLtime, record.lastTime);
		return insert(values);
	}

	/**
	 * 更新
	 * 
	 * @param record
	 * @return
	 */
	public long updateItem(SearchRecord record)
	{
		ContentValues values = new ContentValues();
		values.put(SearchKeyWordTable.CName, record.name);
		values.put(SearchKeyWordTable.CLtime, record.lastTime);

		// Name and time are replaced on rows whose Id equals keywordId; the keyword id itself is
		// never changed by an update.
		return update(values, "ID=?", new String[] { String.valueOf(record.keywordId) });
	}

	/**
	 * 
	 * 读取一个对象
	 * 
	 * @param c
	 * @return
	 */
	public SearchRecord readItem(Cursor c)
	{
		SearchRecord record = new SearchRecord();
		// Positions 0, 1 and 2 are Id, Name and Ltime, matching the table's column order.
		record.keywordId = c.getInt(0);
		record.name = c.getString(1);
		record.lastTime = c.getInt(2);
		return record;
	}

	/**
	 * 
	 * 通过id去删除
	 * 
	 * @param id
	 * @return
	 */
	public long deleteById(int id)
	{
		return deleteBy("ID", String.valueOf(id));
	}

	/**
	 * 
	 * 查询搜索历史
	 * 
	 * @return
	 */
	public ArrayList<SearchRecord> findAll()
	{
		// Newest searches first: rows are ordered by Ltime descending, so a larger lastTime sorts
		// earlier.
		return queryList("", "", SearchKeyWordTable.CLtime + " desc");
	}

}
