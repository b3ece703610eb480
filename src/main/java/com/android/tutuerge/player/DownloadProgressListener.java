/*
 * Callback that receives the number of bytes downloaded so far.
 */
package com.android.tutuerge.player;

public interface DownloadProgressListener {
    public void onProgress(int progress);
}
