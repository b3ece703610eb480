/*
 * Downloads one URL into <fileName>.mp4 by splitting it into fixed-size blocks, each fetched by a
 * BlockDownloader thread. Per-block byte counts are kept in DownloadDatabase so an interrupted
 * download can resume. The constructor probes the URL for its length and loads any saved block
 * records. download() then sizes the file, starts threads for unfinished blocks and polls them
 * until all are done, reporting progress on each poll. The shared totals change through the
 * synchronized addDownloaded and saveBlockProgress, and completedBlocks is a ConcurrentHashMap.
 */
package com.android.tutuerge.player;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class FileDownloader {

    /**
     * Total bytes fetched across all blocks; it is seeded from saved records only when every block
     * has one.
     */
    private int downloadedBytes = 0;
    private int contentLength = 0;
    private String url;
    private DownloadDatabase database;
    private BlockDownloader[] threads;
    private File targetFile;
    /**
     * Maps a 1-based block index to the bytes already downloaded in that block.
     */
    private Map<Integer, Integer> completedBlocks = new ConcurrentHashMap<Integer, Integer>();
    /**
     * Bytes per block: the content length divided by the thread count, rounded up.
     */
    private int blockSize;
    private Context context;
    private boolean paused;
    private String fileName;


    public FileDownloader(Context context, String url, File saveDir, int threadCount, String fileName, int reserved) {
        HttpURLConnection conn = null;
        try {
            this.context = context;
            this.url = url;
            this.fileName = fileName + ".mp4";
            this.database = new DownloadDatabase(this.context);
            URL realURL = new URL(this.url);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            this.threads = new BlockDownloader[threadCount];
            conn = (HttpURLConnection) realURL.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Referer", url);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            printHeaders(conn);
            // Only a 200 response is accepted; a length of 0 or less, such as -1 when the server
            // sends no length, aborts.
            if (conn.getResponseCode() == 200) {
                this.contentLength = conn.getContentLength();
                if (this.contentLength <= 0) {
                    throw new RuntimeException("Unkown file size ");
                }
                this.targetFile = new File(saveDir, this.fileName);

                Map<Integer, Integer> records = database.loadRecords(this.url);
                if (records != null && records.size() > 0) {
                    for (Map.Entry<Integer, Integer> entry : records.entrySet())
                        completedBlocks.put(entry.getKey(), entry.getValue());
                }
                // Saved counts are used only when there is one record per thread; otherwise
                // download() resets every block to zero.
                if (completedBlocks.size() == this.threads.length) {
                    for (int i = 0; i < this.threads.length; i++) {
                        // Keys are 1-based, so block i is looked up as i + 1.
                        this.downloadedBytes += completedBlocks.get((i + 1));
                    }
                    log("已经下载的长度" + this.downloadedBytes);
                }
                // Ceiling division: 1000 bytes over 3 threads gives 333 remainder 1, so blockSize
                // is 334 and the last block covers the rest; with 1 thread blockSize equals
                // contentLength.
                this.blockSize = (this.contentLength % this.threads.length) == 0 ? this.contentLength / this.threads.length : this.contentLength / this.threads.length + 1;
            } else {
                throw new RuntimeException("server no response ");
            }
        } catch (Exception e) {
            // Every failure, including the RuntimeExceptions above, is logged and rethrown as one
            // generic RuntimeException.
            log(e.toString());
            throw new RuntimeException("don't connection this url");
        } finally {
            // The probe connection is closed on both success and failure.
            if (conn != null)
                conn.disconnect();
        }
    }


    /**
     * Reads headers by index until getHeaderField returns null. Index 0 is usually the status
     * line, whose key is null. LinkedHashMap keeps the server's order, and a repeated key keeps
     * only its last value.
     */
    public static Map<String, String> getResponseHeaders(HttpURLConnection conn) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        int i = 0;
        do {
            String value = conn.getHeaderField(i);
            if (value != null)
                map.put(conn.getHeaderFieldKey(i), value);
            else
                break;
            i++;
        } while (true);
        return map;
    }


    private static void log(String msg) {
        Log.i("FileDownloader", msg);
    }


    public static void printHeaders(HttpURLConnection conn) {
        Map<String, String> headers = getResponseHeaders(conn);
        Iterator<Entry<String, String>> it = headers.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, String> entry = it.next();
            // Entries with a null key, such as the status line, are logged without a prefix.
            String key = entry.getKey() != null ? entry.getKey() + ":" : "";
            log(key + entry.getValue());
        }
    }

    /**
     * Blocks the calling thread until every started block thread is done, then returns the
     * downloaded byte count; any failure becomes a generic Exception.
     */
    public int download(DownloadProgressListener listener) throws Exception {
        try {
            RandomAccessFile randOut = new RandomAccessFile(this.targetFile, "rw");
            try {
                // Gives the file its full size before any block is written.
                if (this.contentLength > 0)
                    randOut.setLength(this.contentLength);
            } finally {
                randOut.close();
            }
            URL url = new URL(this.url);
            // Without a complete set of records, every block restarts from zero.
            if (this.completedBlocks.size() != this.threads.length) {
                this.completedBlocks.clear();
                for (int i = 0; i < this.threads.length; i++) {
                    this.completedBlocks.put((i + 1), 0);
                }
                this.downloadedBytes = 0;
            }
            for (int i = 0; i < this.threads.length; i++) {
                // A block starts only if it has fewer than blockSize bytes saved and the total is
                // not yet complete; finished blocks get a null slot, which the poll loop skips.
                if ((this.completedBlocks.get((i + 1)) < this.blockSize) && this.downloadedBytes < this.contentLength) {
                    this.threads[i] = new BlockDownloader(this, url, this.targetFile, this.blockSize, this.completedBlocks.get((i + 1)), (i + 1));
                    this.threads[i].setPriority(7);
                    this.threads[i].start();
                } else {
                    this.threads[i] = null;
                }
            }
            // The records are rewritten so that the database matches completedBlocks before
            // polling begins.
            this.database.deleteRecords(this.url);
            this.database.saveRecords(this.url, completedBlocks);
            boolean notFinished = true;

            while (notFinished) {
                Thread.sleep(900);
                notFinished = false;
                for (int i = 0; i < this.threads.length; i++) {
                    if (this.threads[i] != null && !this.threads[i].isDone()) {
                        // restart a block thread that failed
                        if (this.threads[i].getDownloaded() == -1) {
                            this.threads[i] = new BlockDownloader(this, url, this.targetFile, this.blockSize, this.completedBlocks.get((i + 1)), (i + 1));
                            this.threads[i].setPriority(7);
                            this.threads[i].start();
                        }
                        // Any live thread keeps the loop going, so it ends only when all non-null
                        // threads report done.
                        notFinished = true;
                    }
                }
                // Progress is reported after every poll, including the last one.
                if (listener != null) listener.onProgress(this.downloadedBytes);
            }
            // Records are kept unless the totals match exactly, so a partial download can resume
            // later.
            if (this.downloadedBytes == this.contentLength)
                this.database.deleteRecords(this.url);
        } catch (Exception e) {
            log(e.toString());
            throw new Exception("file download error");
        }
        return this.downloadedBytes;
    }


    /**
     * Saves each existing block thread's position to memory and the database, then sets paused;
     * this method does not stop the threads itself.
     */
    public void pause() {
        if (this.threads != null) {
            for (BlockDownloader downloader : this.threads) {
                if (downloader != null) {
                    saveBlockProgress(downloader.getBlockIndex(), downloader.getDownloaded());
                }
            }
            this.paused = true;
        }
    }


    /**
     * Synchronized so that concurrent callers don't lose updates to the total.
     */
    protected synchronized void addDownloaded(int downloaded) {
        downloadedBytes += downloaded;
    }


    /**
     * Updates the block's count in memory and in the database, keeping the two in step for a
     * resume.
     */
    protected synchronized void saveBlockProgress(int curBlockIndex, int curBlockDownloaded) {
        this.completedBlocks.put(curBlockIndex, curBlockDownloaded);
        this.database.saveBlock(this.url, curBlockIndex, curBlockDownloaded);
    }

    public void deleteRecord(String url) {
        this.database.deleteRecords(url);
    }

    public boolean isPaused() {
        return paused;
    }

    public int getContentLength() {
        return contentLength;
    }


}
