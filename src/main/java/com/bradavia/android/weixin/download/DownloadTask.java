/*
 * Describes one app download: what to fetch and how far the fetch has got. Callers fill in the
 * descriptive fields through setters. Only DownloadManager, which is in the same package, writes
 * state and progress, and other classes read them through the getters.
 */
package com.bradavia.android.weixin.download;

/**
 * 下载任务: the app it downloads and how far it got. DownloadManager sets the state and progress.
 */
public class DownloadTask
{
    /**
     * A task is in one of these three states; nothing moves a finished or failed task back to
     * downloading.
     */
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_FINISHED    = 2;
    public static final int STATE_FAILED      = 3;

    private String          id;
    private String          name;
    private String          downloadUrl;
    /**
     * Only the id, name and download URL are read by the download code shown.
     */
    private String          thumbUrl;
    private String          version;
    private String          packageName;

    /**
     * Volatile because the worker thread writes it while the main thread reads it. A new task
     * counts as downloading from the moment it is created, before any byte arrives.
     */
    volatile int            state             = STATE_DOWNLOADING;
    /** Percent downloaded, 0 to 100. */
    volatile int            progress;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDownloadUrl()
    {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
    }

    public void setThumbUrl(String thumbUrl)
    {
        this.thumbUrl = thumbUrl;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public int getState()
    {
        return state;
    }

    public int getProgress()
    {
        return progress;
    }
}
