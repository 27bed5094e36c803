/*
 * Search entry screen. The search button sends the trimmed text as a SearchRequest with this
 * fragment as listener. onResponseSuccess stores the keyword the server read, fills the suggestion
 * list with goods titles and shows the result bar. searchEdit, searchButton, comeFrom and
 * searchWord are package-private, and the helper listeners are handed this fragment. A
 * SearchWordsFragment child holds the recommended words.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.GoodsItemRespEntity;
import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.SearchRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Search page: the recommended words, and while typing what the server suggests for the keyword,
 * with the goods and articles buttons that open the results page for it.
 */
public class FindMicroNoSearchFragment extends BaseFragment
{
    /* -------------------------------------------------- */
    /* VARIABLES */
    /* -------------------------------------------------- */
    EditText searchEdit;

    Button searchButton;

    /** Where the search was opened from (KEY_WORDS_COME_FROM), passed on to the results page. */
    int comeFrom;

    /** The keyword of the last answer, which the goods and articles buttons search. */
    String searchWord;

    private ArrayAdapter<String> goodsAdapter;

    /* -------------------------------------------------- */
    /* METHODS - override */
    /* -------------------------------------------------- */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated with a null root, so no parent supplies layout params for the
        // root of frg_find_microno_search.
        return inflater.inflate(R.layout.frg_find_microno_search, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments comeFrom is 0; with arguments but no such key, getInt also gives 0.
        comeFrom = CheckUtils.isNull(getArguments()) ? 0 : getArguments().getInt("KEY_WORDS_COME_FROM");
        searchEdit = (EditText) view.findViewById(R.id.edt_search);
        searchButton = (Button) view.findViewById(R.id.btn_search);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.addTextChangedListener(new SearchInputWatcher(this));
        searchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Every tap sends a new request; the answer comes back to onResponseSuccess
                // because the fragment is the listener.
                new RequestBuilder().setRequest(new SearchRequest(10, searchEdit.getText().toString().trim()))
                    .setListener(FindMicroNoSearchFragment.this).execute();
            }
        });
        view.findViewById(R.id.imb_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goBack();
            }
        });
        view.findViewById(R.id.txv_search_goods).setOnClickListener(new GoodsSearchClickListener(this));
        view.findViewById(R.id.txv_search_wxpager).setOnClickListener(new WxPagerSearchClickListener(this));
        // Holds only goods titles, one row each, in the platform's one-line list layout.
        goodsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.lsv_search_goods)).setAdapter(goodsAdapter);
        // On recreation the child fragment manager restores SearchWordsFragment itself, so adding
        // it again would put a second copy in frl_search_words.
        if (CheckUtils.isNull(savedInstanceState))
        {
            getChildFragmentManager().beginTransaction()
                .add(R.id.frl_search_words, new SearchWordsFragment()).commit();
        }
    }

    /**
     * The answer's data holds the keyword the server read and the goods it suggests for it.
     */
    @Override
    public boolean onResponseSuccess(int actionId, String response, Object... paramsExt)
    {
        RespondEntity respEntity = JsonUtils.fromJson(response, RespondEntity.class);
        // A dead fragment, unparsable JSON or a failed answer changes nothing on screen and
        // returns false.
        if (!isFragmentAlive() || CheckUtils.isNull(respEntity) || !respEntity.isSuccess())
        {
            return false;
        }
        try
        {
            // data must be a JSON object string; if it is not, the JSONException returns false
            // before searchWord or the list change.
            JSONObject data = new JSONObject(respEntity.getData());
            searchWord = data.optString("keyword");
            List<GoodsItemRespEntity> goods = JsonUtils.fromJson(data.optString("goods"),
                new GoodsListTypeToken(this).getType());
            // Each answer replaces the previous suggestions. A null or empty goods list leaves the
            // list empty but still shows the result bar below.
            goodsAdapter.clear();
            if (CheckUtils.isNotEmpty(goods))
            {
                for (GoodsItemRespEntity item : goods)
                {
                    goodsAdapter.add(item.getGoodsinfo().getTitle());
                }
            }
        }
        catch (JSONException e)
        {
            return false;
        }
        // The alive check above has passed, so getView is expected to be non-null here.
        View view = getView();
        ((TextView) view.findViewById(R.id.txv_search_goods)).setText(getString(R.string.label_search_goods) + "：" + searchWord);
        ((TextView) view.findViewById(R.id.txv_search_wxpager)).setText(getString(R.string.label_search_wxpager) + "：" + searchWord);
        view.findViewById(R.id.lin_search_result).setVisibility(View.VISIBLE);
        return true;
    }
}
