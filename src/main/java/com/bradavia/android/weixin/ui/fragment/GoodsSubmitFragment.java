/*
 * Hosts the submission flow. It sets the page title, hides the soft keyboard and resizes the
 * window for it, and puts the form fragment in its container. The form later calls
 * showSubmitSuccess, which swaps the success fragment into the same container. Both swaps go
 * through replaceFragment on the child fragment manager.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.CheckUtils;

public class GoodsSubmitFragment extends BaseFragment {
	private View.OnClickListener clickListener = new GoodsSubmitClickListener(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_goods_submit, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The keyboard starts hidden, and the window resizes when it opens so the form can stay
		// visible.
		getActivity()
			.getWindow()
			.setSoftInputMode(
			        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
			                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initViews(view);
	}

	/**
	 * 初始化Views
	 */
	private void initViews(View view) {
		((TextView) view.findViewById(R.id.txv_back_title)).setText("我要投稿");
		// After a rotation the restored form or success page stays.
		if (getChildFragmentManager().findFragmentById(R.id.frl_goods_submit) == null) {
			replaceFragment(R.id.frl_goods_submit,
					GoodsSubmitInfoFragment.class.getName(), null);
		}
		// The back button shares one click listener built with this fragment.
		view.findViewById(R.id.imb_back).setOnClickListener(clickListener);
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
		// A zero container id or an empty class name does nothing.
		if (containerId == 0 || CheckUtils.isEmpty(newFragment)) {
			return;
		}
		FragmentTransaction fragmentTransaction = getChildFragmentManager()
				.beginTransaction();// 获取Fragment管理器
		Fragment frg = Fragment.instantiate(getActivity(), newFragment, bundle);
		fragmentTransaction.replace(containerId, frg, newFragment);// 使用添加替换当前容器的内容
		// Allows a commit after state is saved without throwing; that change may be lost on
		// restore.
		fragmentTransaction.commitAllowingStateLoss();

	}

	/**
	 * 显示提交成功页面
	 */
	public void showSubmitSuccess() {
		// GoodsSubmitInfoFragment calls this through getParentFragment once a submit succeeds, and
		// the form is then replaced.
		replaceFragment(R.id.frl_goods_submit,
				GoodsSubmitSuccessFragment.class.getName(), null);
	}
}
