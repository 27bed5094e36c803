/*
 * Puts one extra view into the content's root for each non-content state and hides the other
 * children meanwhile; showState does all the work, and the public show methods only choose the
 * view. onCreateView builds the content through createContentView, wires the back view to
 * finishActivity and enters loading, so the content stays hidden until showContentView is called.
 */
package com.bradavia.android.weixin.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradavia.android.weixin.R;

/**
 * A screen with content, empty, error and loading states. The title bar (getTitleBarId) and the
 * back view (getBackViewId) stay shown in every state; the other children of the content's root
 * are hidden while a state view stands in their place. It starts in the loading state.
 */
public abstract class MultiStateFragment extends BaseFragment
{
    /**
     * The content's root must be a ViewGroup, since state views are added to it as children.
     */
    private ViewGroup contentRoot;

    /**
     * The state view currently added to contentRoot, or null while content is shown; showState
     * removes it before adding the next.
     */
    private View stateView;

    protected abstract View createContentView(LayoutInflater inflater);

    protected int getTitleBarId()
    {
        return 0;
    }

    protected int getBackViewId()
    {
        return 0;
    }

    /**
     * Returning false makes showEmptyView do nothing, which leaves the current state, e.g.
     * loading, on screen.
     */
    protected boolean isEmptyViewEnabled()
    {
        return true;
    }

    protected boolean isErrorViewEnabled()
    {
        return true;
    }

    /** Loads the data again; the error view's retry calls it through onReloadData. */
    protected void loadData()
    {
    }

    /**
     * By default only calls loadData; the error view's retry shows loading first and then calls
     * this.
     */
    protected void onReloadData()
    {
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The cast throws ClassCastException if createContentView returns a view that is not a
        // ViewGroup.
        contentRoot = (ViewGroup) createContentView(inflater);
        if (getBackViewId() != 0)
        {
            contentRoot.findViewById(getBackViewId()).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finishActivity();
                }
            });
        }
        showLoadingView();
        return contentRoot;
    }

    public boolean isContentShown()
    {
        return stateView == null;
    }

    public void showContentView()
    {
        showState(null);
    }

    public void showLoadingView()
    {
        // A new ProgressBar each time; the previous state view is removed, never reused.
        showState(new ProgressBar(getActivity()));
    }

    public void showEmptyView(View emptyView)
    {
        if (isEmptyViewEnabled())
        {
            showState(emptyView);
        }
    }

    public void showErrorView()
    {
        if (isErrorViewEnabled())
        {
            TextView errorView = new TextView(getActivity());
            errorView.setText(R.string.label_load_error);
            errorView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Loading replaces the error view before the reload, so the retry view is gone
                    // while the data loads again.
                    showLoadingView();
                    onReloadData();
                }
            });
            showState(errorView);
        }
    }

    private void showState(View view)
    {
        if (stateView != null)
        {
            contentRoot.removeView(stateView);
        }
        stateView = view;
        // The loop runs before the new state view is added, so the state view itself is never
        // hidden by it.
        for (int i = 0; i < contentRoot.getChildCount(); i++)
        {
            View child = contentRoot.getChildAt(i);
            // A child counts as a bar when it is the title bar or contains the back view; e.g. a
            // toolbar holding the back button stays visible in every state.
            boolean bar = child.getId() == getTitleBarId()
                || (getBackViewId() != 0 && child.findViewById(getBackViewId()) != null);
            if (!bar)
            {
                child.setVisibility(view == null ? View.VISIBLE : View.GONE);
            }
        }
        if (view != null)
        {
            // Added last with MATCH_PARENT in both directions, so it fills the root; where it
            // lands among the hidden children depends on the root's layout type.
            contentRoot.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
