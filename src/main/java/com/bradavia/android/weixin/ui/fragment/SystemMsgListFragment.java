/*
 * Lists the system messages kept in the local database. onViewCreated sets up the list and asks
 * SystemMsgSync to sync, and SystemMsgSync reports back through onSynced. onSynced reads every
 * stored SystemMsgRespEntity, keeps those with status 1 and switches MultiStateFragment to its
 * content or empty view. loadData reruns onSynced without a new sync. When the fragment is
 * destroyed, the saved count of unread system messages is reset to 0.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.SystemMsgAdapter;
import com.bradavia.android.weixin.app.ProjectApplication;
import com.bradavia.android.weixin.entity.resp.MsgCountEntity;
import com.bradavia.android.weixin.entity.resp.SystemMsgRespEntity;
import com.bradavia.android.weixin.article.MsgCountHelper;
import com.bradavia.android.weixin.article.SystemMsgSync;
import com.bradavia.android.weixin.log.ErrorLogger;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tandy.android.fw2.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used for show system messages
 */
public class SystemMsgListFragment extends MultiStateFragment implements View.OnClickListener, SystemMsgSync.SyncCallback
{
    /* -------------------------------------------------- */
    /* VARIABLES - private */
    /* -------------------------------------------------- */
    private LoadMoreListView  listView;

    private SystemMsgAdapter  adapter;

    /* -------------------------------------------------- */
    /* METHODS - Override */
    /* -------------------------------------------------- */
    @Override
    protected int getBackViewId()
    {
        // Tells MultiStateFragment which view in the title bar acts as back.
        return R.id.rel_title_back;
    }

    @Override
    protected View createContentView(LayoutInflater inflater)
    {
        // MultiStateFragment places this content view and switches between it and the empty view.
        return inflater.inflate(R.layout.frg_system_msg_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Runs after initViews, because the onSynced callback writes into the adapter that
        // initViews creates.
        SystemMsgSync.sync(getActivity(), this);
    }

    @Override
    public void onDestroy()
    {
        // Clears the unread system-message count and saves it, so the badge resets once this
        // screen is gone.
        MsgCountEntity msgCount = MsgCountHelper.getMsgCount();
        msgCount.setMsgSystemCount(0);
        MsgCountHelper.saveMsgCount(getActivity(), msgCount);
        super.onDestroy();
    }

    @Override
    protected void loadData()
    {
        // Shows the stored rows again without a network sync.
        onSynced();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.imb_back:
            {
                finishActivity();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Load the stored system messages and show those with status 1
     */
    @Override
    public void onSynced()
    {
        List<SystemMsgRespEntity> systemMsgList = null;
        try
        {
            // Sorted on timestamp; the true flag asks xUtils' Selector for descending order.
            systemMsgList = ProjectApplication.dbUtils.findAll(Selector.from(SystemMsgRespEntity.class).orderBy(
                "timestamp", true));
        }
        catch (DbException e)
        {
            // A database error is logged and leaves the list null, which leads to the empty view
            // below.
            ErrorLogger.log(e.toString());
        }
        // The empty view appears only when no rows were read at all. If rows exist but none has
        // status 1, the content view is shown with an empty list.
        if (CheckUtils.isEmpty(systemMsgList))
        {
            showEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.view_empyt_message, null));
        }
        else
        {
            List<SystemMsgRespEntity> tmpList = new ArrayList<SystemMsgRespEntity>();
            for (SystemMsgRespEntity msg : systemMsgList)
            {
                // Only messages with status 1 reach the adapter; all other statuses are skipped.
                if (msg.getStatus() == 1)
                {
                    tmpList.add(msg);
                }
            }
            adapter.setData(tmpList);
            showContentView();
        }
    }

    /* -------------------------------------------------- */
    /* METHODS - Private */
    /* -------------------------------------------------- */
    /**
     * Init views and data
     * 
     * @param view The root view
     */
    private void initViews(View view)
    {
        // Back
        view.findViewById(R.id.imb_back).setOnClickListener(this);
        // Title
        ((TextView) view.findViewById(R.id.txv_back_title)).setText("系统消息");
        // Load more list view for system message
        listView = (LoadMoreListView) view.findViewById(R.id.lsv_load_more);
        // Pull-to-load is turned off and the footer hidden, because all messages come from local
        // storage in one read.
        listView.setPullLoadEnable(false);
        int leftAndRight = (int) getResources().getDimension(R.dimen.article_list_padding);
        int height = (int) getResources().getDimension(R.dimen.article_list_divider);
        listView.setPadding(leftAndRight, 0, leftAndRight, 0);
        // The divider line is removed and its height doubled, so rows are separated by blank
        // space; a 4 px dimen gives an 8 px gap.
        listView.setDivider(null);
        listView.setDividerHeight(height * 2);
        listView.hideFooter();
        adapter = new SystemMsgAdapter(getActivity());
        listView.setAdapter(adapter);
    }
}
