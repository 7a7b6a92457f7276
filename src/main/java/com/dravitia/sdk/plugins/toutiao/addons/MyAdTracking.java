/*
 * Forwards the host SDK's ad-tracking hooks to the ByteDance AppLog analytics library. The
 * lifecycle hooks ask for the phone-state permission and start AppLog, and the event methods
 * report custom, login, registration and purchase events. init must run first, because it builds
 * the LogTyper that logs each event before and after the AppLog call. Each event method ends with
 * one call on its callback: onFailed if anything in its try block throws, otherwise onSuccess with
 * an empty LogEventResult. AppLog settings are read from the shared MySDKConfig.inst, which holds
 * empty strings and false until its init has run.
 */
package com.dravitia.sdk.plugins.toutiao.addons;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.dravitia.sdk.isdkplugin.adtracking.AdTrackingBase;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.LogTyper;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.linsh.utilseverywhere.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAdTracking extends AdTrackingBase {

    protected static String TAG = "MyAdTracking";

    /**
     * Set by init; its SDK name labels the LogTyper output.
     */
    protected ChannelPlugin _plugin;
    /**
     * Null until init runs, so an event method called earlier throws inside its try block and
     * reports through onFailed.
     */
    protected LogTyper logTyper;

    public MyAdTracking() {
    }

    @Override
    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
        logTyper = new LogTyper(plugin.getSDKName(), this.getName());
    }

    //logOnAppCreated
    public void logOnAppCreated(Application app) {
        // The main activity may not exist yet while the application is being created; in that case
        // the permission request waits for logOnCreate.
        if (PluginHelper.getMainActivity() != null) {
            requestPermission(PluginHelper.getMainActivity());
        }
        // Any failure here is only printed and not rethrown, so AppLog can stay uninitialized
        // without the caller being told.
        try {
            InitConfig config = new InitConfig(
                    MySDKConfig.inst.rangerAppid,
                    PluginHelper.getAppInfo().getChannel());

            // 选填：设置域名，中文请选择 CN, 美国请选择 US, 新加坡请选择 SG
            config.setUriConfig(0);
            //日志开关
            AppLog.setEnableLog(MySDKConfig.inst.isDebug);

            //游戏wap 打开外链跳转按钮
            config.setEnablePlay(true);

            // 初始化SDK，建议在最开始，调用主处理逻辑前调用此方法
            AppLog.init(app, config);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks only while READ_PHONE_STATE is not granted, passing 1 as the request code.
     */
    public void requestPermission(final Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
        // requestPermissions returns before the user answers, so this second check still shows the
        // state from before the dialog.
        Log.i("AppLog", "permission grant READ_PHONE_STATE:" +
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) + " 0");
    }

    //logOnCreate
    public void logOnCreate(Activity activity) {
        // Repeats the request from logOnAppCreated for the case where no main activity existed
        // then.
        requestPermission(activity);
    }

    public void logOnResume(Context activity) {
    }

    public void logOnPause(Context activity) {
    }

    //logOnQuit
    public void logOnQuit() {
    }

    @Override
    public void logCustomEvent(LogCustomEventParams params, BaseTaskCallback<LogEventResult> callback) {
        try {
            JSONObject eventJson = new JSONObject();
            // A JSONException is only printed, and the partly filled object is still sent; other
            // exceptions, such as a null params.data, reach the outer catch and become onFailed.
            try {
                for (Map.Entry<String, String> entry : params.data.entrySet()) {
                    eventJson.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e1) {
                System.out.println("error: logCustomEvent::deserialize failed" + e1);
            }
            // The before and after logs bracket the AppLog call, so a missing after entry shows
            // that onEventV3 threw.
            logTyper.logCustomEvent("before", params.key, eventJson);
            //eventType 必填，事件类型，用于指定事件分析的统计维度，在网站上查看到的分析结果基于该字段
            AppLog.onEventV3(params.key, eventJson);
            logTyper.logCustomEvent("after", params.key, eventJson);
        } catch (Exception e) {
            callback.onFailed(new ErrorInfo(e));
            // Returning here keeps a failed event from also reaching onSuccess below.
            return;
        }
        callback.onSuccess(new LogEventResult());
    }

    @Override
    public void onLogin(LogLoginParams params, BaseTaskCallback<LogEventResult> callback) {
        try {
            logTyper.onLogin("before", params);
            // 设置用户账号，请确保同一个用户的user_unique_id 一致，如无明确的登录概念，也可使用其它ID代替。
            AppLog.setUserUniqueID(params.userId);
            //log trance登录事件
            GameReportHelper.onEventLogin(params.type, true);
            // When the test flag is set, every login also reports a fixed sample purchase with
            // constant values.
            logTyper.onLogin("after", params);
            //记录一条支付事件
            if (MySDKConfig.inst.isTest)
                GameReportHelper.onEventPurchase("gift", "钻石", "2", 1, "wechatPay", "CNY", true, 2);
        } catch (Exception e) {
            callback.onFailed(new ErrorInfo(e));
            return;
        }
        callback.onSuccess(new LogEventResult());
    }

    @Override
    public void onRegister(LogRegisterParams params, BaseTaskCallback<LogEventResult> callback) {
        try {
            // An empty type is replaced in params itself, so the caller's object and both log
            // entries show "mobile".
            if (StringUtils.isEmpty(params.type)) {
                params.type = "mobile";
            }
            logTyper.onRegister("before", params);
            GameReportHelper.onEventRegister(params.type, true);
            logTyper.onRegister("after", params);
        } catch (Exception e) {
            callback.onFailed(new ErrorInfo(e));
            return;
        }
        callback.onSuccess(new LogEventResult());
    }

    @Override
    public void onPurchased(LogPurchasedParams params, BaseTaskCallback<LogEventResult> callback) {
        // A null pay way is sent as "unknown", but only in this local copy; params keeps null, so
        // the logs show the original value.
        String payWay = params.payWay;
        if (payWay == null) {
            payWay = "unknown";
        }
        try {
            logTyper.onPurchased("before", params);
            // 上报支付成功事件。
            GameReportHelper.onEventPurchase(
                "unknown",
                params.name,
                params.goodsId,
                params.count,
                payWay,
                params.currency,
                params.succeed,
                (int) params.price);
            // The price is cast to int before it is reported, so a fractional price such as 6.99
            // would be sent as 6; the content type is always "unknown".
            logTyper.onPurchased("after", params);
        } catch (Exception e) {
            callback.onFailed(new ErrorInfo(e));
            return;
        }
        callback.onSuccess(new LogEventResult());
    }

}
