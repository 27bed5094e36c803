/*
 * Paged goods grid for one category. onViewCreated and loadData send a GoodsListRequest for
 * pageIndex and tag it with that page number. The success and error callbacks both pass the answer
 * and that number to handleGoods, which chooses between replacing, appending, the error view and
 * the empty view. goodsList is the only store of rows: GoodsAdapter reads it and item clicks index
 * into it.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.article.IntentUtils;
import com.bradavia.android.weixin.cache.image.ImageCache;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.GoodsItemRespEntity;
import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.GoodsListRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.LoadMoreGridView;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品: the goods of one category (KEY_GOODS_CATEGORY_ID, titled KEY_GOODS_CATEGORY_NAME),
 * page by page. Pull to refresh starts again at page 0, and the end of the grid asks for the
 * next page until a page comes back empty.
 */
public class GoodsCategoryListFragment extends MultiStateFragment {

	/**
	 * 商品列表
	 */
	class GoodsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return goodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when the grid offers one; every field is set below, so a
			// reused row keeps nothing from its old item.
			if (CheckUtils.isNull(convertView)) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_goods, null);
			}
			GoodsItemRespEntity.GoodsInfo info = goodsList.get(position)
					.getGoodsinfo();
			((TextView) convertView.findViewById(R.id.txv_goods_title))
					.setText(info.getTitle());
			((TextView) convertView.findViewById(R.id.txv_goods_price))
					.setText("￥" + info.getSellprice());
			// The picture comes from minpic through ImageCache and is set again on every bind.
			ImageCache.display((ImageView) convertView
					.findViewById(R.id.imv_goods_pic), info.getMinpic());
			return convertView;
		}
	}

	/**
	 * 页码: the page the next loadGoods asks for, counted from 0
	 */
	int pageIndex = 0;

	private int categoryId;

	private List<GoodsItemRespEntity> goodsList = new ArrayList<GoodsItemRespEntity>();

	private GoodsAdapter adapter;

	private LoadMoreGridView gridView;

	private SwipeRefreshLayout refreshLayout;

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_goods_category_list, null);
	}

	@Override
	protected int getTitleBarId() {
		return R.id.rel_title_back;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		categoryId = getArguments().getInt("KEY_GOODS_CATEGORY_ID");
		((TextView) view.findViewById(R.id.txv_back_title)).setText(getArguments()
				.getString("KEY_GOODS_CATEGORY_NAME"));
		view.findViewById(R.id.imb_back).setOnClickListener(
				new GoodsCategoryBackListener(this));
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.srl_goods_category);
		refreshLayout.setOnRefreshListener(new GoodsCategoryRefreshListener(this));
		gridView = (LoadMoreGridView) view.findViewById(R.id.grd_goods_category);
		adapter = new GoodsAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnLoadMoreListener(new GoodsCategoryLoadMoreListener(this));
		// position indexes goodsList directly, because the adapter shows that list in order.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putInt("KEY_GOODS_ID", goodsList.get(position)
						.getGoodsinfo().getId());
				IntentUtils.startFragment(getActivity(),
						GoodsDetailFragment.class.getName(), bundle);
			}
		});
		// pageIndex is still 0 here, so this asks for the first page without a reset.
		loadGoods();
	}

	@Override
	protected void loadData() {
		pageIndex = 0;
		loadGoods();
	}

	/**
	 * 请求第 pageIndex 页; the page number goes along to the answer
	 */
	void loadGoods() {
		new RequestBuilder()
				.setRequest(new GoodsListRequest(categoryId, pageIndex))
				.setListener(this).setData(pageIndex).execute();
	}

	@Override
	public boolean onResponseSuccess(int requestId, String response,
			Object... datas) {
		if (isFragmentAlive()) {
			// Answers that arrive after the fragment is gone are dropped here, but the superclass
			// still receives them.
			handleGoods(response, (Integer) datas[0]);
		}
		return super.onResponseSuccess(requestId, response, datas);
	}

	@Override
	public boolean onResponseError(int requestId, String error,
			VolleyError exception, Object... datas) {
		if (isFragmentAlive()) {
			// The error string goes through the same parse; unless it reads as a successful
			// answer, the failure branch of handleGoods runs.
			handleGoods(error, (Integer) datas[0]);
		}
		return super.onResponseError(requestId, error, exception, datas);
	}

	/**
	 * 处理一页商品: page 0 replaces the list, a later page adds to it, an empty page ends loading
	 * more. A failed page is asked for again next time.
	 */
	private void handleGoods(String response, int page) {
		// Both spinners stop first, on every path including failure.
		refreshLayout.setRefreshing(false);
		gridView.stopLoadMore();
		List<GoodsItemRespEntity> goods = null;
		// An empty answer skips parsing and counts as a failure.
		RespondEntity respondEntity = CheckUtils.isEmpty(response) ? null
				: JsonUtils.fromJson(response,
						new GoodsCategoryRespondTypeToken(this).getType());
		if (!CheckUtils.isNull(respondEntity) && respondEntity.isSuccess()) {
			goods = JsonUtils.fromJson(respondEntity.getData(),
					new GoodsCategoryListTypeToken(this).getType());
		}
		if (CheckUtils.isNull(goods)) {
			// Example: a failed page 3 sets pageIndex to 2, and a failed page 0 keeps it at 0.
			pageIndex = page > 0 ? page - 1 : 0;
			// Goods already shown stay on screen; the error view replaces only an empty grid.
			if (goodsList.isEmpty()) {
				showErrorView();
			}
			return;
		}
		// Page 0 replaces the rows, so a refresh does not duplicate them.
		if (page == 0) {
			goodsList.clear();
		}
		goodsList.addAll(goods);
		adapter.notifyDataSetChanged();
		// An empty page turns off loading more; any non-empty page, however short, keeps it on.
		gridView.setPullLoadEnable(!goods.isEmpty());
		// The empty text shows only when no goods have arrived at all, for example when page 0
		// returns an empty list.
		if (goodsList.isEmpty()) {
			TextView emptyView = new TextView(getActivity());
			emptyView.setGravity(android.view.Gravity.CENTER);
			emptyView.setText(R.string.label_goods_category_empty);
			showEmptyView(emptyView);
		} else {
			showContentView();
		}
	}
}
