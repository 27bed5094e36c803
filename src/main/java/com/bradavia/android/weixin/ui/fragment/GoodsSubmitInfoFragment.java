/*
 * Runs a submission form with title, link and reason fields. On every resume it copies any link
 * found in the clipboard into the link field, then asks the server for that link's title, and the
 * reply fills the title field. Submit checks that all fields are filled, extracts the link,
 * truncates long text and sends it. Only a successful submit reply clears the clipboard and asks
 * the parent GoodsSubmitFragment to show its success page. Error replies pass through the same
 * handlers but never move past the form.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.article.LinkUtils;
import com.bradavia.android.weixin.article.MessageUtils;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.net.RequestBuilder;
import com.bradavia.android.weixin.net.request.LinkInfoRequest;
import com.bradavia.android.weixin.net.request.SubmitInfoRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.ui.helper.ApkInstallHelper;
import com.bradavia.android.weixin.widget.SysActionEditText;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.tandy.android.fw2.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSubmitInfoFragment extends BaseFragment {
	private View.OnClickListener submitClickListener = new GoodsSubmitInfoClickListener(this);

	private EditText titleEdit;
	/**
	 * Package-private, unlike titleEdit; the paste listener is built with this fragment.
	 */
	SysActionEditText linkEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.frg_goods_submit_info, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onResume() {
		super.onResume();
		pasteClipboardLink();
	}

	@Override
	public boolean onResponseSuccess(int requestId, String response,
			Object... datas) {
		switch (requestId) {
		/**
		 * 获取复制的链接返回的标题
		 */
		case 1039:
			// The link-info handler fills the title field from the reply.
			handleLinkInfoResponse(response);
			break;
		/**
		 * 提交
		 */
		case 1234:
			if (handleSubmitResponse(response)) {
				// Clearing first means a later resume does not paste the submitted link again.
				clearClipboard();
				((GoodsSubmitFragment) getParentFragment()).showSubmitSuccess();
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
		 * 获取复制的链接返回的标题
		 */
		case 1039:
			handleLinkInfoResponse(error);
			break;
		/**
		 * 提交
		 */
		case 1234:
			// On error the reply only produces a message; the success page is never shown.
			handleSubmitResponse(error);
			break;
		default:
			break;
		}
		return super.onResponseError(requestId, error, exception, datas);
	}

	/**
	 * 初始化Views
	 */
	private void initViews(View view) {
		// Looked up in the whole activity, not in this fragment's view.
		titleEdit = (EditText) getActivity().findViewById(
				R.id.txv_submit_title);
		linkEdit = (SysActionEditText) getActivity().findViewById(
				R.id.txv_submit_link);
		
		view.findViewById(R.id.btn_submit_info).setOnClickListener(
				submitClickListener);
		// Links the field's system paste action to a listener built with this fragment.
		linkEdit.setOnSysListener(new GoodsSubmitPasteListener(this));
	}

	/**
	 * 获取粘贴板的链接信息
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void pasteClipboardLink() {
		Activity activity = getActivity();
		if (!CheckUtils.isEmpty(activity)) {
			// The check is strictly greater, so API level 11 itself takes the older android.text
			// branch; both branches do the same work.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {// 3.0之后的版本
				ClipboardManager cmb = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				if (CheckUtils.isNotEmpty(cmb.getText())) {
					if (CheckUtils.isNotEmpty(LinkUtils.extractLink(cmb.getText()
							.toString()))) {
						linkEdit.setText(LinkUtils.extractLink(cmb
								.getText().toString()));
					}
				}
			} else {// 3.0之前的版本
				android.text.ClipboardManager cmb = (android.text.ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				if (CheckUtils.isNotEmpty(cmb.getText())) {
					if (CheckUtils.isNotEmpty(LinkUtils.extractLink(cmb
							.getText().toString()))) {
						linkEdit.setText(LinkUtils.extractLink(cmb
								.getText().toString()));
					}
				}
			}
			// Called even when nothing was pasted, so a link already in the field is looked up
			// again on each resume; requestLinkInfo does its own checks.
			requestLinkInfo();
		}
	}

	/**
	 * 提交成功后清空剪切板
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void clearClipboard() {
		Activity activity = getActivity();
		if (!CheckUtils.isEmpty(activity)) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {// 3.0之后的版本
				ClipboardManager cmb = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				if (CheckUtils.isNotEmpty(cmb.getText())) {
					// Only clears when there is text, so an empty clipboard is left untouched.
					cmb.setText("");
				}
			} else {// 3.0之前的版本
				android.text.ClipboardManager cmb = (android.text.ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				if (CheckUtils.isNotEmpty(cmb.getText())) {
					cmb.setText("");
				}
			}
		}
	}

	/**
	 * 请求链接的商品详情
	 */
	final void requestLinkInfo() {
		// Any of these guards skips the request quietly, with no progress dialog.
		if (CheckUtils.isNull(linkEdit)) {
			return;
		}
		if (CheckUtils.isEmpty(linkEdit.getText()
				.toString().trim())) {
			return;
		}
		if (CheckUtils.isEmpty(LinkUtils.extractLink(linkEdit.getText()
				.toString().trim()))) {
			return;
		}
		// The progress dialog stays up until handleLinkInfoResponse dismisses it.
		ApkInstallHelper.show(getActivity(), R.string.label_search_title);
		// Sends the full trimmed field text, while submitInfo sends only the extracted link.
		new RequestBuilder().setRequest(new LinkInfoRequest(linkEdit
				.getText().toString().trim())).setListener(this).execute();
	}

	/**
	 * 提交我要投稿
	 */
	final void submitInfo() {
		String submitTitle = titleEdit.getText().toString().trim();
		String submitLink = linkEdit.getText()
				.toString().trim();
		String submitReason = ((EditText) getActivity().findViewById(
				R.id.txv_submit_reason)).getText().toString().trim();
		// All three fields are required after trimming, so whitespace alone counts as empty.
		if (CheckUtils.isEmpty(submitTitle)
				|| CheckUtils.isEmpty(submitLink)
				|| CheckUtils.isEmpty(submitReason)) {
			ToastUtils.show("你还有未填写的信息 ");
			return;
		}
		String originLink = LinkUtils.extractLink(submitLink);
		if (CheckUtils.isEmpty(originLink)) {
			ToastUtils.show("链接地址不正确");
			return;
		}
		// Truncation is silent; for example a 60-character title is sent as its first 50
		// characters.
		if (submitTitle.length() > 50) {
			submitTitle = submitTitle.substring(0, 50);
		}

		if (submitReason.length() > 300) {
			submitReason = submitReason.substring(0, 300);
		}
		new RequestBuilder().setRequest(
				new SubmitInfoRequest(submitTitle, originLink, submitReason))
				.setListener(this).execute();
	}

	/**
	 * 处理提交的响应结果
	 * 
	 * @param response
	 */
	private boolean handleSubmitResponse(String response) {
		if (CheckUtils.isNull(getActivity())) {
			return false;
		}
		if (CheckUtils.isEmpty(response)) {
			return false;
		}
		RespondEntity respondEntity = JsonUtils
				.fromJson(response,
						new GoodsSubmitInfoSaveTypeToken(this)
								.getType());
		if (CheckUtils.isNull(respondEntity)) {
			return false;
		}
		// Code 300 is shown through MessageUtils.showMessage, and every other code as a toast.
		if (respondEntity.getCode() == 300) {
			MessageUtils.showMessage(response, getActivity());
		} else {
			MessageUtils.toastMessage(response);
		}
		return respondEntity.isSuccess();
	}

	/**
	 * 处理获取标题的响应结果
	 * 
	 * @param response
	 */
	private void handleLinkInfoResponse(String response) {
		// Dismissed before any check, so the dialog closes on every path, including a detached
		// fragment.
		ApkInstallHelper.dismiss();
		if (CheckUtils.isNull(getActivity())) {
			return;
		}
		if (CheckUtils.isEmpty(response)) {
			return;
		}
		RespondEntity respondEntity = JsonUtils
				.fromJson(response,
						new GoodsSubmitInfoSubmitTypeToken(this)
								.getType());
		if (CheckUtils.isNull(respondEntity)) {
			return;
		}
		if (respondEntity.getCode() == 300) {
			MessageUtils.showMessage(response, getActivity());
		} else {
			MessageUtils.toastMessage(response);
		}
		try {
			// The data must be a JSON object with a "title" key; otherwise the exception is logged
			// and the field is left unchanged.
			String title = new JSONObject(respondEntity.getData())
					.getString("title");
			if (CheckUtils.isNotEmpty(title)) {
				titleEdit.setText(title);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
