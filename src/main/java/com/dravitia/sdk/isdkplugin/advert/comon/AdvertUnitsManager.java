/*
 * Keeps a list of advert units and routes each per-unit request to the first unit that matches the
 * request's query info. Units are added with putAdUnit and dropped by destroyAdUnit or
 * removeAdUnit. Platform configs must be set before fixAdCreateInfo runs, because that method
 * reads the appId and default placement ids from them. When no unit matches, load, show and
 * setAdUnitEventListener do nothing, the getters return null or false, and hide, destroy and the
 * style setters still report success.
 */
package com.dravitia.sdk.isdkplugin.advert.comon;

import android.util.Log;

import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitQueryInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

import java.util.ArrayList;

public class AdvertUnitsManager {

    public static String TAG = "AdvertUnitsManager";

    /**
     * Registration order matters, because queryOneUnit returns the earliest added unit that
     * matches.
     */
    protected ArrayList<IAdvertUnit> advertUnits;
    /**
     * Null until setPlatformConfigs is called.
     */
    protected AdPlatformConfigs platformConfigs;

    public AdvertUnitsManager() {
        advertUnits = new ArrayList<>();
    }

    public void setPlatformConfigs(AdPlatformConfigs configs) {
        platformConfigs = configs;
    }

    /**
     * Fills missing fields of a create request from the platform configs, changing info in place.
     * appId is copied only when it is null, not when it is empty. The placement id is filled only
     * when it is null or empty and advertType is set.
     */
    public void fixAdCreateInfo(AdCreateInfo info) {
        if (info.appId == null) {
            info.appId = platformConfigs.appId;
        }
        if (info.placementId == null || info.placementId.isEmpty()) {
            if (info.advertType != null) {
                // For example, advertType "Banner" reads the public field
                // defaultBannerPlacementId. getField sees only public fields, and a missing or
                // inaccessible field is swallowed, so the request keeps its empty placement id.
                try {
                    // looks up the field "default<advertType>PlacementId" on the platform configs
                    Object fieldValue = platformConfigs.getClass().getField("default" + info.advertType + "PlacementId").get(platformConfigs);
                    if (fieldValue != null) {
                        String placeId = fieldValue.toString();
                        if (placeId != null && !placeId.equals("")) {
                            info.placementId = placeId;
                        }
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                }
                // Reached after a failed lookup. This only logs, and the request is not rejected.
                if (info.placementId == null || info.placementId.isEmpty()) {
                    Log.e(TAG, "invalid placementId for create advert unit: <" + info.placementId + ">");
                }
            }
        }
    }

    /**
     * A null field in queryInfo acts as a wildcard. A query with every field null returns the
     * first registered unit, and a query with only advertType set returns the first unit of that
     * type. The unitId is compared with getObjectId, and each other field with the unit's matching
     * getter, using equals.
     */
    protected IAdvertUnit queryOneUnit(AdUnitQueryInfo queryInfo) {
        for (IAdvertUnit unit : advertUnits) {
            boolean unitIdMatch = queryInfo.unitId == null || unit.getObjectId().equals(queryInfo.unitId);
            boolean placementIdMatch = queryInfo.placementId == null || unit.getPlacementId().equals(queryInfo.placementId);
            boolean advertTypeMatch = queryInfo.advertType == null || unit.getAdvertType().equals(queryInfo.advertType);
            boolean sdkNameMatch = queryInfo.sdkName == null || unit.getSDKName().equals(queryInfo.sdkName);
            if (unitIdMatch && placementIdMatch && advertTypeMatch && sdkNameMatch) {
                return unit;
            }
        }
        return null;
    }

    public void putAdUnit(IAdvertUnit unit) {
        advertUnits.add(unit);
    }

    /**
     * A unit that is not registered is ignored.
     */
    public void removeAdUnit(IAdvertUnit unit) {
        if (advertUnits.contains(unit)) {
            advertUnits.remove(unit);
        }
    }

    /**
     * When no unit matches, the callback is never invoked. Otherwise the unit's load receives the
     * request's opInfo and the callback.
     */
    public void loadAdUnit(AdUnitOpInfo unitOpInfo, BaseTaskCallback<AnyResult> callback) {
        IAdvertUnit advertUnit = queryOneUnit(unitOpInfo.queryInfo);
        if (advertUnit != null) {
            advertUnit.load(unitOpInfo.opInfo, callback);
        }
    }

    public void showAdUnit(AdUnitOpInfo unitOpInfo, BaseTaskCallback<ShowAdUnityResult> callback) {
        IAdvertUnit advertUnit = queryOneUnit(unitOpInfo.queryInfo);
        if (advertUnit != null) {
            advertUnit.show(unitOpInfo.opInfo, callback);
        }
    }

    /**
     * Success is reported even when no unit matched, and is reported as soon as hide returns.
     */
    public void hideAdUnit(AdUnitOpInfo unitOpInfo, BaseTaskCallback<AnyResult> callback) {
        IAdvertUnit advertUnit = queryOneUnit(unitOpInfo.queryInfo);
        if (advertUnit != null) {
            advertUnit.hide();
        }
        if (callback != null) {
            callback.onSuccess(AnyResult.defaultValue);
        }
    }

    /**
     * The unit is destroyed before it leaves the list. With no match, removeAdUnit receives null
     * and changes nothing, and success is still reported.
     */
    public void destroyAdUnit(AdUnitOpInfo unitOpInfo, BaseTaskCallback<AnyResult> callback) {
        IAdvertUnit advertUnit = queryOneUnit(unitOpInfo.queryInfo);
        if (advertUnit != null) {
            advertUnit.destroy();
        }
        removeAdUnit(advertUnit);
        if (callback != null) {
            callback.onSuccess(AnyResult.defaultValue);
        }
    }

    /**
     * Reports the unit's style, or echoes the requested style when no unit matched.
     */
    public void setAdUnitStyle(SetAdUnitStyleInfo unitStyleInfo, BaseTaskCallback<AdUnitStyle> callback) {
        IAdvertUnit advertUnit = queryOneUnit(unitStyleInfo.queryInfo);
        if (advertUnit != null) {
            advertUnit.setStyle(unitStyleInfo.styleInfo);
        }
        if (callback != null) {
            callback.onSuccess(advertUnit != null ? advertUnit.getStyle() : unitStyleInfo.styleInfo);
        }
    }

    /**
     * Unlike setAdUnitStyle, this always echoes the requested style. A unit that keeps
     * IAdvertUnit's default setClickZoneStyle ignores the style.
     */
    public void setAdUnitClickZoneStyle(SetAdUnitStyleInfo unitStyleInfo, BaseTaskCallback<AdUnitStyle> callback) {
        IAdvertUnit advertUnit = queryOneUnit(unitStyleInfo.queryInfo);
        if (advertUnit != null) {
            advertUnit.setClickZoneStyle(unitStyleInfo.styleInfo);
        }
        if (callback != null) {
            callback.onSuccess(unitStyleInfo.styleInfo);
        }
    }

    public AdUnitStatus getAdUnitStatus(AdUnitOpInfo unitOpInfo) {
        IAdvertUnit advertUnit = queryOneUnit(unitOpInfo.queryInfo);
        if (advertUnit != null) {
            return advertUnit.getStatus();
        }
        return null;
    }

    /**
     * Builds the info from the unit's getters when the unit's own getInfo returns null.
     * BaseAdvertUnit's getInfo never returns null.
     */
    public AdUnitInfo getAdUnitInfo(AdUnitOpInfo unitOpInfo) {
        IAdvertUnit advertUnit = queryOneUnit(unitOpInfo.queryInfo);
        if (advertUnit != null) {
            AdUnitInfo info = advertUnit.getInfo();
            if (info == null) {
                info = new AdUnitInfo();
                info.appId = advertUnit.getAppId();
                info.placementId = advertUnit.getPlacementId();
                info.advertType = advertUnit.getAdvertType();
                info.sdkName = advertUnit.getSDKName();
            }
            return info;
        }
        return null;
    }

    /**
     * If no unit matches, no listener is set and the callback is never invoked.
     */
    public void setAdUnitEventListener(AdUnitOpInfo unitOpInfo, BaseTaskCallback<AdvertEvent> callback) {
        IAdvertUnit advertUnit = queryOneUnit(unitOpInfo.queryInfo);
        if (advertUnit != null) {
            advertUnit.setEventListener(unitOpInfo.opInfo, callback);
        }
    }

    /**
     * Both checks return false when no unit matches, so an unknown unit looks the same as one that
     * is not ready or already destroyed.
     */
    public boolean isAdUnitReady(AdUnitOpInfo info) {
        IAdvertUnit advertUnit = queryOneUnit(info.queryInfo);
        return advertUnit != null && advertUnit.isReady();
    }

    public boolean isAdUnitAlive(AdUnitOpInfo info) {
        IAdvertUnit advertUnit = queryOneUnit(info.queryInfo);
        return advertUnit != null && advertUnit.isAlive();
    }
}
