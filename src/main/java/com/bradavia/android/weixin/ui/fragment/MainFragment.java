/*
 * Pages through the newest articles with NewestArticleRequest, with the page number riding along
 * as the request's data. ArticleUtils parses each answer into items. showPage drops the read ones,
 * appends the rest to listNewest and rebuilds listItems from it with time tags through
 * mergeWithDateTags; ArticleAdapter then shows listItems. Reaching the end of the list calls
 * onLoadMore for pageIndex + 1, while loadData and refreshCurrentPage ask for page 0, which clears
 * what was loaded before. A failure keeps the rows already shown and shows the error view only
 * when none are loaded.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.article.ArticleUtils;
import com.bradavia.android.weixin.cache.ArticleReadCache;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemRespEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.entity.resp.TopTimeTagEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.log.ErrorLogger;
import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.NewestArticleRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LableView;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选页: the newest articles, page by page, with a time tag before each recommend day. Articles the
 * user opened drop out when a page is loaded again; on Wi-Fi the reads around a new page are
 * reported.
 */
public class MainFragment extends MultiStateFragment implements LoadMoreListView.OnLoadMoreListener, AdapterView.OnItemClickListener
{
    /* -------------------------------------------------- */
    /* VARIABLES - private */
    /* -------------------------------------------------- */
    private LoadMoreListView listView;

    /**
     * Created with the fragment. It reads listItems on every call, so replacing that list and
     * notifying is enough to redraw.
     */
    private ArticleAdapter adapter = new ArticleAdapter();

    /** The loaded articles, without time tags */
    private List<ArticleListItemImpl> listNewest = new ArrayList<ArticleListItemImpl>();

    /** The rows shown: the articles with their time tags */
    private List<ArticleListItemImpl> listItems = new ArrayList<ArticleListItemImpl>();

    /**
     * The last page shown. It is set only when a page arrives, so after a failed onLoadMore the
     * next request asks for the same page again.
     */
    private int pageIndex = 0;

    /* -------------------------------------------------- */
    /* METHODS - override */
    /* -------------------------------------------------- */
    @Override
    protected View createContentView(LayoutInflater inflater)
    {
        // The list and its listeners are set up here, while the content view is made, so they are
        // in place before onViewCreated starts the first load.
        View view = inflater.inflate(R.layout.frg_main, null);
        listView = (LoadMoreListView) view.findViewById(R.id.lsv_main);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    @Override
    protected void loadData()
    {
        loadPage(0);
    }

    @Override
    public void onLoadMore()
    {
        loadPage(pageIndex + 1);
    }

    @Override
    public boolean onResponseSuccess(int requestCode, String content, Object... objects)
    {
        // Only answers with request code 1040 are read here. Any other answer, and any answer
        // after the fragment is gone, goes straight to the base class.
        if (1040 == requestCode && isFragmentAlive())
        {
            // The page number comes back in the first extra; loadPage hands it to setData.
            int page = (Integer) objects[0];
            RespondEntity respondEntity = JsonUtils.fromJson(content, RespondEntity.class);
            // Stays null unless the answer succeeded and its data parsed as a JSON array. Null
            // means the load failed.
            List<ArticleListItemImpl> listPage = null;
            try
            {
                if (CheckUtils.isNotNull(respondEntity) && respondEntity.isSuccess())
                {
                    listPage = ArticleUtils.parseArticleItems(new JSONArray(respondEntity.getData()));
                }
            }
            catch (JSONException e)
            {
                // A malformed data array is logged and falls through to onLoadFailed.
                ErrorLogger.log(e.toString());
            }
            if (CheckUtils.isNull(listPage))
            {
                onLoadFailed();
            }
            else
            {
                showPage(page, listPage);
            }
        }
        return super.onResponseSuccess(requestCode, content, objects);
    }

    @Override
    public boolean onResponseError(int requestCode, String content, VolleyError error, Object... objects)
    {
        // Any error on this request counts as a failed load, whatever its body.
        if (1040 == requestCode && isFragmentAlive())
        {
            onLoadFailed();
        }
        return super.onResponseError(requestCode, content, error, objects);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions match listItems because the only extra row, the load-more footer, comes after
        // them and is not selectable. Time tag rows are disabled in the adapter, so taps on them
        // never reach here.
        ArticleListItemImpl item = listItems.get(position);
        if (item instanceof TopArticleItemContainerRespEntity)
        {
            ArticleItemRespEntity article = ((TopArticleItemContainerRespEntity) item).getArticle().getArticleinfo();
            // The article is marked read before it is opened, so the next load of its page drops
            // it.
            ArticleReadCache.setRead(article.getId());
            try
            {
                // Whatever app takes ACTION_VIEW opens the article's address. If there is none,
                // the exception is logged and nothing else happens.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(article.getUrl())));
            }
            catch (Exception ex)
            {
                ErrorLogger.log("No Activity found to handle Intent");
            }
        }
    }

    /* -------------------------------------------------- */
    /* METHODS - public */
    /* -------------------------------------------------- */
    /**
     * Loads the first page again; the title bar's tap calls it.
     */
    public void refreshCurrentPage()
    {
        loadPage(0);
    }

    /* -------------------------------------------------- */
    /* METHODS - private */
    /* -------------------------------------------------- */
    private void loadPage(int page)
    {
        // The page goes into the request and also, as its data, comes back with the answer to say
        // which page it was.
        new RequestBuilder().setRequest(new NewestArticleRequest(page)).setData(page).setListener(this).execute();
    }

    private void showPage(int page, List<ArticleListItemImpl> listPage)
    {
        // An empty page means there are no more; the count is taken before read articles drop out.
        listView.setPullLoadEnable(!listPage.isEmpty());
        // Frees the list to ask for the next page, whether or not this one had rows.
        listView.stopLoadMore();
        // Page 0, from a first load or a refresh, starts a fresh list; other pages are added to
        // the end.
        if (0 == page)
        {
            listNewest.clear();
        }
        pageIndex = page;
        // Number of rows shown before this page is added. saveReadRecords gets it as its start for
        // later pages, and 0 for page 0 because the old rows are gone.
        int firstNew = listItems.size();
        // Example: a page of 10 articles with 3 already read adds 7, and the 10 already kept
        // loading more switched on above.
        listNewest.addAll(ArticleUtils.removeReadItems(listPage));
        // listItems is rebuilt from all loaded articles rather than extended. A copy is passed, so
        // listNewest stays articles only whatever the merge does to its input.
        listItems = ArticleUtils.mergeWithDateTags(new ArrayList<ArticleListItemImpl>(listNewest), null);
        adapter.notifyDataSetChanged();
        // Turning loading more on or off is not done here; it was set above from the page's raw
        // size.
        if (listNewest.isEmpty())
        {
            TextView emptyView = new TextView(getActivity());
            emptyView.setText(R.string.label_main_empty);
            showEmptyView(emptyView);
        }
        else
        {
            showContentView();
            // Reads are saved only when rows are shown.
            ArticleUtils.saveReadRecords(getActivity(), 0 == page ? 0 : firstNew, listItems);
        }
    }

    private void onLoadFailed()
    {
        // The footer goes back to its load-more text so the user can try again, and pageIndex is
        // unchanged.
        listView.stopLoadMore();
        // Rows already on screen stay; only a list with nothing loaded switches to the error view.
        if (listNewest.isEmpty())
        {
            showErrorView();
        }
    }

    /* -------------------------------------------------- */
    /* INNER CLASS - Private */
    /* -------------------------------------------------- */
    private class ArticleAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return listItems.size();
        }

