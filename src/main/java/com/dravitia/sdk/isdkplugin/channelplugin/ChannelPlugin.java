/*
 * Holds one channel's set of SDK addons and reaches them by reflection. createAddons loads each
 * addon by class name from an addons subpackage beside the runtime subclass, skipping those the
 * app's SDK config disallows. initAddons, initMore and onActivityCreated then walk the ExportMark
 * getters and pass each non-null addon the call it implements. createAddons should run before the
 * others, since until then every getter returns null. Script-facing queries look up an addon by
 * name through its getter and check whether a named method is overridden without the InvalidMethod
 * mark.
 */
package com.dravitia.sdk.isdkplugin.channelplugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dravitia.androidlibs.ActivityCallback;
import com.dravitia.sdk.isdkplugin.adtracking.IAdTracking;
import com.dravitia.sdk.isdkplugin.advert.IAdvert;
import com.dravitia.sdk.isdkplugin.analytics.IAnalytics;
import com.dravitia.sdk.isdkplugin.common.ExportMark;
import com.dravitia.sdk.isdkplugin.common.ISDKActvityLifeHandler;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.common.ISDKScriptReqHandler;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.customservice.ICustomService;
import com.dravitia.sdk.isdkplugin.localpush.ILocalPush;
import com.dravitia.sdk.isdkplugin.sdkcrash.ISDKCrash;
import com.dravitia.sdk.isdkplugin.sdkpush.ISDKPush;
import com.dravitia.sdk.isdkplugin.sdksystem.ISDKSystem;
import com.dravitia.sdk.isdkplugin.servedshop.IServedShop;
import com.dravitia.sdk.isdkplugin.serveduser.IServedUser;
import com.dravitia.sdk.isdkplugin.shop.IShop;
import com.dravitia.sdk.isdkplugin.user.IUser;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ChannelPlugin implements Application.ActivityLifecycleCallbacks, ActivityCallback {
    /**
     * Each addon field stays null when its class is absent, cannot be instantiated or is
     * disallowed by config, so callers must check for null before use.
     */
    protected ISDKSystem sdkSystem;
    protected IUser user;
    protected IShop shop;
    protected IAdTracking adTracking;
    protected IAnalytics analytics;
    protected IAdvert advert;
    protected ISDKPush sdkPush;
    protected ISDKCrash sdkCrash;
    protected ILocalPush localPush;
    protected ICustomService customService;
    protected IServedUser servedUser;
    protected IServedShop servedShop;

    /**
     * Reads the name from the SDKSystem addon, so sdkSystem must already be loaded; genAddons
     * depends on this.
     */
    public String getSDKName(){
        return sdkSystem.getPackageInfo().name;
    }

    /**
     * Builds the class name from the runtime subclass's package, e.g. a subclass in com.a.b with
     * name "User" loads com.a.b.addons.MyUser, created with its no-argument constructor. A missing
     * class returns null silently; access or instantiation errors are printed and also return
     * null.
     */
    protected ISDKAddon genAddonsRaw(String name){
        try{            
            String className = this.getClass().getPackage().getName() + ".addons.My" + name;
            ISDKAddon addon = (ISDKAddon)Class.forName(className).newInstance();
            System.out.println("[LogTyper][ChannelPlugin] addon loaded <" + this.getClass().getName() + "::" + name + ">");
            return addon;
        }catch(ClassNotFoundException e){
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads an addon only if this channel's SDK config allows it; when no config entry exists,
     * every addon is loaded.
     */
    protected ISDKAddon genAddons(String name){
        AppInfo.SDKConfig sdkConfig = PluginHelper.getAppInfo().getSDKConfig(this.getSDKName());
        if(sdkConfig != null && !sdkConfig.isAllowed(name)){
            return null;
        }
        return genAddonsRaw(name);
    }

    public void createAddons(){
        // SDKSystem is loaded first and without the config check because genAddons calls
        // getSDKName, which reads it.
        sdkSystem = (ISDKSystem)genAddonsRaw("SDKSystem");
        user = (IUser)genAddons("User");
        shop = (IShop)genAddons("Shop");
        adTracking = (IAdTracking)genAddons("AdTracking");
        analytics = (IAnalytics)genAddons("Analytics");
        advert = (IAdvert)genAddons("Advert");
        sdkPush = (ISDKPush)genAddons("SDKPush");
        sdkCrash = (ISDKCrash)genAddons("SDKCrash");
        localPush = (ILocalPush)genAddons("LocalPush");
        servedUser = (IServedUser)genAddons("ServedUser");
        servedShop = (IServedShop)genAddons("ServedShop");
        customService = (ICustomService)genAddons("CustomService");
    }

    /**
     * Calls init(this) on each addon returned by an ExportMark getter; null addons fail the
     * instanceof test and are skipped. The order follows getMethods, which is not fixed, so addons
     * should not rely on each other being initialized first.
     */
    public void initAddons(){
        for(Method m : getAddonGetMethods()){
            try {
                Object o = m.invoke(this);
                if(o instanceof ISDKAddon) ((ISDKAddon)o).init(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public Activity getMainActivity(){
        return PluginHelper.getMainActivity();
    }

    @ExportMark
    public void initMore(String sinfo, BaseTaskCallback<String> callback){
        for(Method m : getAddonGetMethods()){
            try {
                Object o = m.invoke(this);
                if(o instanceof ISDKScriptReqHandler) ((ISDKScriptReqHandler)o).initMore(this, sinfo);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        if(callback != null){
            callback.onSuccess(null);
        }
    }

    @ExportMark
    public IUser getUser(){ 
        return user; 
    }

    @ExportMark
    public ISDKSystem getSDKSystem(){ 
        return sdkSystem; 
    }

    @ExportMark
    public IShop getShop(){ 
        return shop; 
    }

    @ExportMark
    public IAdTracking getAdTracking(){ 
        return adTracking; 
    }

    @ExportMark
    public IAnalytics getAnalytics(){ 
        return analytics; 
    }

    @ExportMark
    public IAdvert getAdvert(){ 
        return advert; 
    }

    @ExportMark
    public ISDKPush getSDKPush(){ 
        return sdkPush; 
    }

    @ExportMark
    public ISDKCrash getSDKCrash(){
        return sdkCrash;
    }

    @ExportMark
    public ILocalPush getLocalPush(){
        return localPush;
    }

    @ExportMark
    public IServedUser getServedUser(){ 
        return servedUser; 
    }

    @ExportMark
    public IServedShop getServedShop(){
        return servedShop;
    }
    
    @ExportMark
    public ICustomService getCustomService(){ 
        return customService; 
    }

    /**
     * Matches "get" plus the name against public method names ignoring case, so "sdkPush",
     * "SDKPUSH" or the Addons constants all reach getSDKPush; the first match wins and no match
     * returns null.
     */
    protected ISDKAddon getAddon(String name){
        try{
            for(Method m : this.getClass().getMethods()){
                if(m.getName().toLowerCase().equals("get" + name.toLowerCase())){
                    return (ISDKAddon)m.invoke(this);
                }
            }
        }catch(IllegalAccessException e){
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    @ExportMark
    public boolean isModuleSupport(String name){
        return getAddon(name) != null;
    }

    /**
     * Only methods declared directly on the addon's concrete class count: a method left to a base
     * class such as AnalyticsBase is not found and gives false, while an override gives true
     * unless it carries InvalidMethod itself. With overloads, the first method of that name
     * returned decides.
     */
    public boolean isModuleFuncSupport(String moduleName, String funcName){
        ISDKAddon addon = getAddon(moduleName);
        if(addon == null) return false;
        for(Method im : addon.getClass().getDeclaredMethods()){
            if(im.getName().equals(funcName)){
                return !(im.getAnnotation(InvalidMethod.class) != null);
            }
        }
        return false;
    }

    /**
     * Collects public methods, inherited ones included, that carry ExportMark and return an
     * ISDKAddon type; this list of getters is what every fan-out loop in this class walks.
     */
    protected ArrayList<Method> getAddonGetMethods(){
        ArrayList<Method> ret = new ArrayList<Method>();
        for(Method m : this.getClass().getMethods()){
            boolean isMark = false;
            for(Annotation an : m.getAnnotations()) {
                if(an.annotationType() == ExportMark.class)  {
                    isMark = true;
                    break;
                }
            }
            boolean returnsAddon = ISDKAddon.class.isAssignableFrom(m.getReturnType());
            if(!isMark || !returnsAddon) continue;
            ret.add(m);
        }
        return ret;
    }

    public void onApplicationCreated(Application app, Bundle b) {}

    /**
     * Passes the created activity and its bundle to each addon implementing
     * ISDKActvityLifeHandler; the other lifecycle hooks below are empty here and do nothing unless
     * a subclass overrides them.
     */
    @Override
    public void onActivityCreated(Activity act, Bundle b) {
        for(Method m : getAddonGetMethods()){
            try {
                Object o = m.invoke(this);
                if(o instanceof ISDKActvityLifeHandler) ((ISDKActvityLifeHandler)o).initOnActivityCreated(act, b);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {}

    @Override
    public void onActivityDestroyed(Activity act) { }

    @Override
    public void onActivityPaused(Activity act) { }

    @Override
    public void onActivityResumed(Activity act) { }

    @Override
    public void onActivityStarted(Activity act) {}

    @Override
    public void onActivityStopped(Activity act) {}

    @Override
    public void onActivitySaveInstanceState(Activity act, Bundle b) {}
    
    public void onUnityPlayerQuitted(Activity mainActivity) {}

    public void onUnityPlayerUnloaded(Activity mainActivity) {}

    public void onTrimMemory(Activity mainActivity, int level) {}

    public void onLowMemory(Activity mainActivity) {}

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {}

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {}

    @Override
    public void onNewIntent(Activity activity, Intent intent) {}
    
    @Override
    public void onRequestPermissionsResult(Activity activity,
                                           int requestCode,
                                           java.lang.String[] permissions,
                                           int[] grantResults){}

    /**
     * Lower-camel addon names matching the fields; getAddon and isModuleSupport accept them
     * because name matching ignores case.
     */
    public interface Addons {
        String
            SDKSystem="sdkSystem",
            User="user",
            Shop="shop",
            AdTracking="adTracking",
            Analytics="analytics",
            Advert="advert",
            SDKPush="sdkPush",
            SDKCrash="sdkCrash",
            LocalPush="localPush",
            ServedUser="servedUser",
            ServedShop="servedShop",
            CustomService="customService";
    }
}
