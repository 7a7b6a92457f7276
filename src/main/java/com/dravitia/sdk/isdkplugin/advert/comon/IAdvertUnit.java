/*
 * Contract for a single advert unit as AdvertUnitsManager uses it: init from a create request,
 * load and show through callbacks, then hide, restyle and destroy, with getters for identity,
 * status, style and readiness. Only setClickZoneStyle has a default, and that default does
 * nothing, so units that ignore click zones need not override it.
 */
package com.dravitia.sdk.isdkplugin.advert.comon;

import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public interface IAdvertUnit {

    void init(AdCreateInfo info, BaseTaskCallback<AnyResult> callback);

    void load(AnyParams params, BaseTaskCallback<AnyResult> callback);

    void show(AnyParams params, BaseTaskCallback<ShowAdUnityResult> callback);

    void hide();

    void destroy();

    void setStyle(AdUnitStyle style);

    default void setClickZoneStyle(AdUnitStyle style) {

    }

    void setEventListener(AnyParams params, BaseTaskCallback<AdvertEvent> callback);

    String getAdvertType();

    String getAppId();

    String getPlacementId();

    String getSDKName();

    String getObjectId();

    AdUnitStatus getStatus();

    AdUnitStyle getStyle();

    boolean isDebug();

    boolean isReady();

    boolean isAlive();

    AdUnitInfo getInfo();
}
