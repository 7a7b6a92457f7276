package com.dravitia.sdk.isdkplugin.localpush.params;

/**
 * Cancels every local notification.
 */
public class RemoveAllLocalNotifiesParams {
}
