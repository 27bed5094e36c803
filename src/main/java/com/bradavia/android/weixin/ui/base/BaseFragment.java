/*
 * Gives every screen a theme hook: a local broadcast with action ACTION_CHANGE_THEME calls
 * onThemeChanged between onCreate and onDestroy. The response callbacks return false by default,
 * and goBack and finishActivity do nothing when the activity is missing or already finishing.
 */
package com.bradavia.android.weixin.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.tandy.android.fw2.net.ResponseListener;

/**
 * Base of every screen: receives request responses, hears theme changes and leaves its screen.
 */
public class BaseFragment extends Fragment implements ResponseListener
{
    /**
     * Kept in a field so that onDestroy unregisters the same receiver that onCreate registered.
     */
    private final BroadcastReceiver themeReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            onThemeChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than with the view lets a screen hear theme changes even
        // while its view is destroyed, e.g. while it sits in the back stack.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(themeReceiver,
            new IntentFilter("ACTION_CHANGE_THEME"));
    }

    @Override
    public void onDestroy()
    {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(themeReceiver);
        super.onDestroy();
    }

    /**
     * Called when night mode is switched on or off while the screen is open.
     */
    protected void onThemeChanged()
    {
    }

    @Override
    public boolean onResponseSuccess(int requestCode, String content, Object... objects)
    {
        // Does nothing and returns false; subclasses override it to act on their own request
        // codes.
        return false;
    }

    @Override
    public boolean onResponseError(int requestCode, String content, VolleyError error, Object... objects)
    {
        // Like onResponseSuccess, ignores the error and returns false unless overridden.
        return false;
    }

    /**
     * Goes back one step inside the activity, or closes it when there is nothing to go back to.
     */
    public void goBack()
    {
        FragmentActivity activity = getActivity();
        if (isActivityValid())
        {
            // A fragment added to the back stack is popped first; only an empty back stack closes
            // the whole activity.
            if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0)
            {
                activity.getSupportFragmentManager().popBackStack();
            }
            else
            {
                activity.finish();
            }
        }
    }

    public void finishActivity()
    {
        if (isActivityValid())
        {
            getActivity().finish();
        }
    }

    public boolean isFragmentAlive()
    {
        // Alive means attached, not being removed, and hosted by an activity that is not
        // finishing; check it before touching views from a late response.
        return isAdded() && !isRemoving() && isActivityValid();
    }

    public boolean isActivityValid()
    {
        return getActivity() != null && !getActivity().isFinishing();
    }
}
