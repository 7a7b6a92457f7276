/*
 * Shared state for advert units: subclasses supply load, show, hide and setStyle, while this class
 * stores the identity fields, readiness, liveness, style and a single event listener. init copies
 * advertType, appId, placementId and isDebug from the create request. Each instance gets a
 * generated objectId at construction, which AdvertUnitsManager matches against a query's unitId.
 */
package com.dravitia.sdk.isdkplugin.advert.comon;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.common.MySymbol;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;

public abstract class BaseAdvertUnit implements IAdvertUnit {

    private static final String TAG = "BaseAdvertUnit";

    protected String appId;
    public String placementId;
    protected String advertType;

    protected boolean isDebug = false;

    protected AdUnitStatus status = new AdUnitStatus();
    /**
     * Nothing in this class sets ready, so it stays false until other code assigns it.
     */
    public boolean ready = false;
    protected boolean alive = true;

    protected String objectId = MySymbol.genUniqueId();
    /**
     * Stays empty unless a subclass assigns it. queryOneUnit compares it with the query's sdkName.
     */
    protected String sdkName = "";

    protected AdUnitStyle style = new AdUnitStyle();

    protected BaseTaskCallback<AdvertEvent> eventTaskCallback = null;

    @Override
    public void init(AdCreateInfo info, BaseTaskCallback<AnyResult> callback) {
        advertType = info.advertType;
        appId = info.appId;
        placementId = info.placementId;
        isDebug = info.isDebug;
    }

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    @Override
    public AdUnitStatus getStatus() {
        return status;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    @Override
    public String getObjectId() {
        return objectId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getSDKName() {
        return sdkName;
    }

    @Override
    public String getAdvertType() {
        return advertType;
    }

    @Override
    public AdUnitInfo getInfo() {
        AdUnitInfo info = new AdUnitInfo();
        info.appId = this.getAppId();
        info.placementId = this.getPlacementId();
        info.advertType = this.getAdvertType();
        info.sdkName = this.getSDKName();
        return info;
    }

    @Override
    public AdUnitStyle getStyle() {
        return style;
    }

    /**
     * Only one listener is kept: a later call replaces the earlier callback, and params is
     * ignored.
     */
    @Override
    public void setEventListener(AnyParams params, BaseTaskCallback<AdvertEvent> callback) {
        eventTaskCallback = callback;
    }

    /**
     * Each event is delivered to the listener as a success result. With no listener set, the event
     * is dropped, and null args become an empty JSON object.
     */
    public void triggerEvent(String eventName, JSONObject args) {
        if (args == null) {
            args = new JSONObject();
        }
        if (eventTaskCallback != null) {
            eventTaskCallback.onSuccess(new AdvertEvent(eventName, args));
        }
    }

    /**
     * A second destroy only logs an error and leaves alive false, so repeating destroy changes
     * nothing beyond the log.
     */
    protected void onDestroy() {
        if (!alive) {
            Log.e(TAG, "advert unit redundant destroy !!");
        }
        alive = false;
    }

    @Override
    public void destroy() {
        onDestroy();
    }
}
