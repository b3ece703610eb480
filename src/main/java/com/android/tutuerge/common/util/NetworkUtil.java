/*
 * Static helpers for network state, storage, files, input checks and time. The network checks read
 * the system connectivity and wifi services. The validators match whole strings with regular
 * expressions. The only mutable state is lastClickTime, which every caller of isFastClick shares.
 * isMobileDataBlocked combines the wifi check with the member settings row loaded through
 * MembersDao, so it queries the database on each call that is not on wifi. Most helpers return a
 * neutral value (false, 0 or an empty string) when data is missing or a read fails.
 */
package com.android.tutuerge.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具：网络、设置、存储、校验、时间
 */
public class NetworkUtil {

	/** 上次点击的时间，isFastClick 用 */
	private static long lastClickTime;

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		return CommonUtils.isNetworkAvailable(context);
	}

	/**
	 * 当前是否连着wifi
	 */
	private static boolean isWifiConnected(Context context) {
		// Only the active network counts, so a wifi link that is up but not the active network
		// gives false.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()
					&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 当前无wifi，且设置不允许3G播放/下载：返回true。
	 * The setting is is3g of the first MembersModelList row (1 allows 3G); with no row the
	 * default 0 holds.
	 */
	public static boolean isMobileDataBlocked(Context context) {
		if (isWifiConnected(context)) {
			return false;
		}
		int is3g = 0;
		ArrayList<MembersModel> rows = new MembersDao(context).queryAll2();
		// Only the first row is consulted; any further rows are ignored.
		if (rows != null && rows.size() > 0) {
			is3g = rows.get(0).is3g;
		}
		return is3g == 0;
	}

	/**
	 * 边看边下：播放时自动缓存只在wifi下进行
	 */
	public static boolean isAutoDownloadEnabled(Context context) {
		return isWifiConnected(context);
	}

	/**
	 * SD卡剩余空间，单位M；没有SD卡时为0
	 */
	public static long getSdFreeSpace() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return 0;
		}
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Both values are widened to long before multiplying, so large cards do not overflow int.
		// For example, 1000 free blocks of 4096 bytes give 4096000 bytes, and the integer
		// divisions turn that into 3 MB, rounding down.
		long blockSize = sf.getBlockSize();
		long freeBlocks = sf.getAvailableBlocks();
		return (freeBlocks * blockSize) / 1024 / 1024;
	}

	/**
	 * 两次点击间隔不到500毫秒算快速点击，返回true
	 */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		// A fast click does not move lastClickTime, so the 500 ms window counts from the last
		// accepted click. With clicks at 0, 300 and 600 ms, the second is fast and the third is
		// accepted. The method is synchronized, so two threads cannot both pass the check at once.
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 手机号格式：1开头的11位数字
	 */
	public static boolean isPhoneNumber(String mobiles) {
		if (mobiles == null) {
			return false;
		}
		// The second digit must be 3 to 9, and matches() needs the whole string, so spaces, a
		// leading + or a country code fail.
		return mobiles.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isEmail(String email) {
		if (email == null) {
			return false;
		}
		return email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/**
	 * 密码格式：6到16位字母或数字
	 */
	public static boolean isValidPassword(String password) {
		if (password == null) {
			return false;
		}
		return password.matches("^[A-Za-z0-9]{6,16}$");
	}

	public static boolean isNotEmpty(String s) {
		// Only null and the empty string count as empty; a string of spaces is not empty.
		return s != null && s.length() > 0;
	}

	/**
	 * 是否为完整的URL（http或https开头），否则当作相对路径
	 */
	public static Boolean isFullUrl(String url) {
		if (url == null) {
			return false;
		}
		String lower = url.trim().toLowerCase(Locale.US);
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	/**
	 * URL对应的缓存文件名（MD5）
	 */
	public static String toFileName(String url) {
		return CommonUtils.md5(url);
	}

	/**
	 * 当前时间，单位秒
	 */
	public static int currentTimeSeconds() {
		// Integer division drops the milliseconds before the cast to int.
		return (int) (System.currentTimeMillis() / 1000);
	}

	/**
	 * 下载文件名的后缀：当前时间
	 */
	public static String getFileSuffix() {
		// A new SimpleDateFormat per call means no instance is shared between threads. The 14
		// digits, year first, sort in time order.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
				.format(new Date());
	}

	/**
	 * 读资源图片，RGB_565 节省内存（代替 getDrawable/readDrawable）
	 */
	public static Drawable loadDrawable(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		// The stream is closed as soon as decoding ends; an error while closing is ignored.
		try {
			is.close();
		} catch (Exception e) {
		}
		if (bitmap == null) {
			// 不是位图（如xml图形）时按普通资源读
			return context.getResources().getDrawable(resId);
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * 本机IP（wifi），取不到时为 0.0.0.0
	 */
	public static String getIpAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		int ip = 0;
		if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
			ip = wifiManager.getConnectionInfo().getIpAddress();
		}
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF)
				+ "." + ((ip >> 24) & 0xFF);
	}

	/**
	 * 本机MAC地址，用作设备标识；取不到时为空串
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			return "";
		}
		WifiInfo info = wifiManager.getConnectionInfo();
		if (info == null || info.getMacAddress() == null) {
			return "";
		}
		return info.getMacAddress();
	}

	/**
	 * AndroidManifest 里 application 的 meta-data 值；没有时为空串
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				// Any meta-data type, such as an integer, is returned through toString, so numbers
				// come back as text.
				Object value = ai.metaData.get(key);
				if (value != null) {
					return value.toString();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}

	/**
	 * 系统版本
	 */
	public static String getVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 后台播放服务是否在运行
	 */
	public static boolean isServiceRunning(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service rather than a capped list.
		List<ActivityManager.RunningServiceInfo> services = am
				.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : services) {
			// Matching is by full class name string, so moving or renaming the service class makes
			// this return false.
			if ("com.android.tutuerge.player.BackstageService".equals(info.service
					.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 读文本文件全文；文件不存在或读失败时为空串
	 */
	public static String readFile(String path) {
		File file = new File(path);
		// Directories and missing paths both give the empty string, the same as an empty file.
		if (!file.exists() || !file.isFile()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			// The file is decoded as UTF-8 regardless of the platform default charset.
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines are joined with \n and no trailing newline is added, so \r\n endings
				// become \n and a final newline is dropped.
				if (sb.length() > 0) {
					sb.append("\n");
				}
				sb.append(line);
			}
		} catch (Exception e) {
			// Any read error discards the partial text and returns the empty string; finally still
			// closes the reader.
			return "";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 删除文件，不存在时什么也不做
	 */
	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			// File.delete removes a directory only if it is empty.
			file.delete();
		}
	}

	/**
	 * 目录不存在时建好
	 */
	public static void prepareDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			// mkdirs also creates any missing parent directories.
			dir.mkdirs();
		}
	}
}
