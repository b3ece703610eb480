/*
 * Stand-in for the ShareSDK one-tap share dialog: show() shares the content it was given to the
 * platform set with setPlatform, after the ShareContentCustomizeCallback (if any) has seen it; the
 * share completes once recorded (cn.sharesdk.framework.Platform.REQUESTS). No dialog is drawn.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
	private final Platform.ShareParams params = new Platform.ShareParams();
	private String platform;
	private ShareContentCustomizeCallback customizeCallback;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		params.setTitle(title);
	}

	public void setTitleUrl(String titleUrl) {
		params.setTitleUrl(titleUrl);
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setImageUrl(String imageUrl) {
		params.setImageUrl(imageUrl);
	}

	public void setUrl(String url) {
		params.setUrl(url);
	}

	public void setSite(String site) {
		params.setSite(site);
	}

	public void setSiteUrl(String siteUrl) {
		params.setSiteUrl(siteUrl);
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void show(Context context) {
		ShareSDK.initSDK(context);
		Platform plat = ShareSDK.getPlatform(platform);
		// With no platform set, the real dialog offers a choice of platforms; here nothing is
		// shared and no callback or listener runs.
		if (plat == null) {
			return;
		}
		if (customizeCallback != null) {
			customizeCallback.onShare(plat, params);
		}
		plat.share(params);
	}
}
