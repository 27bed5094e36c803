/*
 * Keeps the download tasks of this run in memory and downloads each one on a new thread into the
 * app's private files directory, under a file named after the task id. Shared state is the task
 * list, which the worker threads poll to notice deletion, and the listener list. Every change is
 * posted to the main thread and dispatched there to each listener. addTask starts work, delete
 * removes tasks and files, and the worker's final notify reports whether the download finished,
 * failed or was dropped.
 */
package com.bradavia.android.weixin.download;

import android.os.Handler;
import android.os.Looper;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.log.ErrorLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载任务管理类: keeps the tasks of this run and downloads each one on its own thread into the
 * app's files. Listeners hear every change of a task on the main thread.
 */
public class DownloadManager
{
    public interface Listener
    {
        void onTaskChanged(DownloadTask task);
    }

    /**
     * A single instance is created when the class loads, so all callers share the same tasks and
     * listeners.
     */
    private static final DownloadManager INSTANCE  = new DownloadManager();

    /**
     * Copy-on-write because worker threads call contains on every loop while the main thread adds
     * and removes tasks. Its iterators work on a snapshot, so addTask can remove from the list
     * inside its own loop.
     */
    private final List<DownloadTask>     tasks     = new CopyOnWriteArrayList<DownloadTask>();

    /**
     * Copy-on-write so a listener can unregister while it is being called, as the count service
     * does when it stops.
     */
    private final List<Listener>         listeners = new CopyOnWriteArrayList<Listener>();

    /**
     * Bound to the main looper, so listener calls always reach the UI thread no matter which
     * thread reports the change.
     */
    private final Handler                handler   = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance()
    {
        return INSTANCE;
    }

    public List<DownloadTask> getTasks()
    {
        // Returns a copy, so callers can iterate or change it without touching the live list.
        return new ArrayList<DownloadTask>(tasks);
    }

    /**
     * Starts the download. A task kept under the same id is replaced only when it failed; while it
     * downloads or once it finished, the new one is dropped and the listeners hear of it.
     */
    public void addTask(final DownloadTask task)
    {
        // A failed entry is removed before the new task is added, so each id stays in the list at
        // most once.
        for (DownloadTask old : tasks)
        {
            if (old.getId().equals(task.getId()))
            {
                if (old.state != DownloadTask.STATE_FAILED)
                {
                    // The listeners get the new task object, still in its default downloading
                    // state, and not the kept one.
                    notifyChanged(task);
                    return;
                }
                tasks.remove(old);
            }
        }
        tasks.add(task);
        notifyChanged(task);
        // Each task gets its own unpooled thread, so several downloads can run at once.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                download(task);
            }
        }).start();
    }

    /**
     * Removes the tasks and their files; a download still running stops and the listeners hear of it.
     */
    public void delete(Collection<DownloadTask> deleted)
    {
        // Iterates over a copy, so passing a live collection such as the result of getTasks is
        // fine.
        for (DownloadTask task : new ArrayList<DownloadTask>(deleted))
        {
            // Removing the task is the signal the worker loop checks before each read. That loop
            // then deletes the partial file and sends the notification.
            tasks.remove(task);
            getFile(task).delete();
        }
    }

    public File getFile(DownloadTask task)
    {
        // The same id always maps to the same file, so a retry after a failure writes over the old
        // partial file.
        return new File(ProjectApplication.getContext().getFilesDir(), task.getId() + ".apk");
    }

    public void addListener(Listener listener)
    {
        listeners.add(listener);
    }

    public void removeListener(Listener listener)
    {
        listeners.remove(listener);
    }

    private void download(DownloadTask task)
    {
        File file = getFile(task);
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(task.getDownloadUrl()).openConnection();
            // A status other than 200 is thrown as an IOException, so it reaches the same failure
            // path as a network error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // The length is -1 when the server sends none. Progress then stays 0 until the final
            // step sets it to 100.
            long length = connection.getContentLength();
            long done = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try
            {
                byte[] buffer = new byte[8192];
                int n;
                // Stops as soon as the task is deleted.
                while (tasks.contains(task) && (n = in.read(buffer)) > 0)
                {
                    // read returns -1 at the end of the stream, which ends the loop.
                    out.write(buffer, 0, n);
                    done += n;
                    // Long arithmetic avoids int overflow on large files. For example, with a
                    // length of 2,000,000 and 8,192 bytes read, 819,200 / 2,000,000 gives 0
                    // percent.
                    int percent = length > 0 ? (int) (done * 100 / length) : 0;
                    // A notification goes out only when the whole percent changes, so one download
                    // posts about a hundred updates at most.
                    if (percent != task.progress)
                    {
                        task.progress = percent;
                        notifyChanged(task);
                    }
                }
            }
            finally
            {
                out.close();
                in.close();
            }
            // The loop also ends when the task is deleted. Here that case is told apart from a
            // complete read.
            if (!tasks.contains(task))
            {
                // The state stays as it was, so a deleted task is reported without being marked
                // finished or failed.
                file.delete();
                notifyChanged(task);
                return;
            }
            // Setting 100 covers downloads of unknown length, whose percent never rose during the
            // loop.
            task.progress = 100;
            task.state = DownloadTask.STATE_FINISHED;
        }
        catch (IOException e)
        {
            ErrorLogger.log(e.toString());
            // Marking the task failed allows addTask to replace it with a retry under the same id.
            task.state = DownloadTask.STATE_FAILED;
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        // Sends one final change after the task finishes or fails; the deleted case has already
        // notified and returned.
        notifyChanged(task);
    }

    private void notifyChanged(final DownloadTask task)
    {
        // Posted runnables run in order, so listeners see the changes of one task in the order
        // they happened.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                for (Listener listener : listeners)
                {
                    listener.onTaskChanged(task);
                }
            }
        });
    }
}
