/*
 * Renders an article's HTML body in a WebView built in code instead of inflated, and reports each
 * page load's start and finish to the nearest WebScrollView ancestor. onCreateView only creates
 * the view and hooks its WebViewClient; onViewCreated then loads the content. The client's
 * callbacks walk up the parent chain on every call, so they find the scroll view only once the web
 * view has been attached under it.
 */
package com.bradavia.android.weixin.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.widget.WebScrollView;
import com.tandy.android.fw2.utils.CheckUtils;

/**
 * Shows the HTML content of the KEY_ARTICLE_DETAIL_ENTITY argument in a web view, and tells the
 * WebScrollView it sits in when the page starts and finishes loading.
 */
public class ArticleDetailContentFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		// Page start reports false and page finish reports true, so the scroll view sees each load
		// as a start and finish pair.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				notifyLoad(view, false);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				notifyLoad(view, true);
			}
		});
		return webView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ArticleDetailDataRespEntity entity = getArguments()
				.getParcelable("KEY_ARTICLE_DETAIL_ENTITY");
		// Without the parcelable the web view stays blank. The content is loaded as UTF-8
		// text/html with no base URL and no history URL.
		if (!CheckUtils.isNull(entity)) {
			((WebView) view).loadDataWithBaseURL(null, entity.getContent(),
					"text/html", "utf-8", null);
		}
	}

	/**
	 * Climbs the parent chain until a WebScrollView turns up; if there is none the call does
	 * nothing, so the fragment also works outside a WebScrollView.
	 */
	private void notifyLoad(View view, boolean finished) {
		ViewParent parent = view.getParent();
		while (parent != null && !(parent instanceof WebScrollView)) {
			parent = parent.getParent();
		}
		if (parent != null) {
			((WebScrollView) parent).onWebLoad(finished);
		}
	}
}
