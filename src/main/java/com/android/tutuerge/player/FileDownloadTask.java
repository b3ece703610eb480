/*
 * Runnable that builds a FileDownloader for one video and runs its blocking download on the
 * calling thread. Progress goes to the Handler through ProgressReporter. mode picks the message
 * codes: 1 or 2 for progress, -1 or -2 for failure.
 */
package com.android.tutuerge.player;

import android.content.Context;
import android.os.Handler;

import java.io.File;

public class FileDownloadTask implements Runnable {
    private Context context;
    Handler handler;
    int videoId;
    String url;
    private File saveDir;
    FileDownloader downloader;
    int mode;
    private int reserved;

    DownloadProgressListener progressListener = new ProgressReporter(this);

    public FileDownloadTask(Context context, Handler handler, String url, File saveDir, int videoId, int mode, int reserved) {
        super();
        this.context = context;
        this.handler = handler;
        this.url = url;
        this.saveDir = saveDir;
        this.videoId = videoId;
        this.mode = mode;
        this.reserved = reserved;
    }

    public void pause() {
        // downloader is only assigned once run() has started, so a pause before that does nothing.
        if (downloader != null) {
            downloader.pause();
        }
    }

    /**
     * Requires run() to have created downloader first.
     */
    public void deleteRecord(String url) {
        downloader.deleteRecord(url);
    }

    @Override
    public void run() {
        try {
            // Uses one block thread and names the file after the video id.
            downloader = new FileDownloader(context, url, saveDir, 1, Integer.toString(videoId), reserved);
            downloader.download(progressListener);
        } catch (Exception e) {
            e.printStackTrace();
            // Mode 1 sends what=-1 and mode 2 sends what=-2; any other mode sends nothing on
            // failure.
            if (mode == 1) {
                handler.sendMessage(handler.obtainMessage(-1));
            } else if (mode == 2) {
                handler.sendMessage(handler.obtainMessage(-2));
            }
        }
    }
}
