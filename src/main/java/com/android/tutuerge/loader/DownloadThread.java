/*
 * Downloads the update APK on its own thread and reports to UpdateManager only through its send
 * methods, which post messages to the main-thread handler. It first opens the URL once with
 * HttpURLConnection and reads back the connection's URL. It then fetches the body with HttpClient
 * and writes it into the owner's download directory, posting total, progress, finished or
 * cancelled along the way. Between reads it checks the owner's dismissed flag, so dismissing the
 * progress dialog stops the transfer.
 */
package com.android.tutuerge.loader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.android.tutuerge.common.util.NetworkUtil;

class DownloadThread extends Thread {
    final UpdateManager owner;
    private final String url;

    DownloadThread(UpdateManager owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        URL apkUrl;
        HttpURLConnection conn = null;
        try {
            apkUrl = new URL(url);
            conn = (HttpURLConnection) apkUrl.openConnection();
            conn.connect();
            // Reading the response code makes the request complete before the connection's URL is
            // read below. Any I/O failure up to this point posts cancelled and ends the thread.
            conn.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
            owner.sendCancelled();
            return;
        }
        String orginal = conn.getURL().toString();
        conn.disconnect();
        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        // Both parts come from the URL read back from the connection. For a URL ending in
        // /app-release.apk, type becomes "apk" and orginal becomes "app-release".
        String type = orginal.substring(orginal.lastIndexOf(".") + 1, orginal.length())
                .toLowerCase();
        orginal = orginal.substring(orginal.lastIndexOf("/") + 1, orginal.lastIndexOf("."));
        HttpResponse response;
        try {
            response = client.execute(get);
            HttpEntity entity = response.getEntity();
            // The content length is -1 when the server sends none. It is still posted as the
            // total, but the length > 0 check below then suppresses progress messages.
            long length = entity.getContentLength();
            //计算完长度之后就可以通知进度条了
            owner.sendTotal((int) length);
            InputStream is = entity.getContent();
            if (is != null) {
                // The name is stored on the owner so that installApk and the error path below both
                // refer to the same file.
                owner.fileName = "Tutuerge" + NetworkUtil.getFileSuffix() + ".apk";
                File file = new File(owner.downloadDir, owner.fileName);
                // 获得存储空间，本地下载文件
                fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int ch = -1;
                int count = 0;
                // 将文件写入SDCard中
                while ((ch = is.read(buf)) != -1) {
                    // On dismissal the streams are closed and cancelled is posted. The partial
                    // file is left on disk on this path.
                    if (owner.dismissed) {
                        fos.close();
                        is.close();
                        owner.sendCancelled();
                        return;
                    }
                    fos.write(buf, 0, ch);
                    count += ch;
                    if (length > 0) {
                        //计算进度并通知进度条
                        owner.sendProgress(count);
                    }
                }
                fos.close();
                is.close();
            }
            fos.flush();
            // 生成APK文件
            if (fos != null) {
                fos.close();
            }
            //这里就是代表APK已经下载完成可以执行安装操作了
            owner.sendFinished();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            owner.sendCancelled();
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O failure the partial file is closed and deleted, but only if the output
            // stream had already been opened.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                }
                new File(owner.downloadDir, owner.fileName).delete();
            }
            owner.sendCancelled();
        }
    }
}
