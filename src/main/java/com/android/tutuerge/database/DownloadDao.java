/*
 * Stores VideoInfo records in the DownLoadMediaModelList table, whose isdownload and iscellect
 * flags drive the downloaded and favourite queries. Full-row insert and update copy every
 * VideoInfo field. The smaller setters each change one or a few columns of the row whose Id
 * matches. Queries build SQL text and pass it to BaseDao's rawQueryList, and rows come back as
 * VideoInfo through toEntity and readFromCursor, whose column positions must stay in step with
 * DownloadMediaTable.columnNames.
 */
package com.android.tutuerge.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.tutuerge.model.VideoInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class DownloadDao extends BaseDao {

	public DownloadDao(Context context) {
		super(context);
	}

	/**
	 * "id" matches the Id column since SQLite column names are case-insensitive. The cast is valid
	 * because toEntity below yields a VideoInfo.
	 */
	public VideoInfo find(int id) {
		return (VideoInfo) super.findFirst("id", String.valueOf(id));
	}

	/**
	 * Removes the row whose Id equals id. "ID" and "Id" name the same column in SQLite.
	 */
	public long deleteById(int id) {
		return super.deleteBy("ID", String.valueOf(id));
	}

	@Override
	public SQLiteDatabase openDatabase() {
		return new DatabaseHelper(context).getDatabase();
	}

	/**
	 * Writes all 31 columns, Id included. Every key must match DownloadMediaTable.columnNames as
	 * it is spelled there, for example lllustration, lllustrationlocal and iscellect.
	 */
	public long insert(VideoInfo entity) {
		ContentValues values = new ContentValues();
		values.put("Id", entity.id);
		values.put("Name", entity.name);
		values.put("FlashUrl", entity.flashUrl);
		values.put("MediaUrl", entity.mediaUrl);
		values.put("BroadcastUrl", entity.broadcastUrl);
		values.put("FlashUrlDownloadurl", entity.flashUrlDownloadUrl);
		values.put("MediaUrlDownloadurl", entity.mediaUrlDownloadUrl);
		values.put("BroadcastUrlDownloadurl", entity.broadcastUrlDownloadUrl);
		values.put("Audio", entity.audio);
		values.put("AudioDownload", entity.audioDownload);
		values.put("lllustration", entity.illustration);
		values.put("printscreen", entity.printScreen);
		values.put("Mediatype", entity.mediaType);
		values.put("Source", entity.source);
		values.put("Sort", entity.sort);
		values.put("Keyword", entity.keyword);
		values.put("KeywordCbo", entity.keywordCbo);
		values.put("Entrydate", entity.entryDate);
		values.put("Lastdate", entity.lastDate);
		values.put("playcount", entity.playCount);
		values.put("collectcount", entity.collectCount);
		values.put("progress", entity.progress);
		values.put("Maxprogress", entity.maxProgress);
		values.put("downloadStatus", entity.downloadStatus);
		values.put("lllustrationlocal", entity.illustrationLocal);
		values.put("printscreenlocal", entity.printScreenLocal);
		values.put("MediaUrllocal", entity.mediaUrlLocal);
		values.put("isdownload", entity.isDownload);
		values.put("iscellect", entity.isCollect);
		values.put("islinesecn", entity.isLineSecn);
		values.put("typelist", entity.typeList);
		return super.insert(values);
	}

	/**
	 * Sets the same 30 non-Id columns as insert, and the entity's id only selects the row. A row's
	 * id is never changed here, and if no row has that id nothing is written.
	 */
	public long update(VideoInfo entity) {
		ContentValues values = new ContentValues();
		values.put("Name", entity.name);
		values.put("FlashUrl", entity.flashUrl);
		values.put("MediaUrl", entity.mediaUrl);
		values.put("BroadcastUrl", entity.broadcastUrl);
		values.put("FlashUrlDownloadurl", entity.flashUrlDownloadUrl);
		values.put("MediaUrlDownloadurl", entity.mediaUrlDownloadUrl);
		values.put("BroadcastUrlDownloadurl", entity.broadcastUrlDownloadUrl);
		values.put("Audio", entity.audio);
		values.put("AudioDownload", entity.audioDownload);
		values.put("lllustration", entity.illustration);
		values.put("printscreen", entity.printScreen);
		values.put("Mediatype", entity.mediaType);
		values.put("Source", entity.source);
		values.put("Sort", entity.sort);
		values.put("Keyword", entity.keyword);
		values.put("KeywordCbo", entity.keywordCbo);
		values.put("Entrydate", entity.entryDate);
		values.put("Lastdate", entity.lastDate);
		values.put("playcount", entity.playCount);
		values.put("collectcount", entity.collectCount);
		values.put("progress", entity.progress);
		values.put("Maxprogress", entity.maxProgress);
		values.put("downloadStatus", entity.downloadStatus);
		values.put("lllustrationlocal", entity.illustrationLocal);
		values.put("printscreenlocal", entity.printScreenLocal);
		values.put("MediaUrllocal", entity.mediaUrlLocal);
		values.put("isdownload", entity.isDownload);
		values.put("iscellect", entity.isCollect);
		values.put("islinesecn", entity.isLineSecn);
		values.put("typelist", entity.typeList);
		return super.update(values, "ID=?", new String[] { String.valueOf(entity.id) });
	}

	/**
	 * Position i is DownloadMediaTable.columnNames[i]; for example, 12 is Mediatype, 23 is
	 * downloadStatus and 30 is typelist. getInt and getString follow the INTEGER or text type
	 * declared at each index. select * keeps this order because createTable creates the columns in
	 * array order.
	 */
	public VideoInfo readFromCursor(Cursor cursor) {
		VideoInfo entity = new VideoInfo();
		entity.id = cursor.getInt(0);
		entity.name = cursor.getString(1);
		entity.flashUrl = cursor.getString(2);
		entity.mediaUrl = cursor.getString(3);
		entity.broadcastUrl = cursor.getString(4);
		entity.flashUrlDownloadUrl = cursor.getString(5);
		entity.mediaUrlDownloadUrl = cursor.getString(6);
		entity.broadcastUrlDownloadUrl = cursor.getString(7);
		entity.audio = cursor.getString(8);
		entity.audioDownload = cursor.getString(9);
		entity.illustration = cursor.getString(10);
		entity.printScreen = cursor.getString(11);
		entity.mediaType = cursor.getInt(12);
		entity.source = cursor.getInt(13);
		entity.sort = cursor.getInt(14);
		entity.keyword = cursor.getString(15);
		entity.keywordCbo = cursor.getString(16);
		entity.entryDate = cursor.getString(17);
		entity.lastDate = cursor.getString(18);
		entity.playCount = cursor.getInt(19);
		entity.collectCount = cursor.getInt(20);
		entity.progress = cursor.getInt(21);
		entity.maxProgress = cursor.getInt(22);
		entity.downloadStatus = cursor.getInt(23);
		entity.illustrationLocal = cursor.getString(24);
		entity.printScreenLocal = cursor.getString(25);
		entity.mediaUrlLocal = cursor.getString(26);
		entity.isDownload = cursor.getInt(27);
		entity.isCollect = cursor.getInt(28);
		entity.isLineSecn = cursor.getInt(29);
		entity.typeList = cursor.getString(30);
		return entity;
	}

	@Override
	public String[] getColumns() {
		return DownloadMediaTable.columnNames;
	}

	@Override
	public String getTableName() {
		return "DownLoadMediaModelList";
	}

	@Override
	public Serializable toEntity(Cursor cursor) {
		return readFromCursor(cursor);
	}

	/**
	 * Clears only the isdownload flag. downloadStatus, progress and the local file paths stay as
	 * they were.
	 */
	public long setNotDownloaded(int id) {
		ContentValues values = new ContentValues();
		values.put("isdownload", 0);
		return super.update(values, "ID=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Sets iscellect to 1, the value that queryFavorites and isFavorite test for.
	 */
	public long setFavorite(int id) {
		ContentValues values = new ContentValues();
		values.put("iscellect", 1);
		return super.update(values, "ID=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Setting iscellect to 0 removes the row from queryFavorites results without deleting it.
	 */
	public long unsetFavorite(int id) {
		ContentValues values = new ContentValues();
		values.put("iscellect", 0);
		return super.update(values, "ID=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Stores status as given, with no check on its range.
	 */
	public long setDownloadStatus(int id, int status) {
		ContentValues values = new ContentValues();
		values.put("downloadStatus", status);
		return super.update(values, "ID=?", new String[] { String.valueOf(id) });
	}

	/**
	 * isdownload 1 is what queryDownloaded and isDownloaded select on.
	 */
	public long setDownloaded(int id) {
		ContentValues values = new ContentValues();
		values.put("isdownload", 1);
		return super.update(values, "ID=?", new String[] { String.valueOf(id) });
	}

	public long setPlayCount(int id, int playCount, int collectCount) {
		ContentValues values = new ContentValues();
		values.put("playcount", playCount);
		return super.update(values, "ID=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Any row with isdownload other than 1, including the 0 written by setNotDownloaded, is
	 * excluded.
	 */
	public ArrayList<VideoInfo> queryDownloaded() {// 查询已经下载的视频列表
		String sql = "select * from " + getTableName() + " where isdownload = 1 ";
		return super.rawQueryList(sql, null);
	}

	public ArrayList<VideoInfo> queryFavorites() {
		String sql = "select * from " + getTableName() + " where iscellect = 1 ";
		return super.rawQueryList(sql, null);
	}

	/**
	 * Loads the full matching rows only to learn whether at least one exists. A null list and an
	 * empty list both give false. For id 42 with isdownload 1 the list holds one entry and the
	 * result is true.
	 */
	public Boolean isDownloaded(int id) {// 是否下载
		String sql = "select * from " + getTableName() + " where isdownload = 1 and id = " + String.valueOf(id);
		ArrayList<VideoInfo> list = super.rawQueryList(sql, null);
		if (list != null && list.size() > 0)
			return true;
		return false;
	}

	/**
	 * Same test as isDownloaded but on iscellect = 1, the value setFavorite writes.
	 */
	public Boolean isFavorite(int id) {// 是否收藏
		String sql = "select * from " + getTableName() + " where iscellect = 1 and id = " + String.valueOf(id);
		ArrayList<VideoInfo> list = super.rawQueryList(sql, null);
		if (list != null && list.size() > 0)
			return true;
		return false;
	}

	/**
	 * The pattern matches type only when it sits between two commas, so typelist must carry a
	 * comma before and after every entry. For type "7", ",3,7," matches, but "3,7" and ",17," do
	 * not. A null type becomes the text "null".
	 */
	public ArrayList<VideoInfo> queryByType(String type) {
		// 转义单引号，防止拼接SQL出错
		String sql = "select * from " + getTableName() + " where typelist like '%,"
				+ String.valueOf(type).replace("'", "''") + ",%' ";
		return super.rawQueryList(sql, null);
	}

	/**
	 * Records the path and sets downloadStatus to 3 in one update, so both change together.
	 * isdownload is not touched, so the row reaches queryDownloaded only after setDownloaded.
	 */
	public long setLocalMediaUrl(int videoid, String filepath) {
		ContentValues values = new ContentValues();
		values.put("MediaUrllocal", filepath);
		values.put("downloadStatus", 3);
		return super.update(values, "ID=?", new String[] { String.valueOf(videoid) });
	}

	/**
	 * Writes only lllustrationlocal, the local copy of the lllustration column.
	 */
	public long setIllustrationLocal(int videoid, String filepath) {
		ContentValues values = new ContentValues();
		values.put("lllustrationlocal", filepath);
		return super.update(values, "ID=?", new String[] { String.valueOf(videoid) });
	}

	/**
	 * Writes only printscreenlocal and leaves the remote printscreen value as it is.
	 */
	public long setPrintScreenLocal(int videoid, String filepath) {
		ContentValues values = new ContentValues();
		values.put("printscreenlocal", filepath);
		return super.update(values, "ID=?", new String[] { String.valueOf(videoid) });
	}

	/**
	 * progress, Maxprogress and downloadStatus change in a single update. Nothing here compares
	 * progress with maxprogress.
	 */
	public long updateProgress(int videoid, int progress, int maxprogress, int downloadStatus) {
		ContentValues values = new ContentValues();
		values.put("progress", progress);
		values.put("Maxprogress", maxprogress);
		values.put("downloadStatus", downloadStatus);
		return super.update(values, "ID=?", new String[] { String.valueOf(videoid) });
	}

}
