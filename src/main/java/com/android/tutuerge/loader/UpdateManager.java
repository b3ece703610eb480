/*
 * Checks the version in a ShareContent against the installed app and drives the update flow: a
 * prompt dialog, an APK download on a worker thread, then installation. Package-private fields are
 * shared state. DownloadThread writes fileName and reads downloadDir and dismissed, while the
 * dialog listeners and UpdateHandler use dialog, progressDialog and shareContent. The worker never
 * touches the UI; it calls the send methods, which post to handler. Construct this object on the
 * main thread, then call checkUpdate.
 */
package com.android.tutuerge.loader;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.android.tutuerge.common.CustomDialog;
import com.android.tutuerge.common.DialogBuilder;
import com.android.tutuerge.common.ShareContent;
import com.android.tutuerge.common.util.CommonUtils;
import com.android.tutuerge.common.util.CategoryCountSyncStarter;

import java.io.File;

public class UpdateManager {

    Context context;
    CustomDialog dialog;
    ShareContent shareContent;
    ProgressDialog progressDialog; // 进度条对话框
    String fileName = ""; // 下载的APK文件名
    String downloadDir = ""; // 保存文件的目录
    int fileSize; // 文件的大小
    /**
     * Set by DismissListener and checked by DownloadThread between reads. Nothing here resets it
     * to false.
     */
    boolean dismissed;

    private String source;

    /**
     * Created during field initialization, so it binds to the looper of the thread that runs the
     * constructor. Every message posted by the worker is therefore handled on that thread.
     */
    Handler handler = new UpdateHandler(this);

    public UpdateManager(Context context, ShareContent shareContent, String source) {
        this.context = context;
        this.shareContent = shareContent;
        this.source = source;
        downloadDir = Environment.getExternalStorageDirectory() + "/tutu" + File.separator;
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(new DismissListener(this));
    }

    // 显示更新程序对话框
    private void showUpdateDialog() {
        // The prompt appears only when compareVersions returns a positive value for the offered
        // version, which is held in the title, against the installed version name. Otherwise
        // nothing is shown.
        if (CommonUtils.compareVersions(shareContent.getTitle(), CommonUtils.getVersionName(context)) > 0) {
            DialogBuilder builder = new DialogBuilder(context);
            builder.setGravity(Gravity.LEFT);
            builder.setTitle("发现新版本");
            builder.setMessage(shareContent.getContent());
            // Button roles differ from their labels: the negative button starts the download and
            // the positive one cancels.
            builder.setNegativeButton("下载", new RetryDownloadListener(this));
            builder.setPositiveButton("取消", new CancelDownloadListener(this));
            dialog = builder.build();
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public void checkUpdate() {
        // Equal version strings mean the app is up to date. When source is "lanuch" the code goes
        // straight to the count sync; any other source shows a notice. If the versions differ, the
        // prompt is considered only for types 0 and 1.
        if (CommonUtils.getVersionName(context).equals(shareContent.getTitle())) {
            if (source.equals("lanuch")) {
                CategoryCountSyncStarter.startSync(context);
            } else {
                DialogBuilder builder = new DialogBuilder(context);
                builder.setTitle("提示");
                builder.setMessage("您的当前版本已经是最新版本！");
                builder.setNegativeButton("确定", new OkClickListener(this));

                builder.build().show();
            }
        } else if (0 == shareContent.getType() || 1 == shareContent.getType()) {
            showUpdateDialog();
        }
    }

    // 通知处理函数

    void sendProgress(int progress) {
        Message msg = new Message();
        msg.what = 101;
        msg.obj = progress;
        handler.sendMessage(msg);
    }

    /**
     * Must be called on the UI thread, because it shows the dialog; the transfer itself runs on
     * the new thread.
     */
    public void download(final String url) {
        progressDialog.show();
        new DownloadThread(this, url).start();
    }

    // 安装下载后的APK文件
    void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(downloadDir, fileName)),
                "application/vnd.android.package-archive");
        context.startActivity(intent);

        // SDK strings 1 through 7 restart the package through ActivityManager. Every later level
        // kills this process, so nothing after installApk runs on those levels.
        if (Build.VERSION.SDK.equals("1") || Build.VERSION.SDK.equals("2")
                || Build.VERSION.SDK.equals("3") || Build.VERSION.SDK.equals("4")
                || Build.VERSION.SDK.equals("5") || Build.VERSION.SDK.equals("6")
                || Build.VERSION.SDK.equals("7")) {
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            manager.restartPackage(context.getPackageName());
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    // 通知处理函数

    void sendTotal(int total) {
        Message msg = new Message();
        msg.what = 100;
        msg.obj = total;
        handler.sendMessage(msg);
    }

    void sendFinished() {
        Message msg = new Message();
        msg.what = 102;
        msg.obj = fileSize;
        handler.sendMessage(msg);
    }

    void sendCancelled() {
        Message msg = new Message();
        msg.what = 103;
        handler.sendMessage(msg);
    }
}
