/*
 * Entry points that the Cocos game side calls into Java, plus the route back to native code.
 * callAction and getAction split an action string of the form "plugin:Module:method" and look up
 * the plugin wrapper by name. They then call its getModule getter and the named method by
 * reflection: asynchronously through the UI-thread helper, or synchronously on the caller's
 * thread. Dialog results and bridge callbacks are posted to the GL thread with
 * Cocos2dxHelper.runOnGLThread before the native methods declared here are called. The rest are
 * thin wrappers over DeviceInfo, PlatformUtils, PluginHelper and Build, plus the JSON model read
 * by needForceUpdate.
 */
package com.dravitia.cocos.bridge;

import android.annotation.SuppressLint;
import android.os.Build;

import com.dravitia.androidlibs.DeviceInfo;
import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.androidlibs.SimpleWidgets;
import com.dravitia.androidlibs.view.GleeUpdateDialog;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdklibs.bridge.BridgeMessageHandler;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxHelper;

public class CocosBridgeAPI implements BridgeMessageHandler{
    /**
     * Created when the class loads and used as the BridgeMessageHandler; tryToCallCustomAction
     * replies through it.
     */
    public static CocosBridgeAPI instance = new CocosBridgeAPI();
    public static CocosBridgeAPI getInstance(){
        return instance;
    }

    /**
     * The plugin name is the first of exactly three colon-separated parts, and any other shape
     * maps to "bus". callAction and getAction check for three parts first, so they never reach the
     * fallback.
     */
    private static String getPluginName(String action) {
        String[] paramArray = action.split(":");

        if (paramArray.length == 3) {
            return paramArray[0];
        } else {
            return "bus";
        }
    }

    /**
     * Builds the getter name: "ads:Video:show" gives "getVideo". Returns "" when
     * the action does not have three parts.
     */
    private static String getGetterName(String action) {
        String[] paramArray = action.split(":");

        if (paramArray.length == 3) {
            return "get" + paramArray[1];
        } else {
            return "";
        }
    }

    /**
     * The third part names the method to invoke on the module returned by the getter.
     */
    private static String getFuncName(String action) {
        String[] paramArray = action.split(":");

        if (paramArray.length == 3) {
            return paramArray[2];
        } else {
            return "";
        }
    }

    /**
     * "DisplayCutout:getSafeArea" answers at once through OnReceiveJavaCallback. It passes
     * callbackId as the key, "onSuccess" in the userId slot and the safe-area JSON as data.
     * "hideLaunchingView" hides the launch view; anything else is only logged.
     */
    private static void tryToCallCustomAction(String action, String data, String callbackId){
        // Message type 3 marks a callback that carries JSON, the same value CocosPlatformBridge
        // uses for its JSON callbacks.
        final int BRIDGE_MSG_PARAM_JSON = 3;
        System.out.println("查找自定义方法 =====> " + action);
        if(action.equals("DisplayCutout:getSafeArea")){
            String displayInfo = DisplayCutout.getSafeArea();
            getInstance().OnReceiveJavaCallback(BRIDGE_MSG_PARAM_JSON, callbackId, "onSuccess",displayInfo);
            return;
        }
        if(action.equals("hideLaunchingView")){
            // Skipped silently when no activity instance has been set yet.
            if (GleeActivity.instance != null) GleeActivity.instance.hideLaunchingView();
            return;
        }
        System.out.println("未实现的方法 =====> " + action);
    }

    /**
     * String.split drops trailing empty strings, so "a:b:" yields two parts and goes to
     * tryToCallCustomAction rather than to a plugin. A missing getter, or a missing method taking
     * two Strings, throws to the caller before anything is posted. Failures inside the posted
     * invoke are only printed.
     */
    public static void callAction(String action, String data, String callbackId) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        String[] paramArray = action.split(":");

        if(paramArray.length != 3){
            tryToCallCustomAction(action, data,callbackId);
            return;
        }

        String getterName = getGetterName(action);
        String funcName = getFuncName(action);
        String pluginName = getPluginName(action);

        // When the plugin is not loaded, the method returns without any callback, so the script
        // side gets no reply for this callbackId.
        ChannelPluginWrapper target = PluginManager.getInstance().getPluginWrapper(pluginName);

