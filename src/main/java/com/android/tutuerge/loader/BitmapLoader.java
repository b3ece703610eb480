/*
 * Loads images by URL using a disk cache in the app cache directory. loadBitmap returns a cached
 * file that decodes at once; otherwise it starts a BitmapFetchThread and returns null. That thread
 * downloads the image and calls saveBitmap to write the PNG and fill the memory cache. It then
 * posts to a BitmapResultHandler, which calls the caller's BitmapCallback. Evicting an entry from
 * the memory cache deletes the file with the same name.
 */
package com.android.tutuerge.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;

import com.android.tutuerge.common.util.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class BitmapLoader {
	private final android.support.v4.util.LruCache<String, Bitmap> memoryCache;
	private File cacheDir;

	/**
	 * One instance serves every decode; RGB_565 uses 2 bytes per pixel and drops alpha.
	 */
	private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	static {
		decodeOptions.inSampleSize = 1;
		decodeOptions.inPurgeable = true;
		decodeOptions.inInputShareable = true;
		decodeOptions.inDither = true;
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	public BitmapLoader(Context context) {
		this.cacheDir = context.getCacheDir();
		// The budget is in bytes: 20 * 1024 * 1024 = 20,971,520, as counted by
		// BitmapMemoryCache.sizeOf.
		this.memoryCache = new BitmapMemoryCache(this, 20 * 1024 * 1024);
	}

	/**
	 * Blocks the caller. Returns null for a non-200 status, a missing entity, any exception, or
	 * data BitmapFactory cannot decode.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
		HttpGet getRequest = new HttpGet(url);

		try {
			HttpResponse response = client.execute(getRequest);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}

			final HttpEntity entity = response.getEntity();

			if (entity != null) {
				InputStream inputStream = null;
				OutputStream outputStream = null;
				try {
					inputStream = entity.getContent();
					return BitmapFactory.decodeStream(inputStream, null,
							decodeOptions);
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}
					if (outputStream != null) {
						outputStream.close();
					}
					entity.consumeContent();
				}
			}

		} catch (IOException e) {
			getRequest.abort();
		} catch (IllegalStateException e) {
			getRequest.abort();
		} catch (Exception e) {
			getRequest.abort();
		} finally {
			// The client is closed on every path, including the early null return.
			client.close();
		}
		return bitmap;
	}

	final File getCacheFile(String fileName) {
		File cacheFile = new File(this.cacheDir, fileName);
		// Null when the name is missing or names a directory.
		return (cacheFile.exists() && cacheFile.isFile()) ? cacheFile : null;
	}

	private Boolean hasCacheFile(String fileName) {
		File f = new File(this.cacheDir, fileName);
		return (f.exists() && f.isFile()) ? true : false;
	}

	private FileOutputStream openCacheStream(String fileName) {
		FileOutputStream outStream = null;

		if (this.cacheDir != null) {
			try {

				outStream = new FileOutputStream(this.cacheDir
						.getAbsolutePath()
						+ File.separator
						+ fileName);

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				outStream = null;
			}
		}
		return outStream;
	}

	public Bitmap loadBitmap(String url, BitmapCallback callback) {
		String fileName = NetworkUtil.toFileName(url) + ".png";
		Bitmap cached = null;
		// 判断缓存，获取文件缓存
		if (hasCacheFile(fileName)) {
			cached = readCachedBitmap(fileName);
			if (cached != null) {
				return cached;
			}
		}

		// 获取网络
		BitmapResultHandler handler = new BitmapResultHandler(this, callback,
				fileName);
		BitmapFetchThread fetchThread = new BitmapFetchThread(this, url, fileName,
				handler);
		fetchThread.start();
		return null;
	}

	public boolean saveBitmap(String fileName, Bitmap bitmap) {
		boolean ret = false;
		File file = this.getCacheFile(fileName);
		// An existing file counts as success; nothing is rewritten and the memory cache is left
		// unchanged.
		if (file == null) {
			FileOutputStream os = openCacheStream(fileName);
			if (os == null)
				return false;

			// PNG is lossless, so the quality value 100 is ignored.
			ret = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);

			try {
				os.flush();
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// add to memory cache
			if (ret) {
				synchronized (memoryCache) {
					memoryCache.put(fileName, bitmap);
				}
			} else {
				// Removes a partly written file so that later lookups do not treat it as cached.
				new File(this.cacheDir, fileName).delete();
			}
		} else {
			ret = true;
		}
		return ret;
	}

	public Bitmap readCachedBitmap(String fileName) {
		Bitmap bitmap = null;

		// For a missing file the null makes the FileInputStream constructor throw; the catch below
		// handles it and null is returned.
		File file = this.getCacheFile(fileName);
		InputStream in;
		try {
			in = new FileInputStream(file);
			try {
				bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);

			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

}
