package com.dravitia.sdk.isdkplugin.localpush.params;

import java.util.List;

/**
 * Local notifications to schedule.
 */
public class AddNotifiesParams {
    public List<NotifyTemplate> notices;
}
