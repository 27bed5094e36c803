/*
 * Loads the goods categories with one GoodsCategoryRequest and shows them in a grid through
 * CategoryAdapter. The fragment is the request's listener. Both the success and the error callback
 * hand the body to handleCategories, which unwraps the RespondEntity, parses its data into the
 * category list and picks the content, empty or error view. refreshListView scrolls back to the
 * top, shows the loading view and asks again. Taps on a cell go to HotGoodsItemClickListener.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.image.ImageCache;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.GoodsCategoryItemRespEntity;
import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.GoodsCategoryRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 好货: the goods categories from the server; tapping one opens its goods.
 */
public class HotGoodsFragment extends MultiStateFragment {

	/**
	 * 分类列表
	 */
	class CategoryAdapter extends BaseAdapter {
		/**
		 * Starts empty so the grid can count zero cells before the first answer arrives.
		 */
		private List<GoodsCategoryItemRespEntity> categories = new ArrayList<GoodsCategoryItemRespEntity>();

		/**
		 * Keeps the given list itself rather than a copy, then redraws the grid; handleCategories
		 * only passes non-empty lists here.
		 */
		void setData(List<GoodsCategoryItemRespEntity> data) {
			categories = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public Object getItem(int position) {
			return categories.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A cell is inflated only when the grid has no old one to reuse; a reused cell gets
			// its name and picture overwritten below.
			if (CheckUtils.isNull(convertView)) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_goods_category, null);
			}
			GoodsCategoryItemRespEntity item = categories.get(position);
			((TextView) convertView.findViewById(R.id.txv_goods_category_name))
					.setText(item.getName());
			// ImageCache.display takes the picture address from the entity and fills the cell's
			// image view.
			ImageCache.display((ImageView) convertView
					.findViewById(R.id.imv_goods_category_pic), item.getPic());
			return convertView;
		}
	}

	CategoryAdapter categoryAdapter;

	private GridView gridView;

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_hot_goods, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		gridView = (GridView) view.findViewById(R.id.grd_hot_goods);
		// The adapter is attached before loadData, so an answer arriving at any time finds it in
		// place.
		categoryAdapter = new CategoryAdapter();
		gridView.setAdapter(categoryAdapter);
		gridView.setOnItemClickListener(new HotGoodsItemClickListener(this));
		loadData();
	}

	@Override
	protected void loadData() {
		new RequestBuilder().setRequest(new GoodsCategoryRequest())
				.setListener(this).execute();
	}

	/**
	 * 标题点击: back to the top and load the categories again
	 */
	public void refreshListView() {
		// The grid goes back to the first cell first, so the new list is shown from its top.
		gridView.setSelection(0);
		showLoadingView();
		loadData();
	}

	@Override
	public boolean onResponseSuccess(int requestId, String response,
			Object... datas) {
		// View work runs only while isFragmentAlive is true. A false from handleCategories means
		// nothing usable came, so the error view is shown. The base class is called in every case.
		if (isFragmentAlive()
				&& !handleCategories(response, new HotGoodsRespondTypeToken(this)
						.getType())) {
			showErrorView();
		}
		return super.onResponseSuccess(requestId, response, datas);
	}

	@Override
	public boolean onResponseError(int requestId, String error,
			VolleyError exception, Object... datas) {
		// A JSON body that comes with an error is read like an answer.
		if (isFragmentAlive()
				&& !handleCategories(error, new HotGoodsActionTypeToken(this)
						.getType())) {
			showErrorView();
		}
		return super.onResponseError(requestId, error, exception, datas);
	}

	/**
	 * 解析分类: false when the answer is missing or reports a failure
	 */
	private boolean handleCategories(String response, Type type) {
		// An empty or missing body counts as a failure and is not parsed.
		if (CheckUtils.isEmpty(response)) {
			return false;
		}
		// First step: the body is read as a RespondEntity with the type the caller hands in. An
		// unparsable or unsuccessful answer returns false.
		RespondEntity respondEntity = JsonUtils.fromJson(
				response, type);
		if (CheckUtils.isNull(respondEntity) || !respondEntity.isSuccess()) {
			return false;
		}
		// Second step: the entity's data string is parsed again, this time into the category list.
		List<GoodsCategoryItemRespEntity> categories = JsonUtils.fromJson(
				respondEntity.getData(),
				new HotGoodsListTypeToken(this).getType());
		// A successful answer with no categories still returns true, so it gets the empty view and
		// not the error view.
		if (CheckUtils.isEmpty(categories)) {
			showEmptyView(createEmptyView());
		} else {
			categoryAdapter.setData(categories);
			showContentView();
		}
		return true;
	}

	/**
	 * A new centred text view is built for each empty answer.
	 */
	private View createEmptyView() {
		TextView emptyView = new TextView(getActivity());
		emptyView.setGravity(android.view.Gravity.CENTER);
		emptyView.setText(R.string.label_goods_category_empty);
		return emptyView;
	}
}
