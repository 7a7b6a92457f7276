/*
 * Declares the analytics operations a channel addon offers: starting and stopping a session,
 * setting log configs and logging a custom event, each reporting back through a callback typed by
 * its result; as an ISDKAddon, an implementation can be created and initialized by ChannelPlugin.
 */
package com.dravitia.sdk.isdkplugin.analytics;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

/**
 * 数据统计接口
 */
public interface IAnalytics extends ISDKAddon{	
    
    void startSession(AnyParams params, BaseTaskCallback<AnyResult> callback);

    void stopSession(AnyParams params, BaseTaskCallback<AnyResult> callback);

    void setLogConfigs(LogConfigs params, BaseTaskCallback<AnyResult> callback);
    
    void logCustomEvent(SimpleLogCustomEventParams params, BaseTaskCallback<LogEventResult> callback);
}
