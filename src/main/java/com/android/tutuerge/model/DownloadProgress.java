package com.android.tutuerge.model;

import java.io.Serializable;

/**
 * Does not extend BaseModel, so equals is Object identity and two instances holding the same
 * values are not equal.
 */
public class DownloadProgress implements Serializable {
    public int quality;
    public String format;
    public int width;
    public int height;
    /** One progress report of a download (ProgressReporter -> DownloadHandler -> com.fy.UpdateBar). */
    public int videoId;
    public String url;
    public int totalSize;
    public int downloadedSize;
}
