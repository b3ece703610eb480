/*
 * Process-wide mutable static settings: preference key names, first-run and guide flags, counters,
 * and a picture directory path built once from external storage when the class loads.
 */
package com.android.tutuerge;

import android.os.Environment;

public class AppConstants {

	public static String userNameKey = "UserName";

	public static String loginStatusKey = "LoginStatus";

	public static String loginThirdKey = "LoginThird";

	public static String userIconKey = "UserIcon";

	public static boolean firstRun = true;

	public static boolean showGuide = true;

	public static int versionCode = 0;



	public static int launchCount = 0;

	public static String picDir = Environment
			.getExternalStorageDirectory().getPath() + "/tutu/pic/";
}
