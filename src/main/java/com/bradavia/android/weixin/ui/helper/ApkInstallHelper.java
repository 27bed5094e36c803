/*
 * Keeps the one ProgressDialog in a static field. show closes any open dialog before making a new
 * one on the given activity, and dismiss and refresh both close it and forget it.
 */
package com.bradavia.android.weixin.ui.helper;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One progress dialog at a time over the current screen: show opens it with a message, dismiss
 * closes it.
 */
public class ApkInstallHelper
{
    private static ProgressDialog progressDialog;

    public static void show(Activity activity, int messageId)
    {
        // Closing the old dialog first keeps a single dialog even when show is called twice.
        dismiss();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(messageId));
        progressDialog.show();
    }

    public static void dismiss()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Closes the dialog once the work it covered is done and the screen shows the result (the
     * deletion of downloads).
     */
    public static void refresh()
    {
        dismiss();
    }
}
