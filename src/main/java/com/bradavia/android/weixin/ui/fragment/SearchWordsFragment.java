/*
 * Shows a grid of recommended search words loaded from the server one page at a time, and lets the
 * user pick a word to search or ask for the next page. onViewCreated builds the views and calls
 * loadWords, which sends a RecommendSearchRequest with this fragment as listener. The reply
 * reaches onResponseSuccess or onResponseError, and both run handleResponse and then stop the
 * refresh spin. handleResponse replaces the shared words list in place and advances pageIndex. The
 * adapter and the item click listener both read that same list, so any change to it must be
 * followed by notifyDataSetChanged.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.RecommendSearchItemRespEntity;
import com.bradavia.android.weixin.article.ArticleUtils;
import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.RecommendSearchRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.widget.LableView;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself as the request listener in loadWords, so its onResponseSuccess and onResponseError
 * overrides receive every reply.
 */
public class SearchWordsFragment extends BaseFragment
{
    /* -------------------------------------------------- */
    /* INNER CLASS - Private */
    /* -------------------------------------------------- */
    /**
     * Grid view adapter for the search words
     */
    class SearchWordsAdapter extends BaseAdapter
    {
        /**
         * Follows the size of the shared words list, which handleResponse refills in place; the
         * grid only notices the new size after notifyDataSetChanged.
         */
        @Override
        public int getCount()
        {
            return words.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Valid positions are 0 to words.size() - 1, the same range getCount reports.
            return words.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The position doubles as the id, so ids are not stable across a refill of the list.
            return position;
        }

        /**
         * Builds a row the first time and reuses recycled rows through the ViewHolder kept in the
         * view's tag, so findViewById runs only once per inflated row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Declare holder for save view in list
            ViewHolder holder = null;
            // Using holder for reduce lag
            if (CheckUtils.isNull(convertView))
            {
                holder = new ViewHolder();
                // The row is inflated with a null parent, so the grid lays it out with its own
                // default parameters.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_word, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.txv_search_word_title);
                holder.lableView = (LableView) convertView.findViewById(R.id.lbv_search_word_lable);
                // Save holder
                convertView.setTag(holder);
            }
            else
            {
                // A recycled row always carries the holder that was set as its tag when it was
                // first inflated.
                holder = (ViewHolder) convertView.getTag();
            }

            // A recommend item
            RecommendSearchItemRespEntity item = words.get(position);
            // A null entry returns the recycled row unchanged, so it keeps whatever text it last
            // showed.
            if (CheckUtils.isNotNull(item))
            {
                // fill data
                holder.titleView.setText(item.getTitle());
                ArticleUtils.setLabelText(holder.lableView, item.getMark());
                DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
                // Caps the title at half the screen width minus 56 dp; for example, widthPixels
                // 1080 and density 3.0 give 540 - 168 = 372 px.
                int titleMaxWidth = (int) (displayMetrics.widthPixels / 2 - 56.0F * displayMetrics.density);
                holder.titleView.setMaxWidth(titleMaxWidth);
                // The selected state comes from ArticleUtils.hasSearchItem, which is why the item
                // click listener redraws the grid after calling toSearch.
                holder.titleView.setSelected(ArticleUtils.hasSearchItem(item));
            }
            return convertView;
        }

        /* -------------------------------------------------- */
        /* INNER CLASS - Private */
        /* -------------------------------------------------- */
        class ViewHolder
        {
            TextView  titleView;

            LableView lableView;
        }
    }

    /* -------------------------------------------------- */
    /* VARIABLES - private */
    /* -------------------------------------------------- */
    private SearchWordsAdapter adapter;

    private GridView           gridView;

    /**
     * Spun by toggleRefreshAnimation and stopped by stopRefreshAnimation once a reply arrives.
     */
    private ImageView          refreshImageView;

    /**
     * Shared by the adapter, the item click listener and handleResponse; it is only ever cleared
     * and refilled, never replaced, so the adapter's reads stay valid.
     */
    List<RecommendSearchItemRespEntity> words    = new ArrayList<RecommendSearchItemRespEntity>();

    /**
     * Page number sent with each request. It starts at 0 and goes up by one after every successful
     * parsed reply, so the first load asks for page 0 and the next refresh asks for page 1.
     */
    private int                pageIndex = 0;

