/*
 * Stand-in for the ShareSDK sign-in/share service's entry point: start/stop (nothing to do here)
 * and the platforms by name.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
	private static Context context;

	public static void initSDK(Context c) {
		context = c.getApplicationContext();
	}

	/**
	 * Empty here; the real stopSDK shuts the SDK down, while in this stub platforms and their
	 * sign-ins stay usable afterwards.
	 */
	public static void stopSDK() {
	}

	public static void stopSDK(Context c) {
	}

	public static void removeCookieOnAuthorize(boolean remove) {
	}

	public static Platform getPlatform(String name) {
		if (SinaWeibo.NAME.equals(name)) return new SinaWeibo(context);
		if (Wechat.NAME.equals(name)) return new Wechat(context);
		if (WechatMoments.NAME.equals(name)) return new WechatMoments(context);
		if (QZone.NAME.equals(name)) return new QZone(context);
		if (TencentWeibo.NAME.equals(name)) return new TencentWeibo(context);
		return null;
	}
}
