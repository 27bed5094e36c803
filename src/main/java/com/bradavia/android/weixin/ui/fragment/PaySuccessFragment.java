/*
 * Inflates the pay success layout, writes the title from the arguments into it and lets the back
 * button call BaseFragment's finishActivity.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.base.BaseFragment;

/**
 * 付款成功: shows the title (KEY_GOODS_TITLE) of the goods just paid for.
 */
public class PaySuccessFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_pay_success, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// After the base class runs, the title is read from the arguments, which must be set: a
		// fragment made without them gets null from getArguments() and throws here.
		super.onViewCreated(view, savedInstanceState);
		((TextView) view.findViewById(R.id.txv_pay_success_title))
				.setText(getArguments().getString("KEY_GOODS_TITLE"));
		view.findViewById(R.id.imb_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finishActivity();
					}
				});
	}
}
