/*
 * Handles the download button of the update dialog. It closes the dialog, shows progress and
 * starts the download from the share content URL. Any exception hides the progress dialog and
 * closes the clicked dialog.
 */
package com.android.tutuerge.loader;

import android.content.DialogInterface;

class RetryDownloadListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;

    RetryDownloadListener(UpdateManager owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        try {
            owner.dialog.dismiss();
            String url = owner.shareContent.getUrl();
            owner.progressDialog.show();
            owner.download(url);// 开始下载APK
        } catch (Exception e) {
            owner.progressDialog.hide();
            dialog.dismiss();

        }

    }
}
