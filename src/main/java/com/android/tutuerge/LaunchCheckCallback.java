/*
 * Handles the launch-config result for LauncherActivity. Success posts the activity's delayedJump
 * on uiHandler to run after 400 ms. On failure it reads the ShareContent from the same
 * LaunchConfigTask and compares its title, as a version string, with the installed version name. A
 * newer version with enough SD space and type 0 or 1 starts an UpdateManager check; every other
 * path starts the category count sync.
 */
package com.android.tutuerge;

import android.widget.Toast;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.ShareContent;
import com.android.tutuerge.common.util.CommonUtils;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.common.util.CategoryCountSyncStarter;
import com.android.tutuerge.loader.LaunchConfigTask;
import com.android.tutuerge.loader.ResultCallback;
import com.android.tutuerge.loader.UpdateManager;

class LaunchCheckCallback implements ResultCallback {

	final LauncherActivity activity;

	private final LaunchConfigTask loadTask;

	LaunchCheckCallback(LauncherActivity launcherActivity,
			LaunchConfigTask launchConfigTask) {
		activity = launcherActivity;
		loadTask = launchConfigTask;

	}

	@Override
	public void onResult(ApiResult result) {
		if (result.isSuccess()) {

			activity.uiHandler.postDelayed(activity.delayedJump, 400L);

		} else {
			ShareContent version = this.loadTask.getResult();
			CommonUtils.getVersionName(activity);

			if (CommonUtils.compareVersions(version.getTitle(),
					CommonUtils.getVersionName(activity.appContext)) > 0) {
				// getSdFreeSpace must exceed 50 before tutuPath is prepared; otherwise a toast
				// asks for more space and the sync runs instead.
				if (NetworkUtil.getSdFreeSpace() > 50L) {
					if (version.getType() == 0 || version.getType() == 1) {
						NetworkUtil.prepareDirectory(activity.tutuPath);

						UpdateManager updateManager = new UpdateManager(
								activity, version, "lanuch");
						// 检查软件更新
						updateManager.checkUpdate();
					} else {
						CategoryCountSyncStarter.startSync(activity.appContext);
					}

				} else {
					Toast.makeText(activity, "检测到新版本，请保证SD卡空间充足",
							Toast.LENGTH_SHORT).show();
					CategoryCountSyncStarter.startSync(activity.appContext);
				}
			} else {
				CategoryCountSyncStarter.startSync(activity.appContext);
			}

		}

	}
}