    /* -------------------------------------------------- */
    /* LISTENERS - private */
    /* -------------------------------------------------- */
    private View.OnClickListener    refreshClickListener       = new View.OnClickListener()
                                                          {

                                                              @Override
                                                              public void onClick(View v)
                                                              {
                                                                  // Both the refresh icon and the refresh text land
                                                                  // here; each tap requests the next page and restarts
                                                                  // the spin.
                                                                  toggleRefreshAnimation(true);
                                                              }
                                                          };
    /* -------------------------------------------------- */
    /* LISTENERS - private */
    /* -------------------------------------------------- */
    private AdapterView.OnItemClickListener            itemClickListener       = new AdapterView.OnItemClickListener()
                                                               {

                                                                   @Override
                                                                   public void onItemClick(AdapterView<?> parent,
                                                                                           View view,
                                                                                           int position,
                                                                                           long id)
                                                                   {
                                                                       // The position indexes the same words list that the
                                                                       // adapter draws, so it matches the cell that was
                                                                       // tapped.
                                                                       RecommendSearchItemRespEntity entity = words
                                                                           .get(position);
                                                                       ArticleUtils.toSearch(getActivity(), entity);
                                                                       // Redraw, so the grid shows the word marked
                                                                       adapter.notifyDataSetChanged();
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
        // Inflated with a null root and no attach, so the root layout's own layout_* attributes
        // are not applied.
        return inflater.inflate(R.layout.frg_search_words, null, false);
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
        // The first load passes 1 while pageIndex is still 0, and it starts no spin.
        loadWords(1);
    }

    private void initViews(View view)
    {
        gridView = (GridView) view.findViewById(R.id.grd_search_word);
        refreshImageView = (ImageView) view.findViewById(R.id.imv_search_word_refresh);
        adapter = new SearchWordsAdapter();
        // The adapter must be set before any reply arrives, because handleResponse calls
        // notifyDataSetChanged on it.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        view.findViewById(R.id.imv_search_word_refresh).setOnClickListener(refreshClickListener);
        view.findViewById(R.id.txv_search_word_refresh).setOnClickListener(refreshClickListener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bradavia.android.weixin.ui.base.BaseFragment#onResponseSuccess(int, java.lang.String,
     * java.lang.Object[])
     */
    @Override
    public boolean onResponseSuccess(int actionId, String response, Object... paramsExt)
    {
        // Parses first and stops the spin afterwards, then returns whatever the base class
        // returns.
        handleResponse(response);
        stopRefreshAnimation();
        return super.onResponseSuccess(actionId, response, paramsExt);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bradavia.android.weixin.ui.base.BaseFragment#onResponseError(int, java.lang.String,
     * com.android.volley.VolleyError, java.lang.Object[])
     */
    @Override
    public boolean onResponseError(int actionId, String response, VolleyError error, Object... paramsExt)
    {
        // An error reply goes through the same parsing; a null or empty body returns early in
        // handleResponse, so the list and page stay as they were.
        handleResponse(response);
        stopRefreshAnimation();
        return super.onResponseError(actionId, response, error, paramsExt);
    }

    /* -------------------------------------------------- */
    /* METHODS - private */
    /* -------------------------------------------------- */

    private void loadWords(int isShow)
    {
        // Perform a request
        RecommendSearchRequest request = new RecommendSearchRequest(pageIndex, isShow);
        // The reply arrives later through this fragment's onResponseSuccess or onResponseError.
        new RequestBuilder().setRequest(request).setListener(this).execute();
    }

    /**
     * Reload the words and start the refresh animation
     * 
     * @param isStart passed to the request as 1 for true or 0 for false
     */
    private void toggleRefreshAnimation(boolean isStart)
    {
        // Sends the request first and then starts the spin; a true argument sends 1 and a false
        // argument sends 0.
        loadWords(isStart ? 1 : 0);
        // Clears any running rotation so that repeated taps restart it from the beginning.
        refreshImageView.clearAnimation();
        Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        // Add LinearInterpolator
        rotateAnimation.setInterpolator(new LinearInterpolator());
        refreshImageView.startAnimation(rotateAnimation);
    }

    /**
     * Handle response
     * 
     * @param response response string
     */
    private void handleResponse(String response)
    {
        // A missing body, for example from a failed request, leaves words, the grid and pageIndex
        // untouched.
        if (CheckUtils.isEmpty(response))
        {
            return;
        }

        // Success request
        Type type = new TypeToken<RespondEntity>()
                    {
                    }.getType();

        // Parses only the envelope here; its data part is parsed separately below into the item
        // list.
        RespondEntity respEntity = JsonUtils.fromJson(response, type);
        if (CheckUtils.isNull(respEntity))
        {
            return;
        }
        // A reply that parses but is not a success changes nothing and does not advance pageIndex.
        if (!respEntity.isSuccess())
        {
            return;
        }

        // The anonymous TypeToken subclass keeps the generic List element type, which Gson needs
        // and would otherwise lose to erasure.
        Type type2 = new TypeToken<List<RecommendSearchItemRespEntity>>()
                     {
                     }.getType();
        List<RecommendSearchItemRespEntity> recommendSearchItems = JsonUtils.fromJson(respEntity
            .getData(), type2);
        // An empty page keeps the old words on screen but still advances pageIndex. For example,
        // if page 3 comes back empty, the page 2 words stay and the next request asks for page 4.
        if (CheckUtils.isNotEmpty(recommendSearchItems))
        {
            words.clear();
            words.addAll(recommendSearchItems);
        }
        adapter.notifyDataSetChanged();
        pageIndex++;
    }

    /**
     * Stop refresh animation
     */
    private void stopRefreshAnimation()
    {
        // refreshImageView stays null until initViews has run.
        if (CheckUtils.isNotNull(refreshImageView))
        {
            refreshImageView.clearAnimation();
        }
    }
}
