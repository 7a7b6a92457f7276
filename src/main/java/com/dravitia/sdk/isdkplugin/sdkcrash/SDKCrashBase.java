/*
 * Default crash addon that names itself SDKCrash, ignores init and gives four ISDKCrash operations
 * empty bodies.
 */
package com.dravitia.sdk.isdkplugin.sdkcrash;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.BreadcrumbInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.CrashUserInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.ExceptionInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

/**
 * reportException(Throwable) has no body here, so each concrete subclass must implement it.
 */
public abstract class SDKCrashBase implements ISDKCrash {
    /**
     * Does nothing with the channel plugin; a subclass that needs it must override init.
     */
    @Override
    public void init(ChannelPlugin channelPlugin) {

    }

    @Override
    public String getName() {
        return "SDKCrash";
    }

    /**
     * Like the other empty operations here, this method never calls its callback.
     */
    @InvalidMethod
    @Override
    public void reportException(ExceptionInfo exceptionInfo, BaseTaskCallback<AnyResult> callback) {
        // Do nothing
    }

    @InvalidMethod
    @Override
    public void leaveBreadcrumb(BreadcrumbInfo params, BaseTaskCallback<AnyResult> callback) {
        // Do nothing
    }

    @InvalidMethod
    @Override
    public void setUserInfo(CrashUserInfo params, BaseTaskCallback<AnyResult> callback) {
        // Do nothing
    }

    @InvalidMethod
    @Override
    public void logCustomEvent(SimpleLogCustomEventParams params, BaseTaskCallback<AnyResult> callback) {
        // Do nothing
    }
}
