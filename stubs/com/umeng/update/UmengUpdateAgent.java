package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the update service. There is no service to ask: a check always answers
 * {@link UpdateStatus#No}, unless a test's own call to {@link #setUpdateForTest} gave it an
 * update to report.
 */
public final class UmengUpdateAgent {

    private static UmengUpdateListener listener;
    private static UpdateResponse testUpdate;

    private UmengUpdateAgent() {
    }

    /** Whether the service shows its own dialog on an update; the stand-in never does. */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Checks for an update now and reports the outcome to the listener. */
    public static void forceUpdate(Context context) {
        // Answers within this call, and only when a listener is set, unlike the real agent, which
        // first asks its server in the background.
        if (listener != null) {
            listener.onUpdateReturned(testUpdate == null ? UpdateStatus.No : UpdateStatus.Yes, testUpdate);
        }
    }

    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
        new AlertDialog.Builder(context).setTitle(updateInfo.version).setMessage(updateInfo.updateLog)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Test only: the next checks report this update (null: no update again). */
    public static void setUpdateForTest(UpdateResponse update) {
        testUpdate = update;
    }
}
