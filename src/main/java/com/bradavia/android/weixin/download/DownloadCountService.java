/*
 * Runs as a started service that listens to the download manager for as long as it lives. It
 * records an event for every finished download and stops itself once no kept task is still
 * downloading. The manager posts every change to the main thread, so onTaskChanged runs there.
 */
package com.bradavia.android.weixin.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.analytics.EventStatistics;

/**
 * 下载统计服务: reports each finished download to the statistics and stops once no task is
 * downloading any more.
 */
public class DownloadCountService extends Service implements DownloadManager.Listener
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Registering here means changes that happen before the service is created are not seen.
        DownloadManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy()
    {
        // Unregistering keeps the manager from holding a reference to, and calling into, a
        // destroyed service.
        DownloadManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onTaskChanged(DownloadTask task)
    {
        if (task.getState() == DownloadTask.STATE_FINISHED)
        {
            EventStatistics.onEvent(getString(R.string.event_type_download), task.getName());
        }
        // The check covers every kept task and not just the changed one, so one of several
        // downloads failing or finishing does not stop the service early.
        for (DownloadTask running : DownloadManager.getInstance().getTasks())
        {
            if (running.getState() == DownloadTask.STATE_DOWNLOADING)
            {
                return;
            }
        }
        stopSelf();
    }
}
