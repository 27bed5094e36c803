/*
 * Drives the download manager singleton against the local server and the download manager screen.
 * The manager is shared across the whole process, so setUp deletes every task it holds before each
 * run. The download helper adds a task and blocks until it leaves the downloading state. The first
 * test checks the rules for duplicate and failed ids; the second walks edit mode in
 * ContainerActivity.
 */
package com.bradavia.android.weixin.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.TestApi;
import com.bradavia.android.weixin.ui.activity.ContainerActivity;
import com.bradavia.android.weixin.ui.fragment.ApkDownloadManagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadManagerTest
{
    private ApiServer server;

    /**
     * The same instance serves every test, which is why setUp clears it instead of making a fresh
     * one.
     */
    private final DownloadManager manager = DownloadManager.getInstance();

    @Before
    public void setUp() throws Exception
    {
        server = TestApi.start();
        // Deleting a task also removes its file, as the exists check further down shows. This
        // keeps tasks from earlier runs out of the counts below.
        manager.delete(manager.getTasks());
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    private DownloadTask download(String id, int appId) throws Exception
    {
        DownloadTask task = new DownloadTask();
        task.setId(id);
        task.setName("app" + id);
        // The app id is passed to the server in the URL and decides the outcome: 101 and 102
        // finish, while 999 fails.
        task.setDownloadUrl(server.getHost() + "app/file?id=" + appId);
        manager.addTask(task);
        // Waits on the state rather than the progress, so a failed task returns too. A task stuck
        // in downloading ends the test with the ten-second timeout.
        TestApi.waitFor(() -> task.getState() != DownloadTask.STATE_DOWNLOADING);
        return task;
    }

    @Test
    public void taskFinishesFailsAndOnlyAFailedOneIsReplaced() throws Exception
    {
        DownloadTask done = download("a", 102);
        assertEquals(DownloadTask.STATE_FINISHED, done.getState());
        assertEquals(100, done.getProgress());
        assertEquals(8192, manager.getFile(done).length());
        // The count service is created here so that, after the duplicate add, the test can see
        // that it stopped itself.
        ServiceController<DownloadCountService> service = Robolectric.buildService(DownloadCountService.class).create();
        DownloadTask again = new DownloadTask();
        again.setId("a");
        manager.addTask(again);
        // Adding a task whose id matches a finished one keeps the existing object at index 0 and
        // does not replace it.
        assertSame(done, manager.getTasks().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();

        DownloadTask failed = download("b", 999);
        assertEquals(DownloadTask.STATE_FAILED, failed.getState());
        DownloadTask retry = download("b", 101);
        assertEquals(2, manager.getTasks().size());
        // A failed task with the same id is replaced. The list still holds two tasks, but slot 1
        // is a new object, and that new object goes on to finish.
        assertNotSame(failed, manager.getTasks().get(1));
        assertEquals(DownloadTask.STATE_FINISHED, retry.getState());
    }

    @Test
    public void editModeDeletesSelectedThenAllAfterAsking() throws Exception
    {
        DownloadTask first = download("a", 101);
        download("b", 102);
        Intent intent = new Intent().putExtra(ContainerActivity.KEY_FRAGMENT_NAME, ApkDownloadManagerFragment.class.getName());
        Activity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lsv_apk_download);
        View editBar = activity.findViewById(R.id.lin_apk_download_edit);
        assertEquals(2, list.getAdapter().getCount());

        activity.findViewById(R.id.imb_download_manager_operate).performClick();
        assertEquals(View.VISIBLE, editBar.getVisibility());
        activity.findViewById(R.id.btn_apk_download_delete_select).performClick();
        // With nothing ticked, delete-selected only shows a toast and opens no dialog, so confirm
        // is not called here.
        assertEquals("请先选择要删除的任务", ShadowToast.getTextOfLatestToast());
        // Ticks row 0, which is task a, because tasks stay in the order they were added.
        list.performItemClick(null, 0, 0);
        activity.findViewById(R.id.btn_apk_download_delete_select).performClick();
        confirm();
        assertEquals(1, manager.getTasks().size());
        assertEquals("b", manager.getTasks().get(0).getId());
        assertFalse(manager.getFile(first).exists());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting only some of the tasks keeps edit mode open. Only emptying the list hides the
        // bar and shows the empty text.
        assertEquals(View.VISIBLE, editBar.getVisibility());

        activity.findViewById(R.id.btn_apk_download_delete_all).performClick();
        confirm();
        assertTrue(manager.getTasks().isEmpty());
        assertEquals(View.GONE, editBar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txv_apk_download_empty).getVisibility());

        activity.findViewById(R.id.imb_download_manager_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Presses the positive button of the latest dialog and then runs the main looper. This lets
     * the deletion and its toast finish before the asserts read them.
     */
    private static void confirm()
    {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
