package com.dravitia.sdk.isdkplugin.user.params;

/**
 * A login.
 */
public class LoginResult {
}
