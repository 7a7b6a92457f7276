/*
 * Routes advert calls to the first plugin that BusHelper finds for the "advert" module and, for
 * load and show, reports progress to ad tracking. Most methods pass the caller's callback straight
 * through foreachFirstPluginSupportTheModule. The synchronous queries look the plugin up with
 * getFirstPluginSupportTheModule and return a fixed default (false or null) when none is found.
 * loadAdUnit and showAdUnit instead wrap the callback, so that success, failure and the shown
 * event first emit a custom tracking event through the owner plugin stored by init and are then
 * forwarded unchanged. Tracking covers only rewarded and fullscreen video, with indices built by
 * getAdTrackingIndex.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.advert.AdvertBase;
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
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.EmptyTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskEventBundle;

public class MyAdvert extends AdvertBase {

    /**
     * Owner plugin passed to init. The load and show wrappers send tracking events through its
     * getAdTracking(), not through the advert plugin, so init must run before any of those
     * callbacks fire.
     */
    protected ChannelPlugin _plugin;

    public MyAdvert() {
    }

    @Override
    public boolean isAdvertTypeSupported(String advertType) {
       // With no advert plugin, every type is reported as unsupported.
       ChannelPlugin plugin = BusHelper.getFirstPluginSupportTheModule("advert");
       if (null != plugin) {
           return plugin.getAdvert().isAdvertTypeSupported(advertType);
       }
       return false;
    }

    @Override
    public void preloadAdvert(final AdvertPreloadInfo preloadInfo, final BaseTaskCallback<AnyResult> callback) {
        // Only the caller's callback is handed on, so preload outcomes produce no tracking events.
        BusHelper.foreachFirstPluginSupportTheModule("advert", (plugin) -> {
            plugin.getAdvert().preloadAdvert(preloadInfo, callback);
        }, callback);
    }

    @Override
    public void setAdPlatformConfigs(final AdPlatformConfigs adPlatformConfigs, final BaseTaskCallback<AnyResult> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("advert", (plugin) -> {
            plugin.getAdvert().setAdPlatformConfigs(adPlatformConfigs, callback);
        }, callback);
    }

    @Override
    public void createAdUnit(final AdCreateInfo cInfo, final BaseTaskCallback<CreateAdUnitResult> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("advert", (plugin) -> {
            plugin.getAdvert().createAdUnit(cInfo, callback);
        }, callback);
    }

    // Fullscreen video events are reported with indices offset by 100
    protected String getAdTrackingIndex(final int op, final String advertType) {
        // Builds the "index" value sent with tracking events as the step number plus the type's
        // offset. The steps are 0 load succeeded, 1 shown, 2 ended, 3 load failed and 4 show
        // failed. For example, op 3 with "FullscreenVideoAdvert" gives "103", and op 3 with
        // "RewardedVideoAdvert" gives "3". A type matching no branch keeps offset 0. advertType
        // must not be null, since equals is called on it.
        int offset = 0;
        if (advertType.equals("RewardedVideoAdvert")) {
            offset = 0;
        }
        else if (advertType.equals("FullscreenVideoAdvert")) {
            offset = 100;
        }
        else if (advertType.equals("InterstitialAdvert")) {
            offset = 0;
        }

        return "" + (offset + op);
    }

    /**
     * Decides whether load and show outcomes are tracked: only "RewardedVideoAdvert" and
     * "FullscreenVideoAdvert" return true, every other type returns false, and a null type throws
     * NullPointerException.
     */
    protected boolean supportAdTracking(final String advertType) {
        if (advertType.equals("RewardedVideoAdvert")) {
            return true;
        }
        else if (advertType.equals("FullscreenVideoAdvert")) {
            return true;
        }
        else if (advertType.equals("InterstitialAdvert")) {
            return false;
        }
        return false;
    }

    @Override
    public void loadAdUnit(final AdUnitOpInfo info, final BaseTaskCallback<AnyResult> callback) {

        // Reports load results to ad tracking before forwarding them
        final BaseTaskCallback<AnyResult> cb = new BaseTaskCallback<AnyResult>() {
            @Override
            public void onSuccess(AnyResult anyResult) {
                // Tracking is logged before callback.onSuccess, and its own result goes to an
                // EmptyTaskCallback rather than to the caller's callback.
                if (supportAdTracking(info.queryInfo.advertType)) {
                    final LogCustomEventParams params = new LogCustomEventParams();
                    params.key = "PullRewardVideoAdvertSucceed";
                    params.data.put("eventId", "4");
                    // Step 0 plus the offset gives "0" for rewarded video and "100" for fullscreen
                    // video; the key is the same for both types, so only index and advertType tell
                    // them apart.
                    params.data.put("index", getAdTrackingIndex(0, info.queryInfo.advertType));
                    params.data.put("eventName", "拉取广告成功");
                    params.data.put("eventKey", "PullRewardVideoAdvertSucceed");
                    params.data.put("advertType", info.queryInfo.advertType);
                    _plugin.getAdTracking().logCustomEvent(params, new EmptyTaskCallback<>());
                }

                callback.onSuccess(anyResult);
            }

            @Override
            public void onEvent(TaskEventBundle event) {
                // Progress events pass through untouched; during loading only the final outcome is
                // tracked.
                callback.onEvent(event);
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                if (supportAdTracking(info.queryInfo.advertType)) {
                    final LogCustomEventParams params = new LogCustomEventParams();
                    params.key = "PullRewardVideoAdvertFailed";
                    params.data.put("eventId", "4");
                    // Failure uses step 3 and also attaches the error's toString() as "reason",
                    // which the success event does not carry.
                    params.data.put("index", getAdTrackingIndex(3, info.queryInfo.advertType));
                    params.data.put("eventName", "拉取广告失败");
                    params.data.put("eventKey", "PullRewardVideoAdvertFailed");
                    params.data.put("reason", errorInfo.toString());
                    params.data.put("advertType", info.queryInfo.advertType);
                    _plugin.getAdTracking().logCustomEvent(params, new EmptyTaskCallback<>());
                }

                callback.onFailed(errorInfo);
            }
        };

        // cb, not the caller's callback, is also given to the helper, so any result the helper
        // itself reports on it goes through the same tracking as plugin results.
        BusHelper.foreachFirstPluginSupportTheModule("advert", (plugin) -> {
            plugin.getAdvert().loadAdUnit(info, cb);
        }, cb);
    }

    @Override
    public void showAdUnit(final AdUnitOpInfo info, final BaseTaskCallback<ShowAdUnityResult> callback) {

        // Reports show events and results to ad tracking before forwarding them
        final BaseTaskCallback<ShowAdUnityResult> cb = new BaseTaskCallback<ShowAdUnityResult>() {
            @Override
            public void onEvent(TaskEventBundle event) {
                // Only the "OnAdvertShown" event is tracked, as step 1, and every event, including
                // this one, is then forwarded. Unlike loading, the event name is the scene from
                // info.opInfo rather than a fixed label. A null event.key would throw here.
                if (event.key.equals("OnAdvertShown")) {
                    if (supportAdTracking(info.queryInfo.advertType)) {
                        final LogCustomEventParams params = new LogCustomEventParams();
                        params.key = "RewardVideoAdvertShownOnce";
                        params.data.put("eventId", "4");
                        params.data.put("index", getAdTrackingIndex(1, info.queryInfo.advertType));
                        params.data.put("eventName", info.opInfo.scene);
                        params.data.put("eventKey", "RewardVideoAdvertShownOnce");
                        params.data.put("advertType", info.queryInfo.advertType);
                        _plugin.getAdTracking().logCustomEvent(params, new EmptyTaskCallback<>());
                    }
                }

                callback.onEvent(event);
            }

            @Override
            public void onSuccess(ShowAdUnityResult showAdUnityResult) {
                // A successful show is tracked only when isEnded is true, as step 2; a show that
                // did not end still reaches the caller but leaves no tracking event.
                if (showAdUnityResult.isEnded) {
                    if (supportAdTracking(info.queryInfo.advertType)) {
                        final LogCustomEventParams params = new LogCustomEventParams();
                        params.key = "RewardVideoAdvertRewardable";
                        params.data.put("eventId", "4");
                        params.data.put("index", getAdTrackingIndex(2, info.queryInfo.advertType));
                        params.data.put("eventName", info.opInfo.scene);
                        params.data.put("eventKey", "RewardVideoAdvertRewardable");
                        params.data.put("advertType", info.queryInfo.advertType);
                        _plugin.getAdTracking().logCustomEvent(params, new EmptyTaskCallback<>());
                    }
                }

                callback.onSuccess(showAdUnityResult);
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                // Each show failure on a tracked type is logged as step 4, e.g. index "104" for
                // fullscreen video; unlike load failures, no reason is attached.
                if (supportAdTracking(info.queryInfo.advertType)) {
                    final LogCustomEventParams params = new LogCustomEventParams();
                    params.key = "RewardVideoAdvertShowFailed";
                    params.data.put("eventId", "4");
                    params.data.put("index", getAdTrackingIndex(4, info.queryInfo.advertType));
                    params.data.put("eventName", info.opInfo.scene);
                    params.data.put("eventKey", "RewardVideoAdvertShowFailed");
                    params.data.put("advertType", info.queryInfo.advertType);
                    _plugin.getAdTracking().logCustomEvent(params, new EmptyTaskCallback<>());
                }

                callback.onFailed(errorInfo);
            }
        };

        BusHelper.foreachFirstPluginSupportTheModule("advert", (plugin) -> {
            plugin.getAdvert().showAdUnit(info, cb);
        }, cb);
    }

    @Override
    public void hideAdUnit(final AdUnitOpInfo info, final BaseTaskCallback<AnyResult> callback) {
        // Hide, destroy, style, listener and click-zone calls forward the caller's callback
        // unwrapped, so none of them produce tracking events.
        BusHelper.foreachFirstPluginSupportTheModule("advert", (plugin) -> {
            plugin.getAdvert().hideAdUnit(info, callback);
        }, callback);
    }

    @Override
    public void destroyAdUnit(final AdUnitOpInfo info, final BaseTaskCallback<AnyResult> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("advert", (plugin) -> {
            plugin.getAdvert().destroyAdUnit(info, callback);
        }, callback);
    }

    @Override
    public void setAdUnitStyle(final SetAdUnitStyleInfo info, final BaseTaskCallback<AdUnitStyle> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("advert", (plugin) -> {
            plugin.getAdvert().setAdUnitStyle(info, callback);
        }, callback);
    }

    @Override
    public AdUnitStatus getAdUnitStatus(final com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo opInfo) {
        // Returns null when no advert plugin exists, so callers must check before using the
        // status.
        ChannelPlugin plugin = BusHelper.getFirstPluginSupportTheModule("advert");
        if (null != plugin) {
            return plugin.getAdvert().getAdUnitStatus(opInfo);
        }
        return null;
    }

    @Override
    public AdUnitInfo getAdUnitInfo(final com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo opInfo) {
        ChannelPlugin plugin = BusHelper.getFirstPluginSupportTheModule("advert");
        if (null != plugin) {
            return plugin.getAdvert().getAdUnitInfo(opInfo);
        }
        return null;
    }

    @Override
    public void setAdUnitEventListener(AdUnitOpInfo info, BaseTaskCallback<AdvertEvent> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("advert", (plugin) -> {
            plugin.getAdvert().setAdUnitEventListener(info, callback);
        }, callback);
    }

    @Override
    public void setAdUnitClickZoneStyle(SetAdUnitStyleInfo info, BaseTaskCallback<AdUnitStyle> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("advert", (plugin) -> {
            plugin.getAdvert().setAdUnitClickZoneStyle(info, callback);
        }, callback);
    }

    @Override
    public void init(final ChannelPlugin moduleOwner) {
        // Stores the owner only for tracking; advert plugins are still looked up through BusHelper
        // on each call.
        this._plugin = moduleOwner;
    }

    @Override
    public boolean isAdUnitReady(final com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo opInfo) {
        // With no advert plugin, no unit is considered ready.
        ChannelPlugin plugin = BusHelper.getFirstPluginSupportTheModule("advert");
        if (null != plugin) {
            return plugin.getAdvert().isAdUnitReady(opInfo);
        }
        return false;
    }

    @Override
    public boolean isAdUnitAlive(final com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo opInfo) {
        // Likewise reports false when no advert plugin is found.
        ChannelPlugin plugin = BusHelper.getFirstPluginSupportTheModule("advert");
        if (null != plugin) {
            return plugin.getAdvert().isAdUnitAlive(opInfo);
        }
        return false;
    }
}
