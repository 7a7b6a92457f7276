/*
 * Default local push addon that names itself LocalPush, does nothing on init, and gives every
 * ILocalPush operation an empty body. A subclass therefore needs to override only the operations
 * it provides.
 */
package com.dravitia.sdk.isdkplugin.localpush;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.localpush.params.AddNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveAllLocalNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveLocalNotifiesParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public abstract class LocalPushBase implements ILocalPush {
    @Override
    public String getName() {
        return "LocalPush";
    }

    /**
     * Ignores the channel plugin; a subclass that needs it must override this method.
     */
    @Override
    public void init(ChannelPlugin channelPlugin) {

    }

    /**
     * None of these empty operations calls its callback, so callers receive no success, failure or
     * cancel.
     */
    @InvalidMethod
    @Override
    public void addPushes(AddNotifiesParams param, BaseTaskCallback<AnyResult> callback) {
        // Do nothing
    }

    @InvalidMethod
    @Override
    public void removeAllPushes(RemoveAllLocalNotifiesParams param, BaseTaskCallback<AnyResult> callback) {
        // Do nothing
    }

    @InvalidMethod
    @Override
    public void removePushesByID(RemoveLocalNotifiesParams param, BaseTaskCallback<AnyResult> callback) {
        // Do nothing
    }

    @InvalidMethod
    @Override
    public void enablePush(AnyParams param, BaseTaskCallback<AnyResult> callback) {
        // Do nothing
    }

    @InvalidMethod
    @Override
    public void disablePush(AnyParams param, BaseTaskCallback<AnyResult> callback) {
        // Do nothing
    }

    /**
     * Reports push as disabled until a subclass overrides this method.
     */
    @InvalidMethod
    @Override
    public boolean isPushEnabled() {
        // Do nothing
        return false;
    }
}
