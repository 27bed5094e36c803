/*
 * Finishes a confirmed delete: removes the fragment's selected tasks from the download manager,
 * refreshes the install helper, reloads and redraws the task list, then reports success with a
 * toast.
 */
package com.bradavia.android.weixin.ui.fragment;

import com.bradavia.android.weixin.download.DownloadManager;
import com.bradavia.android.weixin.ui.helper.ApkInstallHelper;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

class DeleteCacheRunnable implements Runnable
{
    final DeleteConfirmListener owner;

    DeleteCacheRunnable(DeleteConfirmListener listener)
    {
        owner = listener;
    }

    @Override
    public void run()
    {
        DownloadManager.getInstance().delete(owner.fragment.selectedTasks);
        ApkInstallHelper.refresh();
        // Reloading comes before the emptiness check below, which reads the adapter's items after
        // this reload and redraw have run.
        owner.fragment.reloadTasks();
        owner.fragment.refreshViews();
        // leave edit mode once nothing is left to edit
        if (owner.fragment.isEditMode && CheckUtils.isEmpty(owner.fragment.adapter.getItems()))
        {
            owner.fragment.toggleEditMode();
        }
        ToastUtils.show("删除成功");
    }
}
