/*
 * Replaces the single WebView that PlatformUtils holds over the activity's content. It removes any
 * previous view, and for a positive duration adds a new JavaScript- and DOM-storage-enabled
 * WebView on top and loads the URL. After the duration it posts a task that hides the view.
 */
package com.dravitia.androidlibs;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

final class ShowWebViewTask implements Runnable {
    private PlatformUtils platformUtils;
    private int durationSeconds;
    private String url;

    ShowWebViewTask(PlatformUtils utils, int duration, String url) {
        platformUtils = utils;
        durationSeconds = duration;
        this.url = url;
    }

    public final void run() {
        Activity activity = platformUtils.activity;
        FrameLayout content = activity.findViewById(android.R.id.content);

        if (platformUtils.webView != null) {
            content.removeView(platformUtils.webView);
        }

        // A zero or negative duration only removes the previous WebView, so it also serves as a
        // close request.
        if (durationSeconds <= 0) return;

        platformUtils.webView = new WebView(activity);

        WebSettings webSettings = platformUtils.webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        platformUtils.webView.setWebViewClient(new LoadingWebViewClient(this));
        // Using the child count as the index appends the view last, so it is drawn above the
        // existing content.
        content.addView(platformUtils.webView, content.getChildCount());
        platformUtils.webView.loadUrl(url);

        // The delay is computed in int milliseconds; for example, 5 seconds posts the hide after
        // 5000 ms.
        new Handler().postDelayed(new HideWebViewTask(this, platformUtils.webView), durationSeconds * 1000);
    }
}
