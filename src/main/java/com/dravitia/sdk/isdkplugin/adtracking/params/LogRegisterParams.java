package com.dravitia.sdk.isdkplugin.adtracking.params;

/**
 * A new account to track: account type and user id.
 */
public class LogRegisterParams {
    public String type;
    public String userId;

    public LogRegisterParams() {
    }

    public LogRegisterParams(String type, String userId) {
        this.type = type;
        this.userId = userId;
    }
}