        @Override
        public Object getItem(int position)
        {
            return listItems.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public int getViewTypeCount()
        {
            // There are two kinds of row, 1 for a time tag and 0 for an article, so a recycled
            // view is only handed to a row of its own kind.
            return 2;
        }

        @Override
        public int getItemViewType(int position)
        {
            return listItems.get(position) instanceof TopTimeTagEntity ? 1 : 0;
        }

        @Override
        public boolean isEnabled(int position)
        {
            // Only article rows can be tapped.
            return 0 == getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ArticleListItemImpl item = listItems.get(position);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (item instanceof TopTimeTagEntity)
            {
                // A time tag row is the inflated view itself, used as a TextView.
                if (CheckUtils.isNull(convertView))
                {
                    convertView = inflater.inflate(R.layout.item_main_time_tag, parent, false);
                }
                // The tag shows the day: the recommend date without its time.
                ((TextView) convertView).setText(((TopTimeTagEntity) item).getPublishdate().split(" ")[0]);
                return convertView;
            }
            ViewHolder holder;
            // Article rows keep their child views in a ViewHolder tag, found once when the row is
            // inflated.
            if (CheckUtils.isNull(convertView))
            {
                convertView = inflater.inflate(R.layout.item_main_article, parent, false);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.txv_article_title);
                holder.infoView = (TextView) convertView.findViewById(R.id.txv_article_info);
                holder.lableView = (LableView) convertView.findViewById(R.id.lbv_article_lable);
                holder.imageView = (ListArticleImageView) convertView.findViewById(R.id.imv_article_pic);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every row that is not a tag is cast to TopArticleItemContainerRespEntity; the
            // article details sit two levels down.
            ArticleItemRespEntity article = ((TopArticleItemContainerRespEntity) item).getArticle().getArticleinfo();
            holder.titleView.setText(article.getTitle());
            // label_article_info is filled with the publish date and the hit count, in that order.
            holder.infoView.setText(getString(R.string.label_article_info, article.getPublishdate(), article.getHitcount()));
            // bindArticleMarks sets the label view and the picture view from the article.
            ArticleUtils.bindArticleMarks(article, holder.lableView, holder.imageView);
            return convertView;
        }

        class ViewHolder
        {
            TextView             titleView;

            TextView             infoView;

            LableView            lableView;

            ListArticleImageView imageView;
        }
    }
}
