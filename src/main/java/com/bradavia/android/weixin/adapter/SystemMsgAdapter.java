/*
 * Backs a list view with system messages, one row per message, showing its title, its formatted
 * time and its content. setData replaces the whole list and triggers a redraw. getView reuses a
 * recycled row when it is given one and rebinds all three text fields.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.SystemMsgRespEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * System messages as list rows: title, time and content.
 */
public class SystemMsgAdapter extends BaseAdapter
{
    private final Context context;

    /**
     * Starts empty, so getCount is 0 before setData is called.
     */
    private List<SystemMsgRespEntity> data = new ArrayList<SystemMsgRespEntity>();

    public SystemMsgAdapter(Context context)
    {
        this.context = context;
    }

    public void setData(List<SystemMsgRespEntity> data)
    {
        // The caller's list is kept, not copied, so later changes to it show on the next redraw.
        // It must not be null, since getCount calls size on it.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public SystemMsgRespEntity getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row position serves as the id, so ids follow list order, not message identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Inflating with the parent but not attaching gives the row the list's layout params; the
        // list adds the row itself.
        View view = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.item_system_msg, parent, false);
        // Every field is set on each call, because a recycled row still holds another message's
        // text. The HH pattern is 24-hour, so three in the afternoon shows as 15:00.
        SystemMsgRespEntity msg = getItem(position);
        ((TextView) view.findViewById(R.id.txv_system_msg_title)).setText(msg.getTitle());
        ((TextView) view.findViewById(R.id.txv_system_msg_time)).setText(
            DateFormat.format("yyyy-MM-dd HH:mm", msg.getTimestamp()));
        ((TextView) view.findViewById(R.id.txv_system_msg_content)).setText(msg.getContent());
        return view;
    }
}
