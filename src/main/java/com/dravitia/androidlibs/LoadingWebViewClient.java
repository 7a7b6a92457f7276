/*
 * Keeps link navigation inside the same WebView: each requested URL is logged and loaded in the
 * view itself. Returning true stops the default handling.
 */
package com.dravitia.androidlibs;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoadingWebViewClient extends WebViewClient {
	private ShowWebViewTask owner;

	LoadingWebViewClient(ShowWebViewTask owner) {
		super();
		this.owner = owner;
	}

	// 覆盖WebViewClient中的shouldOverrideUrlLoading()方法使所有事件在webview中完成，不调用外媒打开网页
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.d("webview", "url: " + url);
		view.loadUrl(url);
		return true;
	}
}