        if (target == null) {
            System.out.println("load plugin failed:" + pluginName);
            return;
        }
        // getMethod finds only public methods, inherited ones included. The getter must take no
        // arguments.
        Method getter = target.getClass().getMethod(getterName);
        // If the getter returns null, the getMethod call on the next line throws
        // NullPointerException to the caller.
        Object module = getter.invoke(target);

        // The target must be public and take (callbackId, data) as two Strings, in that order,
        // matching the invoke below.
        Method function = module.getClass().getMethod(funcName, String.class, String.class);

        // The lookup runs on the calling thread; only the invocation is wrapped in a Runnable and
        // handed to PluginHelper.runOnUiThreadSafe. The plugin method then reports back through
        // callbackId.
        PluginHelper.runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions thrown by the plugin method arrive wrapped in
                    // InvocationTargetException and are only printed.
                    function.invoke(module, callbackId, data);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 调用第三方同步接口
     */
    public static String getAction(String action, String data) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Synchronous variant, run on the caller's thread. Actions without three parts, or naming a
        // plugin that is not loaded, return "".
        // The plugin method's return value is cast to String.
        String[] paramArray = action.split(":");

        if(paramArray.length != 3){
            return "";
        }

        String getterName = getGetterName(action);
        String funcName = getFuncName(action);
        String pluginName = getPluginName(action);

        ChannelPluginWrapper target = PluginManager.getInstance().getPluginWrapper(pluginName);

        if (target == null) {
            System.out.println("load plugin failed:" + pluginName);
            return "";
        }
        Method getter = target.getClass().getMethod(getterName);
        Object module = getter.invoke(target);

