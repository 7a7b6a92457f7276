/*
 * Adapts the host SDK's advert interface to the ByteDance ad SDK, TTAdSdk. init loads MySDKConfig
 * and hands its placement defaults to an AdvertUnitsManager. initOnApplicationCreated then starts
 * TTAdSdk and creates the one TTAdNative that every unit shares. createAdUnit builds the unit
 * class that matches the requested advert type, registers it with the manager and initializes it.
 * The load, show, hide, destroy, style, status, readiness and listener calls are passed unchanged
 * to the manager along with their AdUnitOpInfo.
 */
package com.dravitia.sdk.plugins.toutiao.addons;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import com.dravitia.androidlibs.ResUtil;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.sdk.isdkplugin.advert.AdvertBase;
import com.dravitia.sdk.isdkplugin.advert.comon.AdvertEvent;
import com.dravitia.sdk.isdkplugin.advert.comon.AdvertUnitsManager;
import com.dravitia.sdk.isdkplugin.advert.comon.BaseAdvertUnit;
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
import com.dravitia.sdk.plugins.toutiao.addons.adverts.BannerAdvertUnit;
import com.dravitia.sdk.plugins.toutiao.addons.adverts.FeedAdvertUnit;
import com.dravitia.sdk.plugins.toutiao.addons.adverts.FullscreenAdvertUnit;
import com.dravitia.sdk.plugins.toutiao.addons.adverts.InterstitialAdvertUnit;
import com.dravitia.sdk.plugins.toutiao.addons.adverts.RewardAdvertUnit;
import com.dravitia.sdk.plugins.toutiao.addons.adverts.SplashAdvertUnit;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MyAdvert extends AdvertBase {
    public static String TAG = "MyAdvert";

    /**
     * Supplies the SDK name given to each unit created in createAdUnit.
     */
    protected ChannelPlugin _plugin;
    /**
     * Null until initSDK runs, so units created before then get a null ad factory.
     */
    protected TTAdNative mTTAdNative;
    /**
     * Holds every created unit; all per-unit operations below go through it.
     */
    protected AdvertUnitsManager manager = new AdvertUnitsManager();

    public MyAdvert() {
    }

    @Override
    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
        // Loads the shared config here, which also makes its values available to MyAdTracking,
        // since MyAdTracking reads the same instance.
        MySDKConfig.inst.init();
        manager.setPlatformConfigs(MySDKConfig.inst.adPlatformConfigs);
    }

    /**
     * The main activity is used only to look up the localized error string for an unsupported
     * advert type.
     */
    protected Context getContext() {
        return PluginHelper.getMainActivity();
    }

    /**
     * The application context is used so that the SDK does not hold on to a single activity.
     */
    public void initOnApplicationCreated(Application app, Bundle args) {
        initSDK(app.getApplicationContext());
    }

    /**
     * TTAdSdk.init has to come before getAdManager, because the manager used to build the shared
     * TTAdNative comes from the initialized SDK.
     */
    public void initSDK(Context context) {
        //step1:初始化sdk
        TTAdSdk.init(context, buildConfig(context));
        //step3:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * 构建 TTAdSdk 配置
     *
     * @param context 上下文
     * @return TTAdConfig
     */
    private TTAdConfig buildConfig(Context context) {
        // The app name comes from the installed application rather than the "toutiao.appname"
        // parameter that MySDKConfig reads.
        String appName = PlatformUtils.getInstance().getApplicationName(context);
        return new TTAdConfig.Builder()
                .appId(MySDKConfig.inst.appid) //游戏平台，在平台上新建App的唯一id
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(appName) //App名称
                .titleBarTheme(1) //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(MySDKConfig.inst.isDebug) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //设置是否支持多进程
                .build();
    }


    @Override
    public boolean isAdvertTypeSupported(String advertType) {
        // Calls equals on advertType itself, so a null type throws instead of returning false; the
        // six names match the branches in createAdUnit.
        return (advertType.equals("RewardedVideoAdvert") ||
                advertType.equals("FullscreenVideoAdvert") ||
                advertType.equals("FeedAdvert") ||
                advertType.equals("BannerAdvert") ||
                advertType.equals("InterstitialAdvert") ||
                advertType.equals("SplashAdvert"));
    }

    @Override
    public void preloadAdvert(AdvertPreloadInfo info, BaseTaskCallback<AnyResult> callback) {
        callback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void setAdPlatformConfigs(AdPlatformConfigs configs, BaseTaskCallback<AnyResult> callback) {
        // Succeeds at once; the configs the manager actually uses are the ones set in init from
        // MySDKConfig.
        callback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void createAdUnit(AdCreateInfo info, final BaseTaskCallback<CreateAdUnitResult> callback) {
        // The manager adjusts the create info before the type is read, for example to fill in
        // default placement settings from the platform configs.
        manager.fixAdCreateInfo(info);
        BaseAdvertUnit unit = null;
        // The constant comes first in each comparison, so a null advertType falls through to the
        // error branch instead of throwing.
        if ("RewardedVideoAdvert".equals(info.advertType)) {
            RewardAdvertUnit unitR = new RewardAdvertUnit();
            unitR.initWithSDK(_plugin.getSDKName(), mTTAdNative);
            unit = unitR;
        }
        else if ("FullscreenVideoAdvert".equals(info.advertType)) {
            FullscreenAdvertUnit unitR = new FullscreenAdvertUnit();
            unitR.initWithSDK(_plugin.getSDKName(), mTTAdNative);
            unit = unitR;
        }
        else if ("BannerAdvert".equals(info.advertType)) {
            BannerAdvertUnit unitR = new BannerAdvertUnit();
            unitR.initWithSDK(_plugin.getSDKName(), mTTAdNative);
            unit = unitR;
        }
        else if ("FeedAdvert".equals(info.advertType)) {
            FeedAdvertUnit unitR = new FeedAdvertUnit();
            unitR.initWithSDK(_plugin.getSDKName(), mTTAdNative);
            unit = unitR;
        }
        else if ("SplashAdvert".equals(info.advertType)) {
            SplashAdvertUnit unitR = new SplashAdvertUnit();
            unitR.initWithSDK(_plugin.getSDKName(), mTTAdNative);
            unit = unitR;
        }
        else if ("InterstitialAdvert".equals(info.advertType)) {
            InterstitialAdvertUnit unitR = new InterstitialAdvertUnit();
            unitR.initWithSDK(_plugin.getSDKName(), mTTAdNative);
            unit = unitR;
        }
        else {
            Log.e(TAG, "invalid advertType to create");
        }
        if (unit != null) {
            // The unit is registered before its init finishes, so it stays in the manager even
            // when init later reports failure.
            manager.putAdUnit(unit);
            final BaseAdvertUnit createdUnit = unit;
            unit.init(info, new BaseTaskCallback<AnyResult>() {
                @Override
                public void onSuccess(AnyResult result) {
                    // The result is filled from the unit's own getters, so the caller gets the
                    // unit id assigned to the new object together with its resolved placement.
                    CreateAdUnitResult ret = new CreateAdUnitResult();
                    ret.info.unitId = createdUnit.getObjectId();
                    ret.info.advertType = createdUnit.getAdvertType();
                    ret.info.placementId = createdUnit.getPlacementId();
                    ret.info.sdkName = createdUnit.getSDKName();
                    callback.onSuccess(ret);
                }

                @Override
                public void onFailed(ErrorInfo info) {
                    callback.onFailed(info);
                }
            });
        }
        else {
            // Reports the localized message with the code INVALID_ADVERT_TYPE_TO_CREATE and number
            // -1; no unit is registered.
            callback.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "toutiao_advert_invalid_type_to_create")), "INVALID_ADVERT_TYPE_TO_CREATE", -1));
        }
    }


    /**
     * These methods add nothing of their own: the manager finds the unit from the op info and runs
     * the request on it.
     */
    @Override
    public void loadAdUnit(AdUnitOpInfo info, BaseTaskCallback<AnyResult> callback) {
        manager.loadAdUnit(info, callback);
    }


    @Override
    public void showAdUnit(AdUnitOpInfo info, BaseTaskCallback<ShowAdUnityResult> callback) {
        manager.showAdUnit(info, callback);
    }


    @Override
    public void hideAdUnit(AdUnitOpInfo info, BaseTaskCallback<AnyResult> callback) {
        manager.hideAdUnit(info, callback);
    }


    @Override
    public void destroyAdUnit(AdUnitOpInfo info, BaseTaskCallback<AnyResult> callback) {
        manager.destroyAdUnit(info, callback);
    }


    @Override
    public void setAdUnitStyle(SetAdUnitStyleInfo info, BaseTaskCallback<AdUnitStyle> callback) {
        manager.setAdUnitStyle(info, callback);
    }


    @Override
    public void setAdUnitClickZoneStyle(SetAdUnitStyleInfo info, BaseTaskCallback<AdUnitStyle> callback) {
        manager.setAdUnitClickZoneStyle(info, callback);
    }


    @Override
    public AdUnitStatus getAdUnitStatus(AdUnitOpInfo info) {
        return manager.getAdUnitStatus(info);
    }


    @Override
    public AdUnitInfo getAdUnitInfo(AdUnitOpInfo info) {
        return manager.getAdUnitInfo(info);
    }


    @Override
    public void setAdUnitEventListener(AdUnitOpInfo info, BaseTaskCallback<AdvertEvent> callback) {
        manager.setAdUnitEventListener(info, callback);
    }


    @Override
    public boolean isAdUnitReady(AdUnitOpInfo info) {
        return manager.isAdUnitReady(info);
    }


    @Override
    public boolean isAdUnitAlive(AdUnitOpInfo info) {
        return manager.isAdUnitAlive(info);
    }

}
