package com.dravitia.sdk.isdkplugin.localpush.params;

import java.util.List;

/**
 * Identifiers of local notifications to cancel.
 */
public class RemoveLocalNotifiesParams {
    public List<String> identifiers;
}
