/*
 * Contract for an advert add-on, extending ISDKAddon with an ad-unit lifecycle: create a unit,
 * then load, show, hide and destroy it, with styling, status queries, an event listener, platform
 * configs and preloading around it. Operations that can take time are void and report through a
 * BaseTaskCallback, while capability and state queries return their answer directly. Most per-unit
 * calls have a same-named method in AdvertUnitsManager, which finds the target unit from the query
 * info inside the AdUnitOpInfo or SetAdUnitStyleInfo argument.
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
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public interface IAdvert extends ISDKAddon {

    boolean isAdvertTypeSupported(String advertType);

    void createAdUnit(AdCreateInfo info, BaseTaskCallback<CreateAdUnitResult> callback);

    void loadAdUnit(AdUnitOpInfo info, BaseTaskCallback<AnyResult> callback);

    void showAdUnit(AdUnitOpInfo info, BaseTaskCallback<ShowAdUnityResult> callback);

    void hideAdUnit(AdUnitOpInfo info, BaseTaskCallback<AnyResult> callback);

    void destroyAdUnit(AdUnitOpInfo info, BaseTaskCallback<AnyResult> callback);

    void setAdUnitStyle(SetAdUnitStyleInfo info, BaseTaskCallback<AdUnitStyle> callback);

    void setAdUnitClickZoneStyle(SetAdUnitStyleInfo info, BaseTaskCallback<AdUnitStyle> callback);

    boolean isAdUnitReady(AdUnitOpInfo info);

    boolean isAdUnitAlive(AdUnitOpInfo info);

    AdUnitStatus getAdUnitStatus(AdUnitOpInfo info);

    AdUnitInfo getAdUnitInfo(AdUnitOpInfo info);

    void setAdUnitEventListener(AdUnitOpInfo info, BaseTaskCallback<AdvertEvent> callback);

    void setAdPlatformConfigs(AdPlatformConfigs configs, BaseTaskCallback<AnyResult> callback);

    void preloadAdvert(AdvertPreloadInfo advertPreloadInfo, BaseTaskCallback<AnyResult> callback);
}
