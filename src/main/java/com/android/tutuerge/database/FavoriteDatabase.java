/*
 * Maps VideoInfo objects to rows of the table defined by RecentlyListTable and back, building on
 * the generic insert, update, delete and query helpers inherited from BaseDao. The base class
 * learns the table and columns from getTableName and getColumns, gets its database from
 * openDatabase, and converts cursor rows through toEntity, which hands off to readItem. insertItem
 * writes all thirty-two columns and updateItem the thirty-one besides Id. readItem reads them back
 * by position, so the order of RecentlyListTable.columnNames binds all three methods.
 */
package com.android.tutuerge.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.tutuerge.model.VideoInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class FavoriteDatabase extends BaseDao
{

	public FavoriteDatabase(Context context)
	{
		super(context);
	}

	@Override
	public String getTableName()
	{
		return RecentlyListTable.tableName;
	}

	@Override
	public String[] getColumns()
	{
		return RecentlyListTable.columnNames;
	}

	/**
	 * A fresh DatabaseHelper is built from the inherited context on every call.
	 */
	@Override
	public SQLiteDatabase openDatabase()
	{
		return new DatabaseHelper(context).getDatabase();
	}

	/**
	 * Returns a VideoInfo, so objects produced through this hook can be cast back, as find does.
	 */
	@Override
	public Serializable toEntity(Cursor c)
	{
		return this.readItem(c);
	}

	/**
	 * 添加记录
	 * 
	 * @param vi
	 * @return
	 */
	public long insertItem(VideoInfo vi)
	{
		// Id comes from vi.id; createTable gives the Id column no key or unique constraint, so
		// inserting the same video twice stores two rows.
		ContentValues values = new ContentValues();
		values.put(RecentlyListTable.CID, vi.id);
		values.put(RecentlyListTable.CName, vi.name);
		values.put(RecentlyListTable.CFlashUrl, vi.flashUrl);
		values.put(RecentlyListTable.CMediaUrl, vi.mediaUrl);
		values.put(RecentlyListTable.CBroadcastUrl, vi.broadcastUrl);
		values.put(RecentlyListTable.CFlashUrlDownloadurl, vi.flashUrlDownloadUrl);
		values.put(RecentlyListTable.CMediaUrlDownloadurl, vi.mediaUrlDownloadUrl);
		values.put(RecentlyListTable.CBroadcastUrlDownloadurl, vi.broadcastUrlDownloadUrl);
		values.put(RecentlyListTable.CAudio, vi.audio);
		values.put(RecentlyListTable.CAudioDownload, vi.audioDownload);
		values.put(RecentlyListTable.Clllustration, vi.illustration);
		values.put(RecentlyListTable.Cprintscreen, vi.printScreen);
		values.put(RecentlyListTable.CMediatype, vi.mediaType);
		values.put(RecentlyListTable.CSource, vi.source);
		values.put(RecentlyListTable.CSort, vi.sort);
		values.put(RecentlyListTable.CKeyword, vi.keyword);
		values.put(RecentlyListTable.CKeywordCbo, vi.keywordCbo);
		values.put(RecentlyListTable.CEntrydate, vi.entryDate);
		values.put(RecentlyListTable.CLastdate, vi.lastDate);
		values.put(RecentlyListTable.CPlaycount, vi.playCount);
		values.put(RecentlyListTable.Ccollectcount, vi.collectCount);
		values.put(RecentlyListTable.Cprogress, vi.progress);
		values.put(RecentlyListTable.CMaxprogress, vi.maxProgress);
		values.put(RecentlyListTable.CdownloadStatus, vi.downloadStatus);
		values.put(RecentlyListTable.Clllustrationlocal, vi.illustrationLocal);
		values.put(RecentlyListTable.Cprintscreenlocal, vi.printScreenLocal);
		values.put(RecentlyListTable.CMediaUrllocal, vi.mediaUrlLocal);
		values.put(RecentlyListTable.Cisdownload, vi.isDownload);
		values.put(RecentlyListTable.Ciscellect, vi.isCollect);
		values.put(RecentlyListTable.Cislinesecn, vi.isLineSecn);
		values.put(RecentlyListTable.Ctypelist, vi.typeList);
		values.put(RecentlyListTable.Cltime, vi.lastTime);
		return insert(values);
	}

	/**
	 * 更新
	 * 
	 * @param vi
	 * @return
	 */
	public long updateItem(VideoInfo vi)
	{
		// Id is left out because it selects the row; every other column is overwritten from vi, so
		// a null string in vi sets that column to NULL.
		ContentValues values = new ContentValues();
		values.put(RecentlyListTable.CName, vi.name);
		values.put(RecentlyListTable.CFlashUrl, vi.flashUrl);
		values.put(RecentlyListTable.CMediaUrl, vi.mediaUrl);
		values.put(RecentlyListTable.CBroadcastUrl, vi.broadcastUrl);
		values.put(RecentlyListTable.CFlashUrlDownloadurl, vi.flashUrlDownloadUrl);
		values.put(RecentlyListTable.CMediaUrlDownloadurl, vi.mediaUrlDownloadUrl);
		values.put(RecentlyListTable.CBroadcastUrlDownloadurl, vi.broadcastUrlDownloadUrl);
		values.put(RecentlyListTable.CAudio, vi.audio);
		values.put(RecentlyListTable.CAudioDownload, vi.audioDownload);
		values.put(RecentlyListTable.Clllustration, vi.illustration);
		values.put(RecentlyListTable.Cprintscreen, vi.printScreen);
		values.put(RecentlyListTable.CMediatype, vi.mediaType);
		values.put(RecentlyListTable.CSource, vi.source);
		values.put(RecentlyListTable.CSort, vi.sort);
		values.put(RecentlyListTable.CKeyword, vi.keyword);
		values.put(RecentlyListTable.CKeywordCbo, vi.keywordCbo);
		values.put(RecentlyListTable.CEntrydate, vi.entryDate);
		values.put(RecentlyListTable.CLastdate, vi.lastDate);
		values.put(RecentlyListTable.CPlaycount, vi.playCount);
		values.put(RecentlyListTable.Ccollectcount, vi.collectCount);
		values.put(RecentlyListTable.Cprogress, vi.progress);
		values.put(RecentlyListTable.CMaxprogress, vi.maxProgress);
		values.put(RecentlyListTable.CdownloadStatus, vi.downloadStatus);
		values.put(RecentlyListTable.Clllustrationlocal, vi.illustrationLocal);
		values.put(RecentlyListTable.Cprintscreenlocal, vi.printScreenLocal);
		values.put(RecentlyListTable.CMediaUrllocal, vi.mediaUrlLocal);
		values.put(RecentlyListTable.Cisdownload, vi.isDownload);
		values.put(RecentlyListTable.Ciscellect, vi.isCollect);
		values.put(RecentlyListTable.Cislinesecn, vi.isLineSecn);
		values.put(RecentlyListTable.Ctypelist, vi.typeList);
		values.put(RecentlyListTable.Cltime, vi.lastTime);
		// SQLite ignores case in column names, so "ID" matches the Id column; if no row has this
		// id, nothing is changed.
		return update(values, "ID=?", new String[] { String.valueOf(vi.id) });
	}

	/**
	 * 读取一个对象
	 * 
	 * @param c
	 * @return
	 */
	public VideoInfo readItem(Cursor c)
	{
		// Reads by position, not name: index i must be the i-th entry of
		// RecentlyListTable.columnNames, which holds only when the cursor selects exactly those
		// columns in that order. For example index 12 is Mediatype, declared INTEGER and read with
		// getInt, while index 11, printscreen, is text and read with getString.
		VideoInfo vi = new VideoInfo();
		vi.id = c.getInt(0);
		vi.name = c.getString(1);
		vi.flashUrl = c.getString(2);
		vi.mediaUrl = c.getString(3);
		vi.broadcastUrl = c.getString(4);
		vi.flashUrlDownloadUrl = c.getString(5);
		vi.mediaUrlDownloadUrl = c.getString(6);
		vi.broadcastUrlDownloadUrl = c.getString(7);
		vi.audio = c.getString(8);
		vi.audioDownload = c.getString(9);
		vi.illustration = c.getString(10);
		vi.printScreen = c.getString(11);
		vi.mediaType = c.getInt(12);
		vi.source = c.getInt(13);
		vi.sort = c.getInt(14);
		vi.keyword = c.getString(15);
		vi.keywordCbo = c.getString(16);
		vi.entryDate = c.getString(17);
		vi.lastDate = c.getString(18);
		vi.playCount = c.getInt(19);
		vi.collectCount = c.getInt(20);
		vi.progress = c.getInt(21);
		vi.maxProgress = c.getInt(22);
		vi.downloadStatus = c.getInt(23);
		vi.illustrationLocal = c.getString(24);
		vi.printScreenLocal = c.getString(25);
		vi.mediaUrlLocal = c.getString(26);
		vi.isDownload = c.getInt(27);
		vi.isCollect = c.getInt(28);
		vi.isLineSecn = c.getInt(29);
		vi.typeList = c.getString(30);
		// Index 31, ltime, is the last column and the one findAll sorts on.
		vi.lastTime = c.getInt(31);
		return vi;
	}

	/**
	 * 通过id去删除
	 * 
	 * @param id
	 * @return
	 */
	public long deleteById(int id)
	{
		// The int id is turned into text because deleteBy takes its value as a String.
		return deleteBy("ID", String.valueOf(id));
	}

	/**
	 * 通过id查找
	 */
	public VideoInfo find(int id)
	{
		// Queries by lower-case "id"; the cast relies on findFirst building its object through
		// toEntity, which returns readItem's VideoInfo.
		return (VideoInfo) findFirst("id", String.valueOf(id));
	}

	public ArrayList<VideoInfo> findAll()
	{
		// Orders by ltime descending, so the largest ltime comes first: rows with ltime 5, 9 and 7
		// come back as 9, 7, 5.
		return queryList("", "", RecentlyListTable.Cltime + " desc");
	}

}
