/*
 * Gathers screen navigation in one place. Most methods start ContainerActivity with a fragment
 * class name plus optional extras. openNextFragment instead swaps the fragment inside the current
 * activity, and the download and purchase entries hand off to a server request or the trade
 * service, each with a callback.
 */
package com.bradavia.android.weixin.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.sdk.android.trade.TradeService;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.AppRecommendItemResEntity;
import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.AppDownloadRequest;
import com.bradavia.android.weixin.ui.activity.ContainerActivity;
import com.bradavia.android.weixin.ui.activity.HomeActivity;
import com.bradavia.android.weixin.ui.fragment.FindMicroNoSearchMoreFragment;
import com.bradavia.android.weixin.ui.fragment.HelperFragment;
import com.bradavia.android.weixin.ui.fragment.UserBangPhoneFragment;
import com.tandy.android.fw2.utils.PreferenceUtils;

/**
 * @see 页面跳转
 */
public class IntentUtils
{
	/**
	 * @see 进入首页; the first launch shows the guide first, which goes home when it finishes
	 */
	public static void toHome(Activity activity)
	{
		// The flag defaults to true, so a fresh install, or cleared preferences, takes the guide
		// path once.
		if (PreferenceUtils.getInstance().getBoolean("IS_FIRST_LAUNCH", true))
		{
			// Cleared before the guide opens, so leaving the guide early still counts as launched.
			PreferenceUtils.getInstance().putBoolean("IS_FIRST_LAUNCH", false);
			openFragment(activity, HelperFragment.class.getName(), null);
		}
		else
		{
			activity.startActivity(new Intent(activity, HomeActivity.class));
		}
		// The calling screen closes in both branches, so back does not return to it.
		activity.finish();
	}

	/**
	 * @see 打开一个页面: the container activity shows the fragment of that class name
	 */
	public static void openFragment(Context context, String fragmentName, Bundle args)
	{
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtra(ContainerActivity.KEY_FRAGMENT_NAME, fragmentName);
		// The extras are merged at top level beside the fragment name, so a key in args equal to
		// KEY_FRAGMENT_NAME would replace it.
		if (args != null)
		{
			intent.putExtras(args);
		}
		// Starting an activity from a context that is not an activity, such as the application,
		// requires the new-task flag.
		if (!(context instanceof Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void startFragment(Activity activity, String fragmentName, Bundle args)
	{
		openFragment(activity, fragmentName, args);
	}

	/**
	 * @see 在当前页面内打开下一步, 返回键回到上一步
	 */
	public static void openNextFragment(FragmentActivity activity, String fragmentName, Bundle args)
	{
		// The class name serves as both tag and back-stack name. The activity's layout must
		// contain lin_container.
		activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.lin_container, Fragment.instantiate(activity, fragmentName, args), fragmentName)
				.addToBackStack(fragmentName).commit();
	}

	public static void startMicroNoSearchMore(Activity activity, Bundle args)
	{
		openFragment(activity, FindMicroNoSearchMoreFragment.class.getName(), args);
	}

	/**
	 * @see 登录: the phone binding screens are the app's only account screens
	 */
	public static void openLogin(Context context)
	{
		// Works from any context, because openFragment adds the new-task flag when needed.
		openFragment(context, UserBangPhoneFragment.class.getName(), null);
	}

	public static void startLogin(Activity activity)
	{
		openLogin(activity);
	}

	/**
	 * @see 下载应用: asks the server for the address; AppDownloadCallback hands the task on
	 */
	public static void downloadApk(Activity activity, AppRecommendItemResEntity entity)
	{
		// The callback gets the application context, so it does not hold the activity while the
		// answer is pending.
		new RequestBuilder().setRequest(new AppDownloadRequest(entity.getId()))
				.setListener(new AppDownloadCallback(entity, activity.getApplicationContext())).execute();
	}

	/**
	 * @see 购买商品: the shop opens the goods by its id there (openIid); a payment opens the pay
	 * success page
	 */
	public static void startBuyGoods(Activity activity, String openIid, int goodsId, int mallId, String title)
	{
		TradeService.show(activity, openIid, new PaySuccessCallback(title, mallId, activity));
	}
}
