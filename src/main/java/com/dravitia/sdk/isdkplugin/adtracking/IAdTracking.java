/*
 * Contract for an ad-tracking add-on, extending ISDKAddon with five event hooks: register, login,
 * purchase, pay request and custom event. Each takes its own parameter type and returns void,
 * reporting through a BaseTaskCallback that carries a LogEventResult.
 */
package com.dravitia.sdk.isdkplugin.adtracking;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public interface IAdTracking extends ISDKAddon {

    void onRegister(LogRegisterParams params, BaseTaskCallback<LogEventResult> callback);

    void onLogin(LogLoginParams params, BaseTaskCallback<LogEventResult> callback);

    void onPurchased(LogPurchasedParams params, BaseTaskCallback<LogEventResult> callback);

    void onRequestPay(LogRequestPayParams params, BaseTaskCallback<LogEventResult> callback);

    void logCustomEvent(LogCustomEventParams params, BaseTaskCallback<LogEventResult> callback);
}
