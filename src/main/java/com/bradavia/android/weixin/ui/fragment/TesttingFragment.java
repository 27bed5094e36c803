/*
 * Test screen for changing the API host and a few network switches. The URL history lives in the
 * "test" SharedPreferences file as a count under "num" and the URLs under keys "1" to "n".
 * initViews reads it into urlList, which the list adapter shows. Tapping a row copies that URL
 * into the edit box. The test button puts a new URL first, rewrites the whole history and stores
 * it as API_HOST. The clear button empties only the "test" file and the list.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.constants.ProjectConstants;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.util.ArrayList;

public class TesttingFragment extends BaseFragment
{

    EditText              urlEditText;

    ListView              listView;

    SharedPreferences     prefs;

    /**
     * Read only once in initViews; saving writes urlList.size() straight to "num" instead of
     * updating this field.
     */
    int                   savedUrlCount;

    /**
     * The adapter holds this same list, so it has to be changed in place and followed by
     * notifyDataSetChanged.
     */
    ArrayList<String>     urlList;

    ArrayAdapter          urlAdapter;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
                                                           {
                                                               @Override
                                                               public void onItemClick(AdapterView<?> parent, View view,
                                                                                       int position, long id)
                                                               {
                                                                   // The position maps directly to urlList, since the
                                                                   // adapter shows exactly that list.
                                                                   urlEditText.setText(urlList.get(position));
                                                               }
                                                           };
    /* -------------------------------------------------- */
    /* LISTENERS - private */
    /* -------------------------------------------------- */
    private View.OnClickListener    clickListener         = new View.OnClickListener()
                                                           {

                                                               @Override
                                                               public void onClick(View view)
                                                               {
                                                                   switch (view.getId())
                                                                   {
                                                                       case R.id.imb_back:
                                                                           finishActivity();
                                                                           break;
                                                                       case R.id.btn_testting:
                                                                       {
                                                                           // Whatever is in the box is used as it is, including
                                                                           // an empty string.
                                                                           String serviceurl = urlEditText.getText()
                                                                               .toString();
                                                                           // contains compares with equals, so an exact repeat
                                                                           // keeps its old place. With [b, a], entering a
                                                                           // leaves [b, a], while entering c gives [c, b, a].
                                                                           if (!urlList.contains(serviceurl))
                                                                           {
                                                                               urlList.add(0, serviceurl);
                                                                           }
                                                                           urlAdapter.notifyDataSetChanged();
                                                                           // Stores the list as initViews reads it, and makes the
                                                                           // URL the API host.
                                                                           SharedPreferences.Editor editor = prefs.edit().putInt("num", urlList.size());
                                                                           // Keys start at 1: [c, b, a] is saved as num=3,
                                                                           // "1"=c, "2"=b, "3"=a.
                                                                           for (int i = 0; i < urlList.size(); i++)
                                                                           {
                                                                               editor.putString(String.valueOf(i + 1), urlList.get(i));
                                                                           }
                                                                           editor.commit();
                                                                           // API_HOST goes to the PreferenceUtils store, which
                                                                           // is separate from the "test" history file.
                                                                           PreferenceUtils.getInstance().putString("API_HOST", serviceurl);
                                                                           break;
                                                                       }
                                                                       case R.id.btn_testting_clear:
                                                                       {
                                                                           // Remove all stored
                                                                           // database
                                                                           if (prefs != null)
                                                                           {
                                                                               // Clearing removes "num" and every numbered key from
                                                                               // the "test" file only; the API_HOST set by the test
                                                                               // button stays.
                                                                               prefs.edit().clear().commit();
                                                                           }
                                                                           urlList.clear();
                                                                           urlAdapter.notifyDataSetChanged();
                                                                           break;
                                                                       }
                                                                       default:
                                                                           break;
                                                                   }
                                                               }
                                                           };

    /* -------------------------------------------------- */
    /* METHODS - override */
    /* -------------------------------------------------- */
    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
     * android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching, so the container supplies layout parameters only.
        return inflater.inflate(R.layout.frg_testting, container, false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /* -------------------------------------------------- */
    /* METHODS - private */
    /* -------------------------------------------------- */
    /**
     * Init views and data
     * 
     * @param view The root view
     */
    private void initViews(View view)
    {
        view.findViewById(R.id.imb_back).setOnClickListener(clickListener);
        // Title
        ((TextView) view.findViewById(R.id.txv_back_title)).setText(R.string.btn_setting_test);

        // Initialize UI here
        urlEditText = (EditText) view.findViewById(R.id.ed_testting);
        // Current API host
        urlEditText.setText(ProjectConstants.Url.getAPI_HOST());

        // Buttons
        view.findViewById(R.id.btn_testting).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_testting_clear).setOnClickListener(clickListener);

        urlList = new ArrayList<String>();
        listView = (ListView) view.findViewById(R.id.lv_testting);

        // Try to retrieve data from Pref
        prefs = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);
        // An unset count of 0 leaves the history empty.
        savedUrlCount = prefs.getInt("num", 0);
        for (int i = 0; i < savedUrlCount; i++)
        {
            String key = String.valueOf(i + 1);
            // A numbered key missing from the file falls back to a placeholder text instead of
            // null.
            String value = prefs.getString(key, "无效地址");
            urlList.add(value);
        }

        // Uses the platform's one-line text row; the adapter reads urlList directly.
        urlAdapter = new ArrayAdapter(getActivity(),
            android.R.layout.simple_expandable_list_item_1, urlList);
        listView.setAdapter(urlAdapter);
        listView.setOnItemClickListener(this.itemClickListener);
    
        // 设置是否开启keepalive机制
        final CheckBox enablekeepAliveCheckbox = (CheckBox) view.findViewById(R.id.chb_test_keep_alive);
        // Keep-alive reads as on when it was never stored.
        enablekeepAliveCheckbox.setChecked(PreferenceUtils.getInstance().getBoolean("KEY_IS_ENABLE_KEEY_ALIVE", true));
        // A click listener runs after the box has toggled, so isChecked already holds the new
        // state that gets stored.
        enablekeepAliveCheckbox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PreferenceUtils.getInstance().putBoolean("KEY_IS_ENABLE_KEEY_ALIVE", enablekeepAliveCheckbox.isChecked());
            }
        });
        
        // 设置超时的时间，调试使用
        final CheckBox timeoutCheckbox = (CheckBox) view.findViewById(R.id.chb_set_timeout_time);
        // The timeout switch reads as off when it was never stored.
        timeoutCheckbox.setChecked(PreferenceUtils.getInstance().getBoolean("NEED_TIME_OUT", false));
        timeoutCheckbox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PreferenceUtils.getInstance().putBoolean("NEED_TIME_OUT", timeoutCheckbox.isChecked());
            }
        });
    }
}
