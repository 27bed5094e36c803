/*
 * Confirm-button handler of the delete-download dialog: it shows a progress dialog and queues the
 * deletion on the fragment's view.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.content.DialogInterface;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.helper.ApkInstallHelper;

/**
 * 确认删除下载任务
 */
class DeleteConfirmListener
        implements android.content.DialogInterface.OnClickListener
{
    final ApkDownloadManagerFragment fragment;

    DeleteConfirmListener(ApkDownloadManagerFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The progress dialog is drawn before the deletion runs; DeleteCacheRunnable closes it
        // through ApkInstallHelper.refresh.
        ApkInstallHelper.show(fragment.getActivity(), R.string.label_download_deleting);
        // getView() has to be non-null when the button is pressed; the runnable gets this listener
        // and reaches the fragment through its fragment field.
        fragment.getView().post(new DeleteCacheRunnable(this));
    }
}
