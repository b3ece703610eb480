/*
 * Stand-in for the ShareSDK sign-in/share service's QQ Zone platform (see cn.sharesdk.framework.Platform).
 */
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
	public static final String NAME = "QZone";

	public QZone(Context context) {
		super(context, NAME);
	}
}
