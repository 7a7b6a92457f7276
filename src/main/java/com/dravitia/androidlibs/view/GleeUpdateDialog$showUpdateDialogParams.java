package com.dravitia.androidlibs.view;

/**
 * Plain holder. The no-arg constructor leaves every field null, but bindParams needs title and
 * content set.
 */
public class GleeUpdateDialog$showUpdateDialogParams {
    public GleeUpdateDialog$showUpdateDialogParams() {
    }

    public GleeUpdateDialog$showUpdateDialogParams(String content, String title, String url, String[] versionCode) {
        this.content = content;
        this.title = title;
        this.url = url;
        this.versionCode = versionCode;
    }

    public String title;
    public String content;
    public String url;
    public String[] versionCode;
}
