/*
 * Shows a dialog built from the "rule_dialog" layout and loads a privacy page into its web view.
 * The page address comes from plugin parameters, with a built-in default, and the device language
 * picks which parameter is used. The close button dismisses the dialog.
 */
package com.dravitia.sdk.plugins.gleeui.view;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.dravitia.androidlibs.ResUtil;
import com.dravitia.androidlibs.view.BaseDialog;
import com.dravitia.sdklibs.utils.PluginHelper;

public class RuleDialog extends BaseDialog {
    private WebView mWebView;
    public RuleDialog() {
        super(PluginHelper.getMainActivity(), "Glee.Dialog","rule_dialog");
        this.mWebView = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(),"webview"));
        // The web view lookup can return null when the layout has no view with the "webview" id,
        // so the settings are applied only when it is found.
        if(this.mWebView != null) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(false);
            webSettings.setLoadWithOverviewMode(false);
            webSettings.setDisplayZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
        }
        String language = PluginHelper.getMainActivity().getResources().getConfiguration().locale.getLanguage();
        // Only the language code is tested, so "zh" selects the Chinese parameter whatever the
        // region. Every other language reads the default parameter. Each lookup falls back to its
        // literal when the parameter is not set.
        String url = language.endsWith("zh")? PluginHelper.getStringParameter("gleeui.privacy_zh-CN", "https://cdn.vendor.example/p/privacy_zh-cn.html") :
                PluginHelper.getStringParameter("gleeui.privacy_def", "https://cdn.vendor.example/p/privacy.html");
        mWebView.loadUrl(url);

        {
            // The button comes from the same inflated dialog view as the web view. The click
            // listener only dismisses the dialog.
            Button btn = _view.findViewById(ResUtil.getId(PluginHelper.getMainActivity(),"close_button"));
            btn.setOnClickListener(view -> {
                 dismiss();
            });
        }
    }
}
