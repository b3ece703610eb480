/*
 * Stand-in for the ShareSDK one-tap share dialog's hook that may alter what is shared to a
 * platform just before the share (the app's player.ShareContentCustomizer implements it).
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
