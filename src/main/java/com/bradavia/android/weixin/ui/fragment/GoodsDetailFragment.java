/*
 * Shows one goods item. When the view is created it reads the goods id from the arguments and
 * requests the detail, and on every resume it requests the follow status if the user is logged in.
 * Success and error replies both enter the same switch on request id and reach the same handlers.
 * Those handlers fill the title, price, memo, follow count and a child content fragment, or show a
 * "taken down" empty view. The parsed goodsEntity is shared state: follow, buy and share clicks
 * return early while it is null. A follow click passes its follow type as request data, so the
 * reply handler knows whether to add or subtract one from the count.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.GoodsPicAdapter;
import com.bradavia.android.weixin.analytics.EventStatistics;
import com.bradavia.android.weixin.article.IntentUtils;
import com.bradavia.android.weixin.article.MessageUtils;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.base.ShareEntity;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.entity.resp.GoodsItemRespEntity;
import com.bradavia.android.weixin.net.LoginChecker;
import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.FollowGoodsRequest;
import com.bradavia.android.weixin.net.request.FollowStatusRequest;
import com.bradavia.android.weixin.net.request.GoodsDetailRequest;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.ui.frg.dialog.DialogArticleDetailShareFragment;
import com.bradavia.android.weixin.widget.InnerViewPager;
import com.bradavia.android.weixin.widget.ViewHelper;
import com.bradavia.android.weixin.widget.WebScrollView;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailFragment extends MultiStateFragment implements
		WebScrollView.QuickReturnListener {

	/**
	 * Comes from the "KEY_GOODS_ID" argument and stays 0 when there are no arguments; every
	 * request in this class sends it.
	 */
	private int goodsId;
	private LinearLayout indicatorLayout;
	InnerViewPager goodsPager;
	/**
	 * Set by handleDetailResponse as soon as the data parses, even before goodsinfo is checked for
	 * null; onFollowClick and onBuyClick test only this field.
	 */
	private GoodsItemRespEntity goodsEntity;
	/**
	 * Set only when there are at least two pictures; while it is 0 the loop in updateIndicator
	 * never runs, so its index % pageCount is never evaluated.
	 */
	int pageCount = 0;
	/**
	 * 每次切换时，更换小点
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new GoodsDetailPageListener(
			this);

	/**
	 * One listener serves the back, share, follow-area and buy views.
	 */
	private View.OnClickListener clickListener = new GoodsDetailClickListener(
			this);

	@Override
	protected boolean isEmptyViewEnabled() {
		return true;
	}
	
	@Override
	protected boolean isErrorViewEnabled() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_goods_detail, null);
	}

	@Override
	protected int getTitleBarId() {
		return R.id.rel_title_goods_detail;
	}

	/**
	 * Reload requests only the detail, not the follow status.
	 */
	@Override
	protected void onReloadData() {
		requestGoodsDetail();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: goodsId must be read before the detail request uses it, and the views
		// must be found before any reply tries to fill them.
		readArguments();
		initViews(view);
		requestGoodsDetail();
		ViewHelper.setup((ViewParent) view);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so the follow state is read again each time
		// the page returns; nothing is sent while logged out.
		requestFollowStatus();
	}

	@Override
	public boolean onResponseSuccess(int requestId, String response,
			Object... datas) {
		switch (requestId) {
		/**
		 * 商品详情
		 */
		case 4003:
			if (handleDetailResponse(response)) {
				showGoodsImages();
			} else if (CheckUtils.isNotNull(getActivity())) {
				showEmptyView(createEmptyView());
			}
			break;

		/**
		 * 关注商品
		 */
		case 4005:
			// datas[0] is the follow type that onFollowClick attached with setData; with no data
			// it defaults to 1, which is treated as a follow.
			handleFollowResponse(
					response,
					CheckUtils.isNotEmpty(datas) ? (Integer) datas[0]
							: 1);
			break;
		/**
		 * 关注状态
		 */
		case 4007:
			// A false result also covers a reply that parsed and set the button but was not a
			// success; the raw text is then passed to MessageUtils.
			if (!parseFollowStatus(response)) {
				MessageUtils.showMessage(response, getActivity());
			}
			break;

		default:
			break;
		}
		return super.onResponseSuccess(requestId, response, datas);
	}

	@Override
	public boolean onResponseError(int requestId, String error,
			VolleyError exception, Object... datas) {
		switch (requestId) {
		/**
		 * 商品详情
		 */
		case 4003:
			// The error body goes through the same parser, so a JSON body returned on an error
			// still fills the page. Anything unparsable shows the "taken down" empty view while the
			// page is still open.
			if (handleDetailResponse(error)) {
				showGoodsImages();
			} else if (CheckUtils.isNotNull(getActivity())) {
				showEmptyView(createEmptyView());
			}
			break;
		/**
		 * 关注商品
		 */
		case 4005:
			// Going through handleFollowResponse on error too means the follow area is re-enabled
			// after a failed request.
			handleFollowResponse(
					error,
					CheckUtils.isNotEmpty(datas) ? (Integer) datas[0]
							: 1);
			break;
		/**
		 * 关注状态
		 */
		case 4007:
			if (!parseFollowStatus(error)) {
				MessageUtils.showMessage(error, getActivity());
			}
			break;
		default:
			break;
		}
		return super.onResponseError(requestId, error, exception, datas);
	}

	/**
	 * 获取页面参数
	 */
	private void readArguments() {
		Bundle arguments = getArguments();
		if (!CheckUtils.isNull(arguments)) {
			goodsId = arguments.getInt("KEY_GOODS_ID");
		}
	}

	private void showGoodsImages() {
		Activity activity = getActivity();
		if (!CheckUtils.isNull(activity)) {
			// split takes a regex, so "$" is escaped to split on the literal character; for
			// example "a.jpg$b.jpg" gives two pages.
			String[] split = goodsEntity.getGoodsinfo().getPiclist().split("\\$");
			if (CheckUtils.hasElements(split)) {
				goodsPager.setAdapter(new GoodsPicAdapter(activity, split));
				// With a single picture no dots are drawn and no page listener is attached.
				if (split.length > 1) {
					pageCount = split.length;
					updateIndicator(0);
					goodsPager.setOnPageChangeListener(pageChangeListener);
				}
			} else {
				String[] pics = { goodsEntity.getGoodsinfo().getMinpic() };
				goodsPager.setAdapter(new GoodsPicAdapter(activity, pics));
			}
			// Starts at item split.length * 10; with 3 pictures that is item 30, and because
			// updateIndicator uses index % pageCount, 30 % 3 = 0 matches the first dot drawn
			// above.
			goodsPager.setCurrentItem(split.length * 10);
			// Looked up through the activity, so the head view must already be in its hierarchy;
			// the layout listener gets both this fragment and that view.
			View imgLay = activity.findViewById(R.id.rel_goods_detail_head);
			imgLay.getViewTreeObserver().addOnGlobalLayoutListener(
					new GoodsDetailLayoutListener(this, imgLay));
		}
	}

	private void initViews(View view) {
		goodsPager = (InnerViewPager) view.findViewById(R.id.vip_goods_wheel);
		indicatorLayout = (LinearLayout) view
				.findViewById(R.id.lin_goods_indicator);
		view.findViewById(R.id.imb_goods_detail_back).setOnClickListener(
				clickListener);
		view.findViewById(R.id.imb_goods_detail_share).setOnClickListener(
				clickListener);
		((WebScrollView) view.findViewById(R.id.scl_goods_detail))
				.setQuickReturnListener(this);
		view.findViewById(R.id.lin_follow_goods).setOnClickListener(
				clickListener);
		view.findViewById(R.id.txv_buy_goods).setOnClickListener(clickListener);
	}

	private View createEmptyView() {
		View emptyView = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_empyt_goods_detail, null);
		TextView hintText = (TextView) emptyView
				.findViewById(R.id.txv_empty_goods_detail);
		// The hint is built at runtime around the R.string.title_goods text, so it follows that
		// resource.
		hintText.setText("哎呀,该"
				+ getActivity().getResources().getString(R.string.title_goods)
				+ "已经下架啦~");
		return emptyView;
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadFinish() {
	}
	
	/**
	 * 页码改变时，更改显示的点
	 * 
	 * @param index
	 *            页码
	 */
	void updateIndicator(int index) {
		// Returns without drawing when the fragment is detached.
		FragmentActivity activity = getActivity();
		if (!CheckUtils.isNull(activity)) {
			// Dots are rebuilt from scratch on every page change rather than toggled.
			indicatorLayout.removeAllViews(); // 移除所有的点
			for (int i = 0; i < pageCount; i++) {
				ImageView pageIndicator = new ImageView(activity);
				// Maps an adapter position to a dot; for example position 31 with 3 pictures
				// selects dot 1.
				if (i == index % pageCount) {
					pageIndicator.setImageResource(R.mipmap.ic_point_choose);
				} else {
					pageIndicator.setImageResource(R.mipmap.ic_point_unchoose);
				}
				// These paddings are raw pixels, while the layout padding below is scaled by
				// density.
				pageIndicator.setPadding(4, 2, 4, 2);
				indicatorLayout.addView(pageIndicator);
			}
			// 4 dp converted to pixels; the layout gets 8 dp left and right and 4 dp top and
			// bottom.
			int padding4 = (int) (4 * getResources().getDisplayMetrics().density);
			indicatorLayout.setPadding(padding4 * 2, padding4, padding4 * 2,
					padding4);
		}
	}

	/**
	 * 请求商品详情
	 */
	private void requestGoodsDetail() {
		new RequestBuilder().setRequest(new GoodsDetailRequest(goodsId)).setListener(this)
				.execute();
	}

	/**
	 * 已登录时请求关注状态
	 */
	private void requestFollowStatus() {
		// Logged-out users keep whatever selected state the detail reply set.
		if (LoginChecker.isLogin()) {
			new RequestBuilder().setRequest(new FollowStatusRequest(goodsId))
					.setListener(this).execute();
		}
	}

	/**
	 * 处理关注状态解析
	 */
	private boolean parseFollowStatus(String response) {
		Activity activity = getActivity();
		if (CheckUtils.isNull(activity)) {
			return false;
		}
		if (CheckUtils.isEmpty(response)) {
			return false;
		}
		// The envelope is parsed first; its data field is then read as a JSON object string.
		RespondEntity respondEntity = JsonUtils
				.fromJson(response,
						new GoodsDetailRespondTypeToken(this)
								.getType());
		if (CheckUtils.isNull(respondEntity)) {
			return false;
		}
		if (CheckUtils.isEmpty(respondEntity.getData())) {
			return false;
		}

		try {
			JSONObject resultObject = new JSONObject(respondEntity.getData());
			// A value of 0 clears the selected state and any other value sets it; a missing
			// "iscollected" key throws, and the method then returns false.
			if (resultObject.getInt("iscollected") == 0) {
				((TextView) getView().findViewById(R.id.txv_follow_goods))
						.setSelected(false);
			} else {
				((TextView) getView().findViewById(R.id.txv_follow_goods))
						.setSelected(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		// The button state is already applied by this point even when the envelope reports
		// failure.
		return respondEntity.isSuccess();
	}

	/**
	 * 处理商品详情的响应结果
	 * 
	 * @param response
	 */
	private boolean handleDetailResponse(String response) {
		// Any false return makes the caller show the empty view instead of the pictures.
		Activity activity = getActivity();
		if (CheckUtils.isNull(activity)) {
			return false;
		}
		if (CheckUtils.isEmpty(response)) {
			return false;
		}
		RespondEntity respondEntity = JsonUtils
				.fromJson(response,
						new GoodsDetailActionTypeToken(this)
								.getType());
		if (CheckUtils.isNull(respondEntity)) {
			return false;
		}
		if (CheckUtils.isEmpty(respondEntity.getData())) {
			return false;
		}
		goodsEntity = JsonUtils.fromJson(respondEntity.getData(),
				new GoodsDetailItemTypeToken(this)
						.getType());
		if (CheckUtils.isNull(goodsEntity)) {
			return false;
		}
		if (CheckUtils.isNull(goodsEntity.getGoodsinfo())) {
			return false;
		}
		((TextView) activity.findViewById(R.id.txv_goods_detail_title))
				.setText(goodsEntity.getGoodsinfo().getTitle());
		((TextView) activity.findViewById(R.id.txv_follow_goods))
				.setText(String.valueOf(goodsEntity.getGoodsinfo()
						.getFavoritescount()));
		((TextView) activity.findViewById(R.id.txv_goods_detail_price))
				.setText("￥" + goodsEntity.getGoodsinfo().getSellprice());
		((TextView) activity.findViewById(R.id.txv_goods_detail_memo))
				.setText(goodsEntity.getGoodsinfo().getMemo());
		// This can only select the button, never clear it; clearing is left to parseFollowStatus
		// and updateFollowCount.
		if (goodsEntity.getGoodsinfo().getHasfavorites() == 1
				&& LoginChecker.isLogin()) {
			((TextView) getView().findViewById(R.id.txv_follow_goods)).setSelected(true);
		}

		// 显示下底的详情
		Bundle bundle = new Bundle();
		// The goods content is wrapped in an ArticleDetailDataRespEntity, so
		// ArticleDetailContentFragment can render it under KEY_ARTICLE_DETAIL_ENTITY.
		ArticleDetailDataRespEntity detailEntity = new ArticleDetailDataRespEntity();
		detailEntity.setContent(goodsEntity.getGoodsinfo().getContent());
		bundle.putParcelable("KEY_ARTICLE_DETAIL_ENTITY",
				detailEntity);
		// The child fragment is replaced on every detail reply, including after a reload.
		replaceFragment(R.id.frl_goods_detail_content,
				ArticleDetailContentFragment.class.getName(), bundle);

		// Content is shown before isSuccess is checked, so a reply that has data but reports
		// failure fills the page and is then covered by the empty view from the caller.
		showContentView();
		return respondEntity.isSuccess();
	}

	/**
	 * 关注
	 */
	final void onFollowClick() {
		if (CheckUtils.isNull(goodsEntity)) {
			return;
		}
		// 1 means follow and 2 means unfollow, chosen from the current selected state of the
		// follow text.
		int followType = 1;
		if (((TextView) getView().findViewById(R.id.txv_follow_goods))
				.isSelected()) {
			followType = 2;
		}
		if (followType == 1) {
			EventStatistics.onEvent(R.string.event_type_goods_detail,
					R.string.event_name_goods_detail_follow);
		} else {
			EventStatistics.onEvent(R.string.event_type_goods_detail,
					R.string.event_name_goods_detail_unfollow);
		}

		getView().findViewById(R.id.lin_follow_goods).setEnabled(false);
		// The follow area, which takes the clicks, stays disabled until handleFollowResponse runs,
		// so a second request cannot start while one is pending.
		new RequestBuilder().setRequest(new FollowGoodsRequest(goodsId, followType))
				.setListener(this).setData(followType).execute();
	}

	/**
	 * 处理关注的结果
	 * 
	 * @param response
	 * @param followType
	 *            <li>1:关注
	 *            <li>2:取消关注
	 */
	private boolean handleFollowResponse(String response, int followType) {
		if (CheckUtils.isNull(getActivity())) {
			return false;
		}
		// Re-enabled before any parsing, so the area comes back even when the reply is empty or
		// cannot be parsed.
		getView().findViewById(R.id.lin_follow_goods).setEnabled(true);
		if (CheckUtils.isEmpty(response)) {
			return false;
		}
		RespondEntity respondEntity = JsonUtils.fromJson(response,
				new GoodsDetailActionTypeToken(this).getType());
		if (CheckUtils.isNull(respondEntity)) {
			return false;
		}
		boolean result = respondEntity.isSuccess();
		// The server message is toasted whether or not the action succeeded.
		if (CheckUtils.isNotEmpty(respondEntity.getMsg())) {
			ToastUtils.show(respondEntity.getMsg());
		}
		if (result) {
			updateFollowCount(followType);
		}
		return result;
	}

	private void updateFollowCount(int followType) {
		if (CheckUtils.isNull(getActivity())) {
			return;
		}
		if(CheckUtils.isNull(goodsEntity)){
			return;
		}
		// Type 1 adds one and any other type subtracts one; for example a count of 12 becomes 13
		// after a follow, and the new value is written back to the text.
		if (followType == 1) {
			((TextView) getView().findViewById(R.id.txv_follow_goods)).setSelected(true);
			goodsEntity.getGoodsinfo().setFavoritescount(
					goodsEntity.getGoodsinfo().getFavoritescount() + 1);
		} else {
			((TextView) getView().findViewById(R.id.txv_follow_goods)).setSelected(false);
			goodsEntity.getGoodsinfo().setFavoritescount(
					goodsEntity.getGoodsinfo().getFavoritescount() -1);
		}
		((TextView) getView().findViewById(R.id.txv_follow_goods))
				.setText(String.valueOf(goodsEntity.getGoodsinfo()
						.getFavoritescount()));
	}
	/**
	 * 购买
	 */
	final void onBuyClick() {
		if (CheckUtils.isNull(goodsEntity)) {
			return;
		}
		String mallOpenId = "";
		// Takes the openiid of the first mall whose id equals the goods' mall id; with no match
		// the string stays empty and nothing starts.
		for (int i = 0; i < goodsEntity.getMallinfo().size(); i++) {
			if (goodsEntity.getGoodsinfo().getMallid() == goodsEntity
					.getMallinfo().get(i).getMallid()) {
				mallOpenId = goodsEntity.getMallinfo().get(i).getOpeniid();
				break;
			}
		}
		if (!CheckUtils.isEmpty(mallOpenId)) {
			IntentUtils.startBuyGoods(
					getActivity(),
					mallOpenId,
					goodsEntity
							.getGoodsinfo()
							.getId(),
					goodsEntity
							.getGoodsinfo()
							.getMallid(),
					goodsEntity
							.getGoodsinfo()
							.getTitle());
		}
	}

	/**
	 * 切换fragment
	 * 
	 * @param containerId
	 *            :布局id
	 * @param newFragment
	 *            :要替换的fragment
	 */
	private void replaceFragment(int containerId, String newFragment,
			Bundle bundle) {
		// A zero container id or an empty class name makes this a no-op.
		if (containerId == 0 || CheckUtils.isEmpty(newFragment)) {
			return;
		}
		FragmentTransaction fragmentTransaction = getChildFragmentManager()
				.beginTransaction();// 获取Fragment管理器
		// The fragment is created by class name and tagged with that same name.
		Fragment frg = Fragment.instantiate(getActivity(), newFragment, bundle);
		fragmentTransaction.replace(containerId, frg, newFragment);// 使用添加替换当前容器的内容
		// commitAllowingStateLoss does not throw when state is already saved, but the change can
		// then be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();

	}

	/**
	 * 分享
	 */
	final void onShareClick() {
		// Sharing does nothing until the content view is shown.
		if (isContentShown()) {
			if (CheckUtils.isNull(goodsEntity)) {
				return;
			}
			if (CheckUtils.isNull(goodsEntity.getGoodsinfo())) {
				return;
			}
			ShareEntity.ShareEntityBuilder builder = new ShareEntity.ShareEntityBuilder();
			builder.withType(3)
					.withId(goodsEntity.getGoodsinfo().getId())
					.withTitle(goodsEntity.getGoodsinfo().getTitle())
					.withViewCode("3");

			Bundle bundle = new Bundle();
			ShareEntity shareEntity = builder.build();
			// The dialog reads the built entity under KEY_SHARE_ENTITY.
			bundle.putParcelable("KEY_SHARE_ENTITY",
					shareEntity);
			String dialogFrg = DialogArticleDetailShareFragment.class.getName();
			DialogFragment shareDialog = (DialogFragment) Fragment
					.instantiate(getActivity(), dialogFrg, bundle);
			// Shown through the child fragment manager and tagged with the dialog's class name.
			shareDialog.show(getChildFragmentManager(), dialogFrg);
		}
	}
}
