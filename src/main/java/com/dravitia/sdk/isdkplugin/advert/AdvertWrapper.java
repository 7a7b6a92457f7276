/*
 * Passes script calls to the plugin's Advert addon. Asynchronous operations parse data into
 * create, operation, style, config or preload params and give the addon callbacks keyed by
 * callbackId. Synchronous queries return at once: yes-or-no answers go through String.valueOf, and
 * status and info objects become JSON text. Apart from creation, configs and preload, each call
 * picks its unit through the queryInfo in AdUnitOpInfo or SetAdUnitStyleInfo. initMore must run
 * first, since it sets the addon.
 */
package com.dravitia.sdk.isdkplugin.advert;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdvertPreloadInfo;
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.IBaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;

/**
 * Script side of the Advert module: each call parses its JSON data into the module's params and
 * answers the script through WrapperHelper; a sync call returns its answer as text.
 */
public class AdvertWrapper implements IBaseAddonWrapper {
    /**
     * Set by initMore; null before that, so any earlier call throws NullPointerException.
     */
    protected IAdvert addon;

    public AdvertWrapper() {
    }

    @Override
    public void initMore(ChannelPluginWrapper wrapper, String sinfo) {
        addon = wrapper.getPlugin().getAdvert();
    }

    public String isAdvertTypeSupported(String data) {
        // The advert type is passed as the raw data text and is not parsed as JSON.
        return String.valueOf(addon.isAdvertTypeSupported(data));
    }

    public void createAdUnit(String callbackId, String data) {
        // Only creation takes AdCreateInfo; the other unit calls name an existing unit by query.
        addon.createAdUnit(JSON.parseObject(data, AdCreateInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void loadAdUnit(String callbackId, String data) {
        addon.loadAdUnit(JSON.parseObject(data, AdUnitOpInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void showAdUnit(String callbackId, String data) {
        addon.showAdUnit(JSON.parseObject(data, AdUnitOpInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void hideAdUnit(String callbackId, String data) {
        addon.hideAdUnit(JSON.parseObject(data, AdUnitOpInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void destroyAdUnit(String callbackId, String data) {
        addon.destroyAdUnit(JSON.parseObject(data, AdUnitOpInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void setAdUnitStyle(String callbackId, String data) {
        // Both style calls share SetAdUnitStyleInfo: queryInfo picks the unit and styleInfo holds
        // the new values.
        addon.setAdUnitStyle(JSON.parseObject(data, SetAdUnitStyleInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void setAdUnitClickZoneStyle(String callbackId, String data) {
        addon.setAdUnitClickZoneStyle(JSON.parseObject(data, SetAdUnitStyleInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public String isAdUnitReady(String data) {
        // String.valueOf turns the answer into text, for example a boolean true becomes "true".
        return String.valueOf(addon.isAdUnitReady(JSON.parseObject(data, AdUnitOpInfo.class)));
    }

    public String isAdUnitAlive(String data) {
        return String.valueOf(addon.isAdUnitAlive(JSON.parseObject(data, AdUnitOpInfo.class)));
    }

    public String getAdUnitStatus(String data) {
        // The status object is turned into JSON text so the script receives its fields, not just a
        // single value.
        return JSON.toJSONString(addon.getAdUnitStatus(JSON.parseObject(data, AdUnitOpInfo.class)));
    }

    public String getAdUnitInfo(String data) {
        return JSON.toJSONString(addon.getAdUnitInfo(JSON.parseObject(data, AdUnitOpInfo.class)));
    }

    public void setAdUnitEventListener(String callbackId, String data) {
        addon.setAdUnitEventListener(JSON.parseObject(data, AdUnitOpInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    /**
     * AdPlatformConfigs gives the app id and the default placements used when an AdCreateInfo
     * leaves them out.
     */
    public void setAdPlatformConfigs(String callbackId, String data) {
        addon.setAdPlatformConfigs(JSON.parseObject(data, AdPlatformConfigs.class), WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void preloadAdvert(String callbackId, String data) {
        addon.preloadAdvert(JSON.parseObject(data, AdvertPreloadInfo.class), WrapperHelper.genNormalCallbacks(callbackId));
    }
}
