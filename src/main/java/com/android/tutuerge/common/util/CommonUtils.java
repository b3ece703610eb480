/*
 * Static helpers shared across the app: turning numeric result codes and connection exception text
 * into Chinese user-facing messages, reading the installed version name, comparing dotted version
 * strings, hashing text to hex MD5, and checking for an active network. The methods hold no state
 * and do not call one another. getVersionName and md5 swallow their exceptions and return an empty
 * string instead.
 */
package com.android.tutuerge.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.MessageDigest;

public class CommonUtils {

  /**
   * Codes fall into a 1000xx range and a 2000xx range, with gaps between them; any unlisted code,
   * such as 200006 or 200011, gets the default message rather than an empty string.
   */
  public static String errorMessage(int code) {
    String error = "";
    switch (code) {
      case 0:
        error = "操作成功";
        break;
      case 100001:
        error = "程序错误";
        break;
      case 100002:
        error = "解码错误";
        break;
      case 100003:
        error = "无效参数";
        break;
      case 100004:
        error = "商户信息不存在/状态不正确";
        break;
      case 100005:
        error = "未开通该游戏";
        break;
      case 100006:
        error = "该游戏已暂停";
        break;
      case 200001:
        error = "投注金余额不足";
        break;
      case 200002:
        error = "注码格式错误";
        break;
      case 200003:
        error = "投注序列号重复";
        break;
      case 200004:
        error = "无效玩法代码";
        break;
      case 200005:
        error = "玩法期不正确";
        break;
      case 200009:
        error = "限号";
        break;
        
      case 200010:
    	error = "无此投注订单号";
    	break;
      case 200020:
        error = "出票失败";
        break;
      case 200022:
          error = "还未出票";
          break;
      case 200023:
          error = "已提交成功";
          break;
      case 200024:
    	  error = "已提交失败";
    	  break;
      case 200025:
    	  error = "未开奖";
    	  break;
      case 200027:
        error = "超过一单允许票数";
        break;
      case 200090:
          error = "出票结果未知";
          break;
          

      default:
        error = "错误参数";
        break;
    }
    return error;
  }

  /**
   * Looks up the fixed package name given here, not the context's own package; if that package is
   * not installed, the NameNotFoundException is swallowed and an empty string is returned.
   */
  public static String getVersionName(Context context) {
    String name = "";
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
          "com.android.tutuerge", 0);
      name = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return name;

  }

  /**
   * Compares two version names part by part between the dots, a longer part being the larger, so
   * "1.10" is above "1.9". Above 0 when the first is the newer.
   */
  public static int compareVersions(String first, String second) {
    // A missing part counts as "0", so "1.0" and "1" compare equal. Only the sign of the result is
    // meaningful, since a length difference or a character difference is returned as it is. A
    // leading zero makes a part longer, so "01" ranks above "1".
    String[] a = first.split("\\."), b = second.split("\\.");
    for (int i = 0; i < Math.max(a.length, b.length); i++) {
      String x = i < a.length ? a[i] : "0", y = i < b.length ? b[i] : "0";
      int order = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
      if (order != 0) {
        return order;
      }
    }
    return 0;
  }

  /**
   * Returns 32 lowercase hex characters, two per digest byte, for the UTF-8 bytes of the input;
   * any exception leaves the result as an empty string.
   */
  public static String md5(String string) {
    MessageDigest digester;
    byte[] bytes;
    String hexString = "";
    try {
      digester = MessageDigest.getInstance("MD5");
      digester.update(string.getBytes("UTF-8"));
      bytes = digester.digest();
      StringBuffer hexStringBuffer = new StringBuffer("");

      for (int i = 0; i < bytes.length; i++) {
        // Java bytes are signed, so adding 256 maps the range -128..-1 onto 128..255; for example
        // -1 becomes 255 and prints as "ff".
        int digit = bytes[i];
        if (digit < 0) {
          digit += 256;
        }
        // Values below 16 print as one hex digit, so a leading "0" keeps every byte at two
        // characters; for example 10 becomes "0a".
        if (digit < 16) {
          hexStringBuffer.append("0");
        }
        hexStringBuffer.append(Integer.toHexString(digit));
      }
      hexString = hexStringBuffer.toString();
      return hexString;
    } catch (Exception e) {
    }
    return hexString;
  }

  /**
   * Only text containing ConnectTimeoutException gets the timeout message; any other text,
   * including an empty string, gets the general network-failure message.
   */
  public static String connectionErrorMessage(String emsg) {
    int index = emsg.indexOf("ConnectTimeoutException");
    if (index >= 0) {
      return "连接服务器超时";
    }
    return "网络故障，请确认网络是否良好！";
  }
  
  /**
   * Returns true only when the connectivity service exists and the active network is connected or
   * connecting; with no active network the result is false.
   */
  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm != null) {
      NetworkInfo networkInfo = cm.getActiveNetworkInfo();
      if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
        return true;
      }
    }
    return false;
  }

}
