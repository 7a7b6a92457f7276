/*
 * Default advert add-on that implements every IAdvert method with an inert stub, so a concrete
 * advert plugin overrides only the operations it supports. getName returns the fixed name
 * "Advert", and init ignores the ChannelPlugin. The void stubs never call their callback. The
 * query stubs report no type supported, no unit ready or alive, and a null status and info.
 */
package com.dravitia.sdk.isdkplugin.advert;

import com.dravitia.sdk.isdkplugin.advert.comon.AdvertEvent;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.AdvertPreloadInfo;
import com.dravitia.sdk.isdkplugin.advert.params.CreateAdUnitResult;
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public abstract class AdvertBase implements IAdvert {

    @Override
    public String getName() {
        return "Advert";
    }

    @Override
    public void init(ChannelPlugin channelPlugin) {

    }

    /**
     * Returning false means no advert type counts as supported until a subclass overrides this.
     */
    @InvalidMethod
    @Override
    public boolean isAdvertTypeSupported(String advertType) {
        return false;
    }

    /**
     * Like each void stub in this class, this does nothing and never invokes the callback, so the
     * callback receives neither success nor failure unless the method is overridden.
     */
    @InvalidMethod
    @Override
    public void createAdUnit(AdCreateInfo info, BaseTaskCallback<CreateAdUnitResult> callback) {

    }

    @InvalidMethod
    @Override
    public void loadAdUnit(AdUnitOpInfo info, BaseTaskCallback<AnyResult> callback) {

    }

    @InvalidMethod
    @Override
    public void showAdUnit(AdUnitOpInfo info, BaseTaskCallback<ShowAdUnityResult> callback) {

    }

    @InvalidMethod
    @Override
    public void hideAdUnit(AdUnitOpInfo info, BaseTaskCallback<AnyResult> callback) {

    }

    @InvalidMethod
    @Override
    public void destroyAdUnit(AdUnitOpInfo info, BaseTaskCallback<AnyResult> callback) {

    }

    @InvalidMethod
    @Override
    public void setAdUnitStyle(SetAdUnitStyleInfo info, BaseTaskCallback<AdUnitStyle> callback) {

    }

    @InvalidMethod
    @Override
    public void setAdUnitClickZoneStyle(SetAdUnitStyleInfo info, BaseTaskCallback<AdUnitStyle> callback) {

    }

    /**
     * The four query stubs from here on give the negative answer: false for ready and alive, and
     * null for status and info, so callers of the base class must handle null.
     */
    @InvalidMethod
    @Override
    public boolean isAdUnitReady(AdUnitOpInfo info) {
        return false;
    }

    @InvalidMethod
    @Override
    public boolean isAdUnitAlive(AdUnitOpInfo info) {
        return false;
    }

    @InvalidMethod
    @Override
    public AdUnitStatus getAdUnitStatus(AdUnitOpInfo info) {
        return null;
    }

    @InvalidMethod
    @Override
    public AdUnitInfo getAdUnitInfo(AdUnitOpInfo info) {
        return null;
    }

    @InvalidMethod
    @Override
    public void setAdUnitEventListener(AdUnitOpInfo info, BaseTaskCallback<AdvertEvent> callback) {

    }

    /**
     * Configuration and preloading are stubs too, and the configs or preload info passed here are
     * discarded.
     */
    @InvalidMethod
    @Override
    public void setAdPlatformConfigs(AdPlatformConfigs configs, BaseTaskCallback<AnyResult> callback) {

    }

    @InvalidMethod
    @Override
    public void preloadAdvert(AdvertPreloadInfo advertPreloadInfo, BaseTaskCallback<AnyResult> callback) {

    }
}
