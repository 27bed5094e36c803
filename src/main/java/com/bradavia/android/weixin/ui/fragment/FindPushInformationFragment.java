/*
 * Lists the push information kept in CacheManager. It is read once when the view is built, so
 * items cached while the page is open appear only after the view is rebuilt. One
 * TopBarClickListener handles both the back button and the right text button. showClearDialog asks
 * first, and ClearCacheDialogListener gets the OK press. PushInformationAdapter is a two-line
 * ArrayAdapter, and its clearItems is package-visible so code holding the adapter can empty the
 * rows.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.CacheManager;
import com.bradavia.android.weixin.entity.resp.ArticleDetailInfoDataRespEntity;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.widget.dialog.DialogBuilder;

/**
 * 推送资讯: the articles and topics kept from pushes; the top bar's right button clears them
 */
public class FindPushInformationFragment extends BaseFragment
{
    PushInformationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frg_push_information, container, false);
        TopBarClickListener listener = new TopBarClickListener(this);
        view.findViewById(R.id.imb_back).setOnClickListener(listener);
        view.findViewById(R.id.txv_back_right).setOnClickListener(listener);
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.title_push_information);
        ListView listView = (ListView) view.findViewById(R.id.lsv_push_information);
        // When the adapter has no rows, the list hides and the empty text shows in its place.
        listView.setEmptyView(view.findViewById(R.id.txv_push_information_empty));
        adapter = new PushInformationAdapter(getActivity());
        adapter.addAll(CacheManager.getPushInformation());
        listView.setAdapter(adapter);
        return view;
    }

    /**
     * Asks before clearing the push information.
     */
    void showClearDialog()
    {
        new DialogBuilder(getActivity()).setMessage(R.string.label_clear_push_information)
                .setPositiveButton(android.R.string.ok, new ClearCacheDialogListener(this))
                .setNegativeButton(android.R.string.cancel, null).create().show();
    }

    /**
     * One row per kept item: its title and date.
     */
    static class PushInformationAdapter extends ArrayAdapter<ArticleDetailInfoDataRespEntity>
    {
        PushInformationAdapter(Context context)
        {
            // text1 is the field ArrayAdapter would fill with toString(); getView overwrites it
            // with the title.
            super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
        }

        void clearItems()
        {
            clear();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // super.getView inflates or reuses the two-line row; both text views are then set from
            // the same item.
            View view = super.getView(position, convertView, parent);
            ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
            ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getPublishdate());
            return view;
        }
    }
}
