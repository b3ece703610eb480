/*
 * Each instance downloads one block of a shared file on its own thread. It reports to its
 * FileDownloader, which owns the pause flag and the per-block and total progress. The parent reads
 * isDone and getDownloaded from another thread, which is why done and downloaded are volatile.
 * Block n covers bytes blockSize*(n-1) to blockSize*n-1, so instances write disjoint parts of the
 * same file.
 */
package com.android.tutuerge.player;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一块的线程：从块起点加上已下载的字节数开始（HTTP Range）写进文件的对应位置，每读一段就把
 * 进度交回 FileDownloader。暂停时停止读取并结束（暂停后出错也算结束）；其余出错时 getDownloaded()
 * 为 -1，由 FileDownloader 重新开一个线程。
 */
public class BlockDownloader extends Thread {
	private static final String TAG = "BlockDownloader";

	private FileDownloader downloader;
	private URL url;
	private File saveFile;
	private int blockSize;
	private volatile int downloaded;
	private int blockIndex;
	private volatile boolean done = false;

	/**
	 * blockIndex 从 1 起；downloaded 是这一块已下载的字节数。
	 */
	public BlockDownloader(FileDownloader downloader, URL url, File saveFile, int blockSize, int downloaded,
			int blockIndex) {
		this.downloader = downloader;
		this.url = url;
		this.saveFile = saveFile;
		this.blockSize = blockSize;
		this.downloaded = downloaded;
		this.blockIndex = blockIndex;
	}

	@Override
	public void run() {
		if (downloaded < blockSize) {
			try {
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Accept-Language", "zh-CN");
				conn.setRequestProperty("Referer", url.toString());
				conn.setRequestProperty("Charset", "UTF-8");
				// With blockSize 1000, blockIndex 2 and 300 bytes already saved, the request asks
				// for bytes=1300-1999.
				int startPos = blockSize * (blockIndex - 1) + downloaded;
				int endPos = blockSize * blockIndex - 1;
				conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
				conn.setRequestProperty("Connection", "Keep-Alive");

				InputStream inStream = conn.getInputStream();
				byte[] buffer = new byte[1024];
				int offset;
				// rwd mode writes file content through to storage on each write, so saved progress
				// does not run ahead of the data on disk.
				RandomAccessFile threadFile = new RandomAccessFile(saveFile, "rwd");
				threadFile.seek(startPos);
				// isPaused is checked before each read, so a pause stops the loop within one
				// 1024-byte chunk and still sets done.
				while (!downloader.isPaused() && (offset = inStream.read(buffer, 0, 1024)) != -1) {
					threadFile.write(buffer, 0, offset);
					downloaded += offset;
					// saveBlockProgress gets this block's running total; addDownloaded gets only
					// the bytes just read.
					downloader.saveBlockProgress(blockIndex, downloaded);
					downloader.addDownloaded(offset);
				}
				threadFile.close();
				inStream.close();
				conn.disconnect();
				done = true;
			} catch (Exception e) {
				Log.i(TAG, "block " + blockIndex + " failed: " + e);
				if (downloader.isPaused()) {
					// 已暂停：不再重试，这一块的进度已经存下
					done = true;
				} else {
					downloaded = -1;
				}
			}
		} else {
			// 这一块已经下完
			done = true;
		}
	}

	public boolean isDone() {
		return done;
	}

	/**
	 * 这一块已下载的字节数；出错时为 -1。
	 */
	public int getDownloaded() {
		return downloaded;
	}

	public int getBlockIndex() {
		return blockIndex;
	}
}
