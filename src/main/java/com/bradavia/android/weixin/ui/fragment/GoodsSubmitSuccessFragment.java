/*
 * Success page that replaces the form after a submit; it inflates its layout and wires its one
 * button to a click listener built with this fragment.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.base.BaseFragment;

public class GoodsSubmitSuccessFragment extends BaseFragment {
	private View.OnClickListener clickListener = new GoodsSubmitSuccessClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_goods_submit_success, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	/**
	 * 初始化Views
	 */
	private void initViews(View view) {
		// btn_submit_walk is the only view on this page that gets a listener.
		view.findViewById(R.id.btn_submit_walk).setOnClickListener(
				clickListener);
	}

}
