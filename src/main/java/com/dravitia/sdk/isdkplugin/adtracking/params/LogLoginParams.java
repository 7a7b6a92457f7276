package com.dravitia.sdk.isdkplugin.adtracking.params;

/**
 * A login to track: account type and user id.
 */
public class LogLoginParams {
    public String type;
    public String userId;

    public LogLoginParams() {
    }

    public LogLoginParams(String type, String userId) {
        this.type = type;
        this.userId = userId;
    }
}
