/*
 * Default ad-tracking add-on that subclasses extend, overriding only the event hooks their
 * tracking backend handles. getName returns the fixed name "AdTracking", and init ignores the
 * ChannelPlugin it receives.
 */
package com.dravitia.sdk.isdkplugin.adtracking;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public abstract class AdTrackingBase implements IAdTracking {

    @Override
    public String getName() {
        return "AdTracking";
    }

    @Override
    public void init(ChannelPlugin channelPlugin) {

    }

    @InvalidMethod
    @Override
    public void onRegister(LogRegisterParams params, BaseTaskCallback<LogEventResult> callback) {

    }

    @InvalidMethod
    @Override
    public void onLogin(LogLoginParams params, BaseTaskCallback<LogEventResult> callback) {

    }

    @InvalidMethod
    @Override
    public void onPurchased(LogPurchasedParams params, BaseTaskCallback<LogEventResult> callback) {

    }

    @InvalidMethod
    @Override
    public void onRequestPay(LogRequestPayParams params, BaseTaskCallback<LogEventResult> callback) {

    }

    @InvalidMethod
    @Override
    public void logCustomEvent(LogCustomEventParams params, BaseTaskCallback<LogEventResult> callback) {

    }
}
