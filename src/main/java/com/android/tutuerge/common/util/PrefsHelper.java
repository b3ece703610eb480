/*
 * Gives app-wide access to one private SharedPreferences file named by prefsName, with string and
 * boolean getters and setters. Writes use commit(), which saves synchronously and blocks the
 * calling thread until the data is stored.
 */
package com.android.tutuerge.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

  private static String prefsName = "Tutuerge";

  public static SharedPreferences getPrefs(Context context) {
    return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
  }

  /**
   * A missing key reads as an empty string here and as false in getBoolean2, so an absent value
   * cannot be told apart from a stored default.
   */
  public static String getString2(Context context, String key) {
    return getPrefs(context).getString(key, "");
  }

  public static void putBoolean2(Context context, String key, Boolean bval) {
    getPrefs(context).edit().putBoolean(key, bval).commit();
  }

  public static void putString2(Context context, String key, String sval) {
    getPrefs(context).edit().putString(key, sval).commit();
  }

  public static Boolean getBoolean2(Context context, String key) {
    return getPrefs(context).getBoolean(key, false);
  }

}
