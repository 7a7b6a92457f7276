package com.dravitia.sdk.isdkplugin.user.params;

/**
 * A login request.
 */
public class LoginInfo {
}
