/*
 * Exposes a ChannelPlugin to scripts through one wrapper object per addon. setPlugin stores the
 * plugin and creates fresh wrappers; init then asks the plugin to run initMore on its addons and,
 * on success, passes the same info string to every wrapper before answering the script through the
 * bridge callback keyed by fskey. Support queries are forwarded to the plugin and answer false
 * while none is set.
 */
package com.dravitia.sdk.isdkplugin.channelplugin;

import com.dravitia.sdk.isdkplugin.adtracking.AdTrackingWrapper;
import com.dravitia.sdk.isdkplugin.advert.AdvertWrapper;
import com.dravitia.sdk.isdkplugin.analytics.AnalyticsWrapper;
import com.dravitia.sdk.isdkplugin.common.ExportMark;
import com.dravitia.sdk.isdkplugin.common.IBaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.customservice.CustomServiceWrapper;
import com.dravitia.sdk.isdkplugin.localpush.LocalPushWrapper;
import com.dravitia.sdk.isdkplugin.sdkcrash.SDKCrashWrapper;
import com.dravitia.sdk.isdkplugin.sdkpush.SDKPushWrapper;
import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemWrapper;
import com.dravitia.sdk.isdkplugin.servedshop.ServedShopWrapper;
import com.dravitia.sdk.isdkplugin.serveduser.ServedUserWrapper;
import com.dravitia.sdk.isdkplugin.shop.ShopWrapper;
import com.dravitia.sdk.isdkplugin.user.UserWrapper;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.lang.reflect.Field;

/**
 * 渠道插件代理（导出给脚本使用）
 */
public class ChannelPluginWrapper {
    /**
     * Set by setPlugin; init and initMore dereference it, so setPlugin must be called first.
     */
    protected ChannelPlugin _plugin;
    protected UserWrapper user = null;
    protected SDKSystemWrapper sdkSystem = null;
    protected ShopWrapper shop = null;
    protected AdTrackingWrapper adTracking = null;
    protected AnalyticsWrapper analytics = null;
    protected AdvertWrapper advert = null;
    protected SDKCrashWrapper sdkCrash = null;
    protected SDKPushWrapper sdkPush = null;
    protected LocalPushWrapper localPush = null;
    protected ServedUserWrapper servedUser = null;
    protected ServedShopWrapper servedShop = null;
    protected CustomServiceWrapper customService = null;

    public ChannelPlugin getPlugin(){ return _plugin; }

    /**
     * Each call replaces every wrapper with a new instance, dropping any state the old ones held.
     */
    public void setPlugin(ChannelPlugin plugin) {
        this._plugin = plugin;
        this.createAddons();
    }

    /**
     * fskey is handed to PluginHelper.callBridgeCallback once the plugin's initMore reports back.
     */
    @ExportMark
    public void init(final String fskey, final String sinfo){
        initMore(fskey, sinfo);
    }

    public void initMore(final String fskey, final String sinfo){
        // On success the wrappers are synced before the bridge callback fires, so the script is
        // answered only after they are initialized; with ChannelPlugin.initMore the result passed
        // on is null. Failure calls the bridge with no result, and cancel does nothing.
        _plugin.initMore(sinfo, new BaseTaskCallback<String>(){
            @Override
            public void onSuccess(String result) {
                syncAddons(sinfo);
                PluginHelper.callBridgeCallback(fskey, null, result);
            }

            @Override
            public void onFailed(ErrorInfo info) {
                PluginHelper.callBridgeCallback(fskey, null);
            }

            @Override
            public void onCancel(Object obj) {}
        });
    }

    /**
     * getDeclaredFields covers only fields declared by the runtime class itself, not those
     * inherited from a superclass. The _plugin field and any field whose value does not implement
     * IBaseAddonWrapper are skipped, as is a field whose read throws IllegalAccessException, since
     * o then stays null.
     */
    protected void syncAddons(String sinfo){
        //同步调用所有Addon包装类的初始化接口
        for(Field f : getClass().getDeclaredFields()){
            Object o = null;
            try {
                o = f.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if(o instanceof IBaseAddonWrapper){
                ((IBaseAddonWrapper)o).initMore(this, sinfo);
            }
        }
    }

    protected void createAddons(){
        sdkSystem = new SDKSystemWrapper();
        user = new UserWrapper();
        shop = new ShopWrapper();
        adTracking = new AdTrackingWrapper();
        analytics = new AnalyticsWrapper();
        advert = new AdvertWrapper();
        sdkPush = new SDKPushWrapper();
        sdkCrash = new SDKCrashWrapper();
        localPush = new LocalPushWrapper();
        servedUser = new ServedUserWrapper();
        servedShop = new ServedShopWrapper();
        customService = new CustomServiceWrapper();
    }



    @ExportMark
    public UserWrapper getUser(){ return user; }

    @ExportMark
    public SDKSystemWrapper getSDKSystem(){ return sdkSystem; }

    @ExportMark
    public ShopWrapper getShop(){ return shop; }

    @ExportMark
    public AdTrackingWrapper getAdTracking(){ return adTracking; }

    @ExportMark
    public AnalyticsWrapper getAnalytics(){ return analytics; }

    @ExportMark
    public AdvertWrapper getAdvert(){ return advert; }

    @ExportMark
    public SDKCrashWrapper getSDKCrash(){ return sdkCrash; }

    @ExportMark
    public SDKPushWrapper getSDKPush(){ return sdkPush; }

    @ExportMark
    public LocalPushWrapper getLocalPush(){ return localPush; }

    @ExportMark
    public ServedUserWrapper getServedUser() { return  servedUser; }

    @ExportMark
    public ServedShopWrapper getServedShop() { return  servedShop; }
    
    @ExportMark
    public CustomServiceWrapper getCustomService(){ return customService; }

    /**
     * Forwards to ChannelPlugin, where name matching ignores case; answers false until a plugin is
     * set.
     */
    @ExportMark
    public boolean isModuleSupport(String name){
        if(_plugin != null){
            return _plugin.isModuleSupport(name);
        }
        return false;
    }

    @ExportMark
    public boolean isModuleFuncSupport(String modName, String funcName){
        if(_plugin != null){
            return _plugin.isModuleFuncSupport(modName, funcName);
        }
        return false;
    }
}
