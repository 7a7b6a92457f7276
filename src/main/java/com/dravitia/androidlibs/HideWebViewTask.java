/*
 * Delayed task from ShowWebViewTask that makes its WebView invisible. The view stays attached
 * until the next ShowWebViewTask run removes it.
 */
package com.dravitia.androidlibs;

import android.view.View;
import android.webkit.WebView;

final class HideWebViewTask implements Runnable {
    private ShowWebViewTask owner;
    private WebView webView;

    HideWebViewTask(ShowWebViewTask owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    public final void run() {
        this.webView.setVisibility(View.INVISIBLE);
    }
}
