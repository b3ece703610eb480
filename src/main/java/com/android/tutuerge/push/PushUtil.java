/*
 * Reads string values from the application's manifest meta-data and keeps one process-wide
 * PushUtil tied to a Context. getInstance builds the instance on its first call only; getMetaValue
 * is static and needs no instance.
 */
package com.android.tutuerge.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

/**
 * 百度推送的辅助类：读 manifest 里的 meta-data（如 api_key），交给 PushManager.startWork。
 */
public class PushUtil {
	public static PushUtil instance;

	private Context context;

	private PushUtil(Context context) {
		this.context = context;
	}

	/**
	 * The first call's context is kept for the life of the process, and later calls get the same
	 * object whatever they pass. The method is synchronized so that two first calls can't each
	 * build an instance.
	 */
	public static synchronized PushUtil getInstance(Context context) {
		if (instance == null) {
			instance = new PushUtil(context);
		}
		return instance;
	}

	/**
	 * manifest 中 application 的 meta-data 值；没有时为 null。
	 */
	public static String getMetaValue(Context context, String metaKey) {
		Bundle metaData = null;
		String value = null;
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai != null) {
				metaData = ai.metaData;
			}
			if (metaData != null) {
				value = metaData.getString(metaKey);
			}
		} catch (NameNotFoundException e) {
		}
		// Also null when the key is absent or the package lookup throws, because that exception is
		// swallowed.
		return value;
	}
}
