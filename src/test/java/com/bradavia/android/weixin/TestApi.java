/*
 * start must run before any screen sends a request, because it writes the host setting that
 * requests are pointed at. waitFor and settle both pump the Robolectric main looper with short
 * real sleeps in between. The sleeps give the network threads time to post their results back to
 * the main thread, where they are delivered.
 */
package com.bradavia.android.weixin;

import android.os.Looper;

import com.tandy.android.fw2.utils.PreferenceUtils;

import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the stand-in API server for one test and points the app's API host setting
 * at it; runs the main looper until a condition holds, so Volley's answers are delivered.
 */
public final class TestApi
{
    public static ApiServer start() throws Exception
    {
        ApiServer server = new ApiServer().start();
        PreferenceUtils.getInstance().putString("API_HOST", server.getHost());
        return server;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception
    {
        // The ten-second wall-clock limit is checked only after a failed poll. A condition that is
        // already true returns at once, without idling the looper even once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call())
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for a while, for answers that change nothing a test can poll. */
    public static void settle() throws Exception
    {
        // Fifty rounds of idle plus a 10 ms sleep, so at least half a second, with no condition to
        // stop early.
        for (int i = 0; i < 50; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
