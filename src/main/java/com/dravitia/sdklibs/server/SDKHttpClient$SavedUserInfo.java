package com.dravitia.sdklibs.server;

/**
 * Both fields have defaults, so the headers built from them are never null, with "" and 0 in
 * place.
 */
public class SDKHttpClient$SavedUserInfo {
    public String token = "";
    public long userId;
}
