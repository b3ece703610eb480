/*
 * Reads and writes bitmap files and wraps JSON lookups that fall back to a default value.
 * loadBitmap decodes from a full path, while saveBitmap treats its path as a file name inside
 * AppConstants.picDir, creating that directory first through ensureDirectory.
 */
package com.android.tutuerge.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.tutuerge.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class ImageUtils {
	public static int readJsonInt(JSONObject obj, String col, int dfv) {
		return obj.optInt(col, dfv);
	}
	/**
	 * Returns null when the file does not exist or decoding throws; BitmapFactory.decodeFile
	 * itself returns null for data it cannot decode.
	 */
	public static Bitmap loadBitmap(Context context, String picPath) {
		try {
			if (new File (picPath).exists()) {
				return BitmapFactory.decodeFile(picPath);
			}
		} catch (Exception e) {}
		return null;
	}
	public static String readJsonString(JSONObject obj, String col, String dfv) {
		return obj.optString(col, dfv);
	}
	/**
	 * An existing file is deleted first, so the new PNG replaces it. Errors are printed, not
	 * thrown. PNG is lossless, so Android ignores the quality value 90.
	 */
	public static void saveBitmap (Context context, String picPath, Bitmap b) {
		String dir = AppConstants.picDir;
		ensureDirectory(dir);
		File file = new File (dir, picPath);
		if(file.exists())
			file.delete();
		Log.e("test", "本地路径：" + file.getAbsolutePath());
		try {
			FileOutputStream out = new FileOutputStream(file);
			b.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * mkdirs also creates missing parent directories; any failure here is ignored, and a later
	 * write into the directory then fails in its own code.
	 */
	public static void ensureDirectory(String dirPath) {
		try {
			File f = new File(dirPath);
			if (!f.exists())
				f.mkdirs();
		} catch (Exception e) {}
	}
}
