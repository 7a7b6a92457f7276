/*
 * Contract for a local notification addon. Adding, removing, enabling and disabling pushes each
 * take a parameter object and report their outcome through a BaseTaskCallback carrying an
 * AnyResult, while the enabled state is read back synchronously.
 */
package com.dravitia.sdk.isdkplugin.localpush;

import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.localpush.params.AddNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveAllLocalNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveLocalNotifiesParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

/**
 * isPushEnabled is the only member here that returns its answer directly instead of through a
 * callback, so it can be called without waiting on one.
 */
public interface ILocalPush extends ISDKAddon {

    /**
     * Add notifies.
     */
    void addPushes(AddNotifiesParams param, BaseTaskCallback<AnyResult> callback);

    /**
     * Remove all pushes.
     */
    void removeAllPushes(RemoveAllLocalNotifiesParams param, BaseTaskCallback<AnyResult> callback);

    /**
     * Remove pushes by identifier.
     */
    void removePushesByID(RemoveLocalNotifiesParams param, BaseTaskCallback<AnyResult> callback);

    /**
     * Enable push module.
     */
    void enablePush(AnyParams param, BaseTaskCallback<AnyResult> callback);

    /**
     * Disable push module.
     */
    void disablePush(AnyParams param, BaseTaskCallback<AnyResult> callback);

    /**
     * Check is enabled or disabled.
     */
    boolean isPushEnabled();
}
