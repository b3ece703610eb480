/*
 * Plain Serializable holder with public fields and no logic, so an item can be copied whole into
 * an Intent or Bundle. Ints default to 0 and strings to null wherever a source leaves them unset.
 */
package com.android.tutuerge.model;

import java.io.Serializable;

/**
 * One media item (song or story). Fields follow the DownLoadMediaModelList / RecentlylList columns
 * in table order; DownloadDao and FavoriteDatabase read them back by position.
 */
public class VideoInfo implements Serializable {
	public int id;
	public String name;
	public String flashUrl;
	public String mediaUrl;
	public String broadcastUrl;
	public String flashUrlDownloadUrl;
	public String mediaUrlDownloadUrl;
	public String broadcastUrlDownloadUrl;
	public String audio;
	public String audioDownload;
	public String illustration;
	public String printScreen;
	public int mediaType;
	public int source;
	public int sort;
	public String keyword;
	public String keywordCbo;
	public String entryDate;
	public String lastDate;
	public int playCount;
	public int collectCount;
	public int progress;
	public int maxProgress;
	public int downloadStatus;
	public String illustrationLocal;
	public String printScreenLocal;
	public String mediaUrlLocal;
	public int isDownload;
	public int isCollect;
	public int isLineSecn;
	/**
	 * The fields after this one are not transient, so Java serialization still carries
	 * storageSource and selected even though the tables do not store them.
	 */
	public String typeList;
	/** ltime of RecentlylList only. */
	public int lastTime;
	/** storageSource of the server's reply; not stored. */
	public int storageSource;
	/** Checked in a list's edit mode; not stored. */
	public boolean selected;
}
