/*
 * Gives analytics addons a default for every IAnalytics method: the name "Analytics", an empty
 * init, and empty session, log-config and custom-event methods marked InvalidMethod, so a subclass
 * overrides only what its channel supports.
 */
package com.dravitia.sdk.isdkplugin.analytics;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

/**
 * 数据统计代理基类
 */
public abstract class AnalyticsBase implements IAnalytics{	
    @Override
    public String getName(){ return "Analytics"; }
    
    @Override
    public void init(ChannelPlugin plugin){

    }

    /**
     * None of these defaults call the callback. The InvalidMethod mark sits on the base methods
     * only, so ChannelPlugin.isModuleFuncSupport reports an overriding subclass method as
     * supported.
     */
    @Override
    @InvalidMethod
    public void startSession(AnyParams params, BaseTaskCallback<AnyResult> callback) {}

    @Override
    @InvalidMethod
    public void stopSession(AnyParams params, BaseTaskCallback<AnyResult> callback) {		
    }

    @Override
    @InvalidMethod
    public void setLogConfigs(LogConfigs params, BaseTaskCallback<AnyResult> callback){

    }

    @Override
    @InvalidMethod
    public void logCustomEvent(SimpleLogCustomEventParams params, BaseTaskCallback<LogEventResult> callback){
        
    }
}
