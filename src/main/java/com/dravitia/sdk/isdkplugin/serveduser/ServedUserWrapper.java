/*
 * Bridges script calls to the ServedUser addon. initMore must run before any other method, because
 * every call goes through the addon field it sets. Each async method pairs a fastjson-parsed
 * parameter object with callbacks keyed by the script's callback id.
 */
package com.dravitia.sdk.isdkplugin.serveduser;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.IBaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;

/**
 * Script side of the ServedUser module: each call parses its JSON data into the module's params and
 * answers the script through WrapperHelper; a sync call returns its answer as text.
 */
public class ServedUserWrapper implements IBaseAddonWrapper {
    /**
     * Null until initMore assigns it, so a call made before that throws NullPointerException.
     */
    protected IServedUser addon;

    public ServedUserWrapper() {
    }

    @Override
    public void initMore(ChannelPluginWrapper wrapper, String sinfo) {
        addon = wrapper.getPlugin().getServedUser();
    }

    public void login(String callbackId, String data) {
        addon.login(JSON.parseObject(data, ServedLoginInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void bind(String callbackId, String data) {
        addon.bind(JSON.parseObject(data, ServedBindInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void enterPlatform(String callbackId, String data) {
        // enterPlatform takes the same ServedBindInfo shape as bind, not a login type.
        addon.enterPlatform(JSON.parseObject(data, ServedBindInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void accountSwitch(String callbackId, String data) {
        addon.accountSwitch(JSON.parseObject(data, ServedLoginInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void logout(String callbackId, String data) {
        addon.logout(JSON.parseObject(data, AnyParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    /**
     * The data argument is ignored, and the boolean comes back as the text "true" or "false".
     */
    public String isLogined(String data) {
        return String.valueOf(addon.isLogined());
    }

    public String isBind(String data) {
        return String.valueOf(addon.isBind());
    }

    /**
     * Unlike the boolean queries, the record comes back as JSON text built by fastjson, and data
     * is again unused.
     */
    public String getRecordData(String data) {
        return JSON.toJSONString(addon.getRecordData());
    }
}
