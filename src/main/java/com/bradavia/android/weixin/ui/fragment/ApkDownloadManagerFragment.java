/*
 * Keeps the task list in step with DownloadManager: the fragment registers as a listener once its
 * view exists, and each task change reloads the list and redraws it. Edit mode and the selection
 * live in isEditMode and selectedTasks, which TaskAdapter reads as it draws each row. Button
 * clicks go to ApkDownloadClickListener and the delete confirmation to DeleteConfirmListener, both
 * given this fragment; since they are not imported they sit in this package and can reach its
 * package-private fields and methods.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.download.DownloadManager;
import com.bradavia.android.weixin.download.DownloadTask;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.widget.dialog.DialogBuilder;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理: lists the download tasks with their state; in edit mode tasks are selected and
 * deleted after a confirmation.
 */
public class ApkDownloadManagerFragment extends BaseFragment implements DownloadManager.Listener,
        AdapterView.OnItemClickListener
{
    /**
     * False at start; toggleEditMode flips it, and every flip clears the selection.
     */
    boolean                  isEditMode;

    /**
     * Matches tasks by equals, as List.remove, contains and retainAll all use it; reloadTasks
     * drops tasks the manager no longer lists.
     */
    final List<DownloadTask> selectedTasks = new ArrayList<DownloadTask>();

    /**
     * Its items list is replaced, never mutated, on each reload.
     */
    TaskAdapter              adapter       = new TaskAdapter();

    private View.OnClickListener clickListener = new ApkDownloadClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.frg_apk_download_manager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.lsv_apk_download);
        listView.setEmptyView(view.findViewById(R.id.txv_apk_download_empty));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        view.findViewById(R.id.imb_download_manager_back).setOnClickListener(clickListener);
        view.findViewById(R.id.imb_download_manager_operate).setOnClickListener(clickListener);
        view.findViewById(R.id.txv_download_manager_edit).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_apk_download_delete_select).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_apk_download_delete_all).setOnClickListener(clickListener);
        // Paired with removeListener in onDestroyView; refreshViews reads getView(), so the
        // listener belongs to the view's lifetime.
        DownloadManager.getInstance().addListener(this);
        // Reloading before refreshing means the first draw already shows the tasks.
        reloadTasks();
        refreshViews();
    }

    @Override
    public void onDestroyView()
    {
        DownloadManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onTaskChanged(DownloadTask task)
    {
        // Any single task change reloads the whole list instead of updating one row.
        reloadTasks();
        refreshViews();
    }

    /**
     * In edit mode a tap selects the task, or unselects it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Outside edit mode a tap does nothing.
        if (isEditMode)
        {
            DownloadTask task = adapter.getItem(position);
            // remove returns false when the task was not selected, so one branch handles both
            // ways; e.g. with selection [A], tapping A gives [] and then tapping B gives [B].
            if (!selectedTasks.remove(task))
            {
                selectedTasks.add(task);
            }
            refreshViews();
        }
    }

    /**
     * Reads the tasks again; a selected task that is gone is no longer selected.
     */
    void reloadTasks()
    {
        List<DownloadTask> tasks = DownloadManager.getInstance().getTasks();
        // E.g. with [A, B] selected and the manager now listing [B, C], the selection becomes [B].
        selectedTasks.retainAll(tasks);
        adapter.items = tasks;
    }

    void refreshViews()
    {
        View view = getView();
        // Edit mode shows the edit bar and edit text and hides the operate button; outside edit
        // mode it is the reverse.
        view.findViewById(R.id.lin_apk_download_edit).setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.txv_download_manager_edit).setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.imb_download_manager_operate).setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        // Redraws every row so that the checkboxes follow isEditMode and selectedTasks.
        adapter.notifyDataSetChanged();
    }

    /**
     * Entering or leaving edit mode starts with nothing selected.
     */
    void toggleEditMode()
    {
        isEditMode = !isEditMode;
        // Clearing here keeps an old selection from being deleted after leaving and re-entering
        // edit mode.
        selectedTasks.clear();
        refreshViews();
    }

    void deleteSelected()
    {
        // With nothing selected only a toast appears and no dialog is shown.
        if (CheckUtils.isEmpty(selectedTasks))
        {
            ToastUtils.show(R.string.label_download_select_none);
            return;
        }
        // Nothing is deleted here: DeleteConfirmListener receives this fragment and is attached to
        // OK, while Cancel has no listener.
        new DialogBuilder(getActivity()).setTitle(R.string.label_download_delete_title)
                .setMessage(R.string.label_download_delete_message)
                .setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /**
     * Selects every task, then asks like deleting the selected ones.
     */
    void deleteAll()
    {
        // Clearing before addAll keeps any task from being listed twice in the selection.
        selectedTasks.clear();
        selectedTasks.addAll(adapter.getItems());
        // Refreshing first shows every row checked behind the dialog; with no tasks at all,
        // deleteSelected just shows the empty-selection toast.
        refreshViews();
        deleteSelected();
    }

    class TaskAdapter extends BaseAdapter
    {
        List<DownloadTask> items = new ArrayList<DownloadTask>();

        List<DownloadTask> getItems()
        {
            return items;
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public DownloadTask getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The row position serves as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Rows are recycled, so every field below is set each time, the checkbox's visibility
            // and check included.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apk_download, parent, false);
            }
            DownloadTask task = items.get(position);
            CheckBox selectBox = (CheckBox) convertView.findViewById(R.id.chb_apk_download_select);
            selectBox.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            // The check comes from the selection by equals, so a recycled row never keeps a
            // previous task's check.
            selectBox.setChecked(selectedTasks.contains(task));
            ((TextView) convertView.findViewById(R.id.txv_apk_download_name)).setText(task.getName());
            ((TextView) convertView.findViewById(R.id.txv_apk_download_version)).setText(task.getVersion());
            TextView stateText = (TextView) convertView.findViewById(R.id.txv_apk_download_state);
            // Any state other than finished or failed is shown as downloading, with the task's
            // progress formatted into the string.
            switch (task.getState())
            {
                case DownloadTask.STATE_FINISHED:
                    stateText.setText(R.string.label_download_state_finished);
                    break;
                case DownloadTask.STATE_FAILED:
                    stateText.setText(R.string.label_download_state_failed);
                    break;
                default:
                    stateText.setText(parent.getContext().getString(R.string.label_download_state_downloading,
                        task.getProgress()));
                    break;
            }
            return convertView;
        }
    }
}
