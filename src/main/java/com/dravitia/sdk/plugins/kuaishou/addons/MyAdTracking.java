/*
 * Connects the host SDK's ad-tracking hooks to TurboSdk. init loads settings into MySDKConfig, and
 * the lifecycle hooks ask for the phone-state permission. Once that permission is granted,
 * initKuaiShow fetches an OAID, then builds IdOptions from MySDKConfig and starts TurboSdk on the
 * UI thread. Register and purchase forward to TurboEvents, and the other event hooks only log and
 * report success. The oaid field is shared between the fetch callback that writes it and the
 * supplier TurboSdk reads it from.
 */
package com.dravitia.sdk.plugins.kuaishou.addons;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.draletec.identity.IdOptions;
import com.draletec.identity.IdOptionsBuilder;
import com.draletec.identity.OaidSource;
import com.c.a.turbo.TurboEvents;
import com.c.a.turbo.TurboSdk;
import com.adtracking.sdk.util.ContextHolder;
import com.dravitia.sdk.isdkplugin.adtracking.AdTrackingBase;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.androidlibs.b.OaidFetcher;
import com.dravitia.androidlibs.b.TextCallback;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MyAdTracking extends AdTrackingBase {
    private static final String TAG = "MyAdTracking";

    @Override
    public void init(ChannelPlugin plugin) {
        // Must run before initKuaiShow, because the IdOptions built there read every value from
        // MySDKConfig.inst, which holds empty strings until now.
        MySDKConfig.inst.init();
    }

    @Override
    public void logCustomEvent(LogCustomEventParams params, BaseTaskCallback<LogEventResult> callback) {
        // Only logs and reports success, so no event reaches TurboEvents. A null callback is
        // skipped, as in every hook here.
        Log.e(TAG, "logCustomEvent");
        if (callback != null) {
            callback.onSuccess(new LogEventResult());
        }
    }

    @Override
    public void onLogin(LogLoginParams params, BaseTaskCallback<LogEventResult> callback) {
        Log.e(TAG, "onLogin");
        if (callback != null) {
            callback.onSuccess(new LogEventResult());
        }
    }

    @Override
    public void onRegister(LogRegisterParams params, BaseTaskCallback<LogEventResult> callback) {

        // Reports a fixed event name and never reads params.
        TurboEvents.getInstance().reportEvent("EVENT_REGISTER");
        if (callback != null) {
            callback.onSuccess(new LogEventResult());
        }
    }

    @Override
    public void onRequestPay(LogRequestPayParams params, BaseTaskCallback<LogEventResult> callback) {
        Log.e(TAG, "onRequestPay");
        if (callback != null) {
            callback.onSuccess(new LogEventResult());
        }
    }

    @Override
    public void onPurchased(LogPurchasedParams params, BaseTaskCallback<LogEventResult> callback) {
        // Unlike the other hooks, this one needs a non-null params, because its price field is
        // read before the callback check.
        TurboEvents.getInstance().reportPay(params.price);
        if (callback != null) {
            callback.onSuccess(new LogEventResult());
        }
    }

    /**
     * Asks for READ_PHONE_STATE only if a main activity already exists. Tracking starts only if
     * the permission is granted at this moment, so a grant the user gives later does not reach
     * initKuaiShow through this method.
     */
    public void logOnAppCreated(Application application){
        if(PluginHelper.getMainActivity() != null){
            this.requestPermission(PluginHelper.getMainActivity());
        }
        if(ContextCompat.checkSelfPermission(application,Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
            System.out.println("快手：从logOnAppCreated进入");
            initKuaiShow();
        }
    }
    public  void initKuaiShow(){

        System.out.println("快手：初始化");
        try {
            // The OAID arrives through onText. In this class TurboSdk.init is reached only from
            // that callback, so nothing is initialized unless the fetcher calls back.
            new OaidFetcher(new TextCallback() {
                @Override
                public void onText(String ids) {
                    Log.e("++++++ids: ", ids);
                    // Kept in the field rather than captured, because the OaidSource supplier
                    // below reads it whenever TurboSdk asks.
                    oaid = ids;
                    System.out.println("快手：OAID 获取结束");

                    PluginHelper.runOnUiThreadSafe(new Runnable() {
                        @Override
                        public void run() {


                            System.out.println("快手：初始化开始");
                            Application application = PluginHelper.getApplication();
                            IdOptions options = new IdOptionsBuilder(application)
                                    .setAppId(MySDKConfig.inst.appid)
                                    .setAppName(MySDKConfig.inst.appname)
                                    .setAppChannel(MySDKConfig.inst.appChannel)  //渠道名
                                    .setLogEnabled(MySDKConfig.inst.isDebug)
                                    .setGlobalIdUrl(MySDKConfig.inst.globalIdUrl)
                                    .setLogUrl(MySDKConfig.inst.logUrl)
                                    .setSupplier(new OaidSource() {
                                        @Override
                                        public String getOAID() {
                                            // 返回从OAID SDK中获取的OAID字符串
                                            Log.e(TAG, "getOAID");
                                            // Returns the field's current value, which is the last
                                            // OAID stored by onText.
                                            return oaid;
                                        }
                                    })
                                    .build();
                            ContextHolder.init(options.context);
                            TurboSdk.init(options);

                            TurboEvents.requestGlobalId();
                            System.out.println("快手：初始化结束");
                        }
                    });

                }
            }).fetch(PluginHelper.getMainActivity());
        } catch (Exception e) {
            // An exception raised inside this try is printed and swallowed, and the caller gets no
            // signal.
            e.printStackTrace();
            System.out.println("快手：报错了");
        }
    }
    String oaid;
    /**
     * Requests the permission only when it is not yet granted, using request code 1. The answer
     * comes back asynchronously, so the log line below shows the state before the user responds.
     */
    public void requestPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
        Log.i("AppLog", "permission grant READ_PHONE_STATE:" + ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) + " " + PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Only asks for the permission and does not start tracking.
     */
    public void logOnCreate(Activity activity) {
        requestPermission(activity);
    }

    /**
     * The quit, pause and resume hooks do nothing.
     */
    public void logOnQuit() {
    }

    public void logOnPause(Context ctx) {
    }

    public void logOnResume(Context ctx) {
    }
}
