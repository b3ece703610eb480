/*
 * Runs on the thread that created UpdateManager and applies DownloadThread's messages to the
 * progress dialog. Message 100 sets the maximum, 101 sets progress, 102 shows a toast and installs
 * the APK, and 103 reports cancellation.
 */
package com.android.tutuerge.loader;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateHandler extends Handler {
    final UpdateManager owner;

    UpdateHandler(UpdateManager owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 100:
                    owner.fileSize = (Integer) msg.obj;
                    // Sizes are shown in KB. A total of 2,500,000 bytes gives a maximum of 2441,
                    // and a downloaded count of 1,250,000 gives progress 1220.
                    owner.progressDialog.setMax(owner.fileSize / 1024);
                    break;
                case 101:
                    int downloadSize = (Integer) msg.obj;
                    owner.progressDialog.setProgress(downloadSize / 1024);
                    break;
                case 102:
                    Toast.makeText(owner.context, "下载完成", Toast.LENGTH_LONG).show();
                    owner.progressDialog.hide();
                    // DownloadThread set fileName before posting 102, so installApk opens the file
                    // that was just saved.
                    owner.installApk();
                    owner.fileSize = (Integer) msg.obj;
                    owner.progressDialog.setMax(owner.fileSize / 1024);
                    break;

                case 103:
                    Toast.makeText(owner.context, "取消下载", Toast.LENGTH_LONG).show();
                    owner.progressDialog.hide();
                    break;
            }
        }
        super.handleMessage(msg);
    }

}
