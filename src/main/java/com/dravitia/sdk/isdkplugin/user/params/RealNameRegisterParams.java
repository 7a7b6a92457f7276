package com.dravitia.sdk.isdkplugin.user.params;

/**
 * A real-name registration.
 */
public class RealNameRegisterParams {
}
