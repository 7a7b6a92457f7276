/*
 * Bridges script calls to the User addon that initMore fetches from the channel plugin, so
 * initMore must run first. Most methods turn their JSON data into the addon's parameter type and
 * attach callbacks for the script's callback id. submitLoginGameRole passes its text through
 * unparsed, and the two toolbar methods send no answer back.
 */
package com.dravitia.sdk.isdkplugin.user;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.IBaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdk.isdkplugin.user.params.LoginInfo;
import com.dravitia.sdk.isdkplugin.user.params.RealNameRegisterParams;
import com.dravitia.sdklibs.common.AnyParams;

/**
 * Script side of the User module: each call parses its JSON data into the module's params and
 * answers the script through WrapperHelper; a sync call returns its answer as text.
 */
public class UserWrapper implements IBaseAddonWrapper {
    /**
     * Null until initMore assigns it; any call made earlier throws NullPointerException.
     */
    protected IUser addon;

    public UserWrapper() {
    }

    @Override
    public void initMore(ChannelPluginWrapper wrapper, String sinfo) {
        addon = wrapper.getPlugin().getUser();
    }

    public void login(String callbackId, String data) {
        addon.login(JSON.parseObject(data, LoginInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void logout(String callbackId, String data) {
        addon.logout(JSON.parseObject(data, AnyParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void bind(String callbackId, String data) {
        // bind and accountSwitch reuse LoginInfo as their parameter shape.
        addon.bind(JSON.parseObject(data, LoginInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void accountSwitch(String callbackId, String data) {
        addon.accountSwitch(JSON.parseObject(data, LoginInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void realNameRegister(String callbackId, String data) {
        addon.realNameRegister(JSON.parseObject(data, RealNameRegisterParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void enterPlatform(String callbackId, String data) {
        addon.enterPlatform(JSON.parseObject(data, AnyParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void submitLoginGameRole(String callbackId, String data) {
        // The role data is forwarded as the raw JSON string, leaving any parsing to the addon.
        addon.submitLoginGameRole(data, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void antiAddictionQuery(String callbackId, String data) {
        addon.antiAddictionQuery(JSON.parseObject(data, AnyParams.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    /**
     * There is no callback id here, so the script gets no answer, and data reaches the addon
     * unchanged.
     */
    public void showToolBar(String data) {
        addon.showToolBar(data);
    }

    public void hideToolBar() {
        addon.hideToolBar();
    }
}
