/*
 * Loads images off the main thread and posts them back. display runs on the UI thread: it clears
 * the view, records the address as the view's pending one and queues work on a two-thread pool.
 * The worker reads the cached file, downloading it first if needed. The post back sets the bitmap
 * only if the view still waits for that same address.
 */
package com.bradavia.android.weixin.cache.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.log.ErrorLogger;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures into image views. Each picture is kept as one file in the app's cache folder
 * named after this class (the folder the settings screen measures and clears) and read from there
 * next time. No picture is loaded while the setting IS_ENABLE_LOAD_IMAGE is false.
 */
public class ImageCache
{
    /**
     * At most two downloads or decodes run at once; further requests wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    /** The address each view waits for, so a recycled view shows only its latest picture. */
    private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();

    public static void display(final ImageView imageView, final String url)
    {
        // Cleared first, so a reused view does not show its old picture while the new one loads.
        imageView.setImageDrawable(null);
        // Recorded even when no load follows, so an older load still running for this view is
        // ignored when it finishes. Weak keys let views be collected.
        PENDING.put(imageView, url);
        if (CheckUtils.isEmpty(url)
                || !PreferenceUtils.getInstance().getBoolean("IS_ENABLE_LOAD_IMAGE", true))
        {
            return;
        }
        // The file name is the URL's hashCode in hex: a hash of 255 gives the name ff.
        final File file = new File(new File(ProjectApplication.getContext().getCacheDir(),
                ImageCache.class.getSimpleName()), Integer.toHexString(url.hashCode()));
        EXECUTOR.execute(new Runnable()
        {
            @Override
            public void run()
            {
                final Bitmap bitmap = load(url, file);
                // Views may only be touched on the main thread, hence the post to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A stale result is dropped: once display has been called again for this
                        // view with another address, the map no longer holds this url.
                        if (bitmap != null && url.equals(PENDING.get(imageView)))
                        {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** Reads the cached file, fetching it first when missing; null when the picture fails. */
    private static Bitmap load(String url, File file)
    {
        try
        {
            // A file that exists is taken as complete, because downloads reach the final name only
            // by rename.
            if (!file.exists())
            {
                file.getParentFile().mkdirs();
                // The download is written to a .part file first, so an interrupted download leaves
                // nothing under the final name.
                File part = new File(file.getPath() + ".part");
                InputStream in = new URL(url).openStream();
                OutputStream out = new FileOutputStream(part);
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0)
                {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
                part.renameTo(file);
            }
            // decodeFile gives null for data that is not an image, which display treats as nothing
            // to show.
            return BitmapFactory.decodeFile(file.getPath());
        }
        catch (Exception e)
        {
            ErrorLogger.log(e.toString());
            // Any failure, network or file, ends as null, and the view stays empty.
            return null;
        }
    }
}
