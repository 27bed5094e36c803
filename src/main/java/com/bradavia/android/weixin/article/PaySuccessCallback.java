/*
 * Trade-flow callback that, when payment succeeds, opens PaySuccessFragment through
 * IntentUtils.openFragment. It passes the goods title and category id captured at construction in
 * a Bundle; the failure callback takes no action.
 */
package com.bradavia.android.weixin.article;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.bradavia.android.weixin.ui.fragment.PaySuccessFragment;

/**
 * @see 付款成功回调函数
 */
final class PaySuccessCallback implements TradeProcessCallback
{
	/**=================================================================================================================**/
	
	final String title;
	final int categoryId;
	final Activity activity;
	
	/**=================================================================================================================**/
	
	/**
	 * @see 构造函数
	 */
	PaySuccessCallback(String title,int categoryId,Activity activity)
	{
		this.title = title;
		this.categoryId = categoryId;
		this.activity = activity;
	}
	
	/**
	 * @see 付款成功事件
	 */
	@Override public void onPaySuccess(final TradeResult result)
	{
		final Bundle bundle = new Bundle();
		// The fragment can only read these values back under these exact key strings.
		bundle.putString("KEY_GOODS_TITLE", this.title);
		bundle.putInt("KEY_GOODS_CATEGORY_ID", this.categoryId);
		IntentUtils.openFragment(this.activity, PaySuccessFragment.class.getName(), bundle);
	}
	
	/**
	 * @see 失败事件
	 */
	@Override public void onFailure(final int code,final String msg)
	{
	}
}
