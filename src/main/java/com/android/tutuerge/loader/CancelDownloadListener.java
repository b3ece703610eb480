/*
 * Handles the cancel button of UpdateManager's update dialog. Unless the share content type is 0,
 * it closes that dialog, hides the progress dialog and starts the category count sync.
 */
package com.android.tutuerge.loader;

import android.content.DialogInterface;

import com.android.tutuerge.common.util.CategoryCountSyncStarter;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;

    CancelDownloadListener(UpdateManager owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        // 类型为0时取消不做处理
        if (owner.shareContent.getType() != 0) {
            owner.dialog.dismiss();
            owner.progressDialog.hide();
            CategoryCountSyncStarter.startSync(owner.context);
        }
    }
}
