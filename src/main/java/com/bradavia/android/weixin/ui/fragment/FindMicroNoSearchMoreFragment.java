/*
 * Paged search results built on MultiStateFragment, which supplies the loading, content, empty and
 * error views. onViewCreated reads the type and keyword, keeps only the grid (type 1) or the list
 * (any other type), and calls loadData. loadData resets to page 0 and sends a SearchMoreRequest,
 * whose answer arrives in onResponseSuccess or onResponseError. Both views share one string
 * adapter, and pageIndex decides whether a page replaces the rows or adds to them. Keyword changes
 * go through searchAgain, which reloads only when the word differs.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleListRespEntity;
import com.bradavia.android.weixin.entity.resp.GoodsItemRespEntity;
import com.bradavia.android.weixin.entity.resp.SearchWordResEntity;
import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.SearchMoreRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreGridView;
import com.bradavia.android.weixin.widget.LoadMoreListView;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results: goods (KEY_MICRONO_SEARCH_TYPE 1) in a grid or articles (2) in a list for
 * KEY_MICRONO_SEARCH_WORD, one page at a time; a new keyword searches again from the first page.
 */
public class FindMicroNoSearchMoreFragment extends MultiStateFragment
{
    /* -------------------------------------------------- */
    /* VARIABLES */
    /* -------------------------------------------------- */
    EditText searchEdit;

    Button searchButton;

    /** Page asked for next; 0 starts the results over. */
    int pageIndex = 0;

    String keyword;

    private int searchType;

    private LoadMoreGridView gridView;

    private LoadMoreListView listView;

    private ArrayAdapter<String> adapter;

    /* -------------------------------------------------- */
    /* METHODS - override */
    /* -------------------------------------------------- */
    @Override
    protected int getBackViewId()
    {
        return R.id.imb_back;
    }

    @Override
    protected View createContentView(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.frg_find_microno_search_more, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null here. A missing type gives getInt's 0, which selects the
        // article list.
        searchType = getArguments().getInt("KEY_MICRONO_SEARCH_TYPE");
        keyword = getArguments().getString("KEY_MICRONO_SEARCH_WORD");
        searchEdit = (EditText) view.findViewById(R.id.edt_search);
        searchButton = (Button) view.findViewById(R.id.btn_search);
        // The text is set before the watchers are added, so putting in the starting keyword does
        // not fire them.
        searchEdit.setText(keyword);
        searchEdit.addTextChangedListener(new MoreSearchTextWatcher(this));
        searchEdit.addTextChangedListener(new MoreSearchInputWatcher(this));
        searchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                searchAgain(searchEdit.getText().toString().trim());
            }
        });
        gridView = (LoadMoreGridView) view.findViewById(R.id.grv_search_more);
        listView = (LoadMoreListView) view.findViewById(R.id.lsv_search_more);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        // Only the view of this search type stays in the page.
        if (searchType == 1)
        {
            ((ViewGroup) view).removeView(listView);
            gridView.setAdapter(adapter);
            gridView.setOnLoadMoreListener(new LoadMoreGridListener(this));
        }
        else
        {
            ((ViewGroup) view).removeView(gridView);
            listView.setAdapter(adapter);
            listView.setOnLoadMoreListener(new LoadMoreListListener(this));
        }
        // The first request goes out as soon as the views are ready.
        loadData();
    }

    @Override
    protected void loadData()
    {
        pageIndex = 0;
        if (searchType == 1)
        {
            searchGoods(keyword);
        }
        else
        {
            searchArticles(keyword);
        }
    }

    /**
     * 6002 is the keyword suggestion while typing: the keyword the server read is searched again;
     * 6003 is a page of results.
     */
    @Override
    public boolean onResponseSuccess(int actionId, String response, Object... paramsExt)
    {
        // A failed parse or a failed answer goes to onResponseError with a null VolleyError, so
        // both failure paths end in the same place.
        RespondEntity respEntity = JsonUtils.fromJson(response, new MoreRespondTypeToken(this).getType());
        if (!isFragmentAlive() || CheckUtils.isNull(respEntity) || !respEntity.isSuccess())
        {
            return onResponseError(actionId, response, null, paramsExt);
        }
        if (actionId == 6002)
        {
            SearchWordResEntity word = JsonUtils.fromJson(respEntity.getData(), new SearchWordTypeToken(this).getType());
            // Once the server's keyword matches the current one, searchAgain does nothing, so a
            // suggestion answer does not loop into further requests.
            searchAgain(word.getKeyword());
            return true;
        }
        // Rows are plain strings: goods show the title and then the price after a ￥ sign; articles
        // show the title, with the account alias on a second line.
        List<String> titles = new ArrayList<String>();
        if (searchType == 1)
        {
            List<GoodsItemRespEntity> goods = JsonUtils.fromJson(respEntity.getData(),
                new MoreGoodsListTypeToken(this).getType());
            for (GoodsItemRespEntity item : goods)
            {
                titles.add(item.getGoodsinfo().getTitle() + "  ￥" + item.getGoodsinfo().getSellprice());
            }
        }
        else
        {
            ArticleListRespEntity articles = JsonUtils.fromJson(respEntity.getData(),
                new ArticleListTypeToken(this).getType());
            for (ArticleItemContaierRespEntity item : articles.getList())
            {
                titles.add(item.getArticleinfo().getTitle() + "\n" + item.getWxuserinfo().getWxalias());
            }
        }
        // Page 0 replaces the old rows, for example after a new keyword; any later page appends to
        // them.
        if (pageIndex == 0)
        {
            adapter.clear();
        }
        adapter.addAll(titles);
        // A short page is the last one.
        boolean more = titles.size() == SearchMoreRequest.PAGE_SIZE;
        if (searchType == 1)
        {
            gridView.setPullLoadEnable(more);
            gridView.stopLoadMore();
        }
        else
        {
            listView.setPullLoadEnable(more);
            listView.stopLoadMore();
        }
        // Emptiness is judged on all rows so far, so only an empty first page shows the empty
        // text.
        if (adapter.isEmpty())
        {
            TextView emptyView = new TextView(getActivity());
            emptyView.setText(R.string.label_search_empty);
            showEmptyView(emptyView);
        }
        else
        {
            showContentView();
        }
        return true;
    }

    @Override
    public boolean onResponseError(int actionId, String response, VolleyError error, Object... paramsExt)
    {
        // A failed first page shows the error view; a failed later page may be asked for again.
        if (isFragmentAlive() && actionId == 6003)
        {
            if (pageIndex == 0)
            {
                showErrorView();
            }
            else if (searchType == 1)
            {
                gridView.stopLoadMore();
            }
            else
            {
                listView.stopLoadMore();
            }
        }
        return false;
    }

    /* -------------------------------------------------- */
    /* METHODS */
    /* -------------------------------------------------- */
    void searchGoods(String word)
    {
        // Type 1 asks for goods and type 2 for articles, always at the current pageIndex.
        new RequestBuilder().setRequest(new SearchMoreRequest(1, word, pageIndex)).setListener(this).execute();
    }

    void searchArticles(String word)
    {
        new RequestBuilder().setRequest(new SearchMoreRequest(2, word, pageIndex)).setListener(this).execute();
    }

    /**
     * A new keyword starts the results over; the same keyword asks nothing again.
     */
    private void searchAgain(String word)
    {
        // Example: keyword "shoe" with word "shoe" sends nothing; "shoes" sets the keyword, shows
        // the loading view, and loadData restarts at page 0.
        if (!word.equals(keyword))
        {
            keyword = word;
            showLoadingView();
            loadData();
        }
    }
}