        try {
            // A method taking one String is tried first. If there is none, the exception is
            // printed and a no-argument method of the same name is called, which drops data. If
            // neither exists, the second NoSuchMethodException reaches the caller.
            Method function = module.getClass().getMethod(funcName, String.class);
            // A null return passes through as null; a non-String return makes the cast throw
            // ClassCastException.
            return (String)function.invoke(module,data);
        }catch (NoSuchMethodException ne){
            ne.printStackTrace();
            Method noArgFunction = module.getClass().getMethod(funcName);
            return (String)noArgFunction.invoke(module);
        }
    }

    public static void showAlert(String title, String content, String okLabel, String callbackId){
        SimpleWidgets.ShowAlertDialogParams params = new SimpleWidgets.ShowAlertDialogParams();
        params.content = content;
        params.title = title;
        params.okLabel = okLabel;
        // The dialog's listener runs first; the native showAlertCallback is then posted to the GL
        // thread with the same callbackId.
        SimpleWidgets.getInstance().showAlert(params, () -> {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    showAlertCallback(callbackId);
                }
            });
        });
    }
    public static native void showAlertCallback(String callbackId);

    public static void showConfirm(String title, String content, String okLabel, String cancelLabel, String callbackId){
        SimpleWidgets.ShowConfirmDialogParams params = new SimpleWidgets.ShowConfirmDialogParams();
        params.cancelLabel = cancelLabel;
        params.title = title;
        params.content = content;
        params.okLabel = okLabel;
        // result.isOk is passed to native code as the isLeft flag.
        SimpleWidgets.getInstance().showConfirm(params, result -> {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    showConfirmCallback(callbackId,result.isOk);
                }
            });
        });
    }

    public static native void showConfirmCallback(String callbackId,boolean isLeft);

    public static void showPrompt(String title, String content, String okLabel, String cancelLabel, String defaultValue, String callbackId){
        SimpleWidgets.ShowPromptDialogParams params = new SimpleWidgets.ShowPromptDialogParams();
        params.cancelLabel = cancelLabel;
        params.content = content;
        params.defaultValue = defaultValue;
        params.okLabel = okLabel;
        params.title = title;
        SimpleWidgets.getInstance().showPrompt(params, result -> {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Passes true for isLeft whatever the result, together with the entered text.
                    showPromptCallback(callbackId,true,result.text);
                }
            });
        });
    }
    public static native void showPromptCallback(String callbackId,boolean isLeft,String text);



    public static String makeAppInfo(){
        return CCAppInfo.makeAppInfo();
    }

    /**
     * Each of the four overloads forwards its value to PluginHelper.setMetaValue, logs the pair
     * and returns true, so no failure is reported back.
     */
    public static boolean setAppInfo(String key, int value){
        System.out.println("setAppInfo == > key : " + key + " value : " + value);
        PluginHelper.setMetaValue(key,value);
        return true;
    }

    public static boolean setAppInfo(String key, float value){
        System.out.println("setAppInfo == > key : " + key + " value : " + value);
        PluginHelper.setMetaValue(key,value);
        return true;
    }

    public static boolean setAppInfo(String key, boolean value){
        System.out.println("setAppInfo == > key : " + key + " value : " + value);
        PluginHelper.setMetaValue(key,value);
        return true;
    }

    public static boolean setAppInfo(String key, String value){
        System.out.println("setAppInfo == > key : " + key + " value : " + value);
        PluginHelper.setMetaValue(key,value);
        return true;
    }

    public static String getSystemInfo(){
        return CCAppInfo.getSystemInfo();
    }

    /**
     * Parses the manifest JSON and checks whether this build's version code matches an entry in
     * update.android.versionCode. On a match it shows the update dialog and returns true. An entry
     * is either one code ("42") or an inclusive range ("40-45"): with version code 43, "40-45"
     * matches because 40 <= 43 <= 45. Any exception, such as a non-numeric entry or a missing
     * versionCode array, is swallowed and gives false.
     */
    public static boolean needForceUpdate(String info){
        System.out.println("===========> 检查强制更新");
        System.out.println(info);
        try{
            CocosBridgeAPI.EntryFile data = PluginHelper.toJavaObject(info, CocosBridgeAPI.EntryFile.class);
            if(data == null)
                return false;
            if(data.update == null)
                return false;
            if(data.update.android == null)
                return false;
            final CocosBridgeAPI.UpdateInfo updateNotice = data.update.android;
            String[] codes = data.update.android.versionCode;
            int appVersionCode = DeviceInfo.getInstance().getVersionCode();

            // Entries are checked in order and the first match returns, so at most one dialog is
            // shown per call.
            for(String cur : codes){

                // An entry such as "40-45-50" splits into three parts and goes to the else branch,
                // where parseInt throws and the method returns false.
                if(cur.split("-").length == 2){
                    String[] range = cur.split("-");

                    if(Integer.parseInt(range[0]) <= appVersionCode && appVersionCode <= Integer.parseInt(range[1])){
                        System.out.println("===========> 需要强制更新");
                        SimpleWidgets.getInstance().showUpdate(new GleeUpdateDialog.showUpdateDialogParams(
                                updateNotice.content,updateNotice.title,updateNotice.url,updateNotice.versionCode));
                        return true;
                    }
                }else{
                    if(Integer.parseInt(cur) == appVersionCode){
                        System.out.println("===========> 需要强制更新");
                        SimpleWidgets.getInstance().showUpdate(new GleeUpdateDialog.showUpdateDialogParams(
                                updateNotice.content,updateNotice.title,updateNotice.url,updateNotice.versionCode));
                        return true;
                    }
                }
            }
        }catch (Exception e){

        }

        return false;
    }

    public static boolean openURL(String url){
        return PlatformUtils.getInstance().openURL(url);
    }

    public static void showHackWeb(String url ,int showTime){
        PlatformUtils.getInstance().showHackWeb(url, showTime);
    }

    public static void setSDKLanguage(String language){
        DeviceInfo.getInstance().applyLanguage(language);
    }

    /**
     * msgType is not used here. A callback with an empty key is dropped, while a null key throws
     * NullPointerException. The native invokeAction receives key, data and userId in that order,
     * on the GL thread.
     */
    @Override
    public void OnReceiveJavaCallback(int msgType, final String key,  String userId, final String cParams) {
        if (key.isEmpty()){
            return;
        }
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                invokeAction(key, cParams, userId);
            }
        });
    }

    public static native void invokeAction(String key, String data, String userId);


    public void OnReceiveJavaCallback(int msgType, final String key,  String userId) {
        if (key.isEmpty()){
            return;
        }
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                invokeAction(key, "", userId);
            }
        });
    }


    public static native void onEmit(String key, String data);
    
    
    /**
     * A null cParams becomes "" before it crosses to native code. The key is not checked here;
     * notifyBridgeHandler in CocosPlatformBridge rejects empty keys before calling this.
     */
    @Override
    public void OnHandleJavaMsg(int msgType, final String key, String cParams) {
        final String finalParams = ((cParams == null)?"":cParams);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onHandleAction(key, finalParams);
            }
        });
    }

    public static native void onHandleAction(String key, String data);

    /**
     * 取Mac地址
     * @return
     */
    public static String getMacAddress(){
        return DeviceInfo.getInstance().getMacAddress();
    }

    /**
     * 取userAgent
     * @return
     */
    public static String getUserAgent(){
        return System.getProperty("http.agent");
    }

    /**
     * 取androidid
     * @return
     */
    public static String getAndroidId(){
        return DeviceInfo.getInstance().getAndroidId();
    }

    /**
     * 取SDK产生的设备id
     * @return
     */
    public static String getDeviceId(){
        // Returns the value makeAppInfo stores under deviceId, which is not the plain Android ID
        // returned by getAndroidId.
        return DeviceInfo.getInstance().getAndroidIdSerial();
    }

    /**
     * 取GleeId
     * @return
     */
    public static String getGameDeviceId(){
        return DeviceInfo.getInstance().getGameDeviceId();
    }

    /**
     * 获取安装时间
     * @return
     */
    public static long getInstallTime(){
        return DeviceInfo.getInstance().getInstallTime();
    }

    /**
     * 获取系统版本
     * @return
     */
    public static String getSystemVersion(){
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备型号
     * @return
     */
    public static String getModel(){
        return Build.MODEL;
    }

    /**
     * 获取设备品牌
     * @return
     */
    public static String getBrand(){
        return Build.BRAND;
    }

    /**
     * 获取当前包的版本名称
     * @return
     */
    public static String getVersionName(){
        return DeviceInfo.getInstance().getVersionName();
    }

    /**
     * 获取当前包的code版本号
     * @return
     */
    public static int getVersionCode(){
        return DeviceInfo.getInstance().getVersionCode();
    }

    /**
     * 获取当前的包名
     * @return
     */
    public static String getPackageName(){
        return DeviceInfo.getInstance().getPackageName();
    }

    /**
     * 获取渠道
     * @return
     */
    public static String getChannel(){
        return PluginHelper.getAppInfo().getChannel();
    }

    /**
     * 获取AppId
     * @return
     */
    public static String getAppId(){
        // Read from AppInfo, whereas makeAppInfo's appId comes from the glee.appid string
        // parameter, so the two can differ.
        return PluginHelper.getAppInfo().getAppId();
    }
    /**
     * 获取AccountServer
     * @return
     */
    public static String getAccountServer(){
        // Read from AppInfo, whereas makeAppInfo's accountServer comes from the
        // glee.accountServerUrl string parameter.
        return PluginHelper.getAppInfo().getAccountServerUrl();
    }

    /**
     * 获取packageTag
     * @return
     */
    public static String getPackageTag(){
        return PluginHelper.getAppInfo().getPackageTag();
    }

    /**
     * 获取国家
     * @return
     */
    public static String getCountry(){
        return DeviceInfo.getInstance().getCountryCode();
    }

    /**
     * 获取是否是新安装
     * @return
     */
    public static boolean isNewInstall(){
        return DeviceInfo.getInstance().isNewDevice();
    }

    /**
     * 判断是否申请成功所需权限
     * @return
     */
    public static boolean checkSelfPermission(){
        return PlatformUtils.getInstance().checkSelfPermission();
    }


    /**
     * 取IMEI OAID
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(){
        return DeviceInfo.getInstance().getImeiAndOaid();
    }

    public static void syncSDKLanguage(){
        DeviceInfo.getInstance().reapplyLanguage();
    }

    /**
     * JSON model filled by PluginHelper.toJavaObject in needForceUpdate, so field names must match
     * the manifest's keys. Of these fields, needForceUpdate reads only update.
     */
    public static class EntryFile{
        //包含以下版本更新字段
        public UpdateModel update;
        public String md5File;
        public String appId;
        public String rootUrl;
        public String rootUrl2;
    }

    public static class UpdateModel{
        public UpdateInfo ios;
        public UpdateInfo android;
    }

    public static class UpdateInfo{
        /**
         * Each entry is one version code or an inclusive "low-high" range, compared with the
         * installed version code.
         */
        public String[] versionCode;
        public String title;
        public String content;
        public String url;
    }
}
