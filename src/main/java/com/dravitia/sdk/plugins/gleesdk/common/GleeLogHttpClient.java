/*
 * Sends game analytics to HTTP endpoints read from MySDKConfig. These are a one-time activation
 * record and common event records (guide steps, online time), each posted as JSON with OkHttp's
 * asynchronous enqueue. The public commit methods first wait for DeviceInfo.fetchOaid to call
 * back. The matching AnyWay methods then build the payload from device info, session data and game
 * data, and post it. Failed activation posts are retried, while failed common posts are reported
 * to the caller's callback. An online-time loop, driven by one static Timer and static counters
 * shared by every instance, reports seconds online at doubling intervals capped by the configured
 * loop time.
 */
package com.dravitia.sdk.plugins.gleesdk.common;

import android.os.Build;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.androidlibs.Consumer;
import com.dravitia.androidlibs.DeviceInfo;
import com.dravitia.androidlibs.SafeRunnable;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.plugins.gleesdk.addons.MySDKConfig;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.game.GameManager;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.tasks.BaseTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GleeLogHttpClient {
    protected static String TAG = "GleeLogHttpClient";

    /**
     * Eager singleton, but the constructor stays public, so other instances can exist; they all
     * share the static loop state below.
     */
    protected static GleeLogHttpClient instance = new GleeLogHttpClient();
    /**
     * Created once by the first startOnlineLoop and never cancelled here.
     */
    static  Timer mOnlineTimer = null;
    /**
     * Gates every timer tick; stopOnlineLoop only clears this flag.
     */
    static  boolean mIsLoopRunning = false;
    /**
     * Seconds counted since the last online-time report, reset to 0 after each report.
     */
    static long mLoopTime = 0;
    static long mAllLoopTime = 0;
    /**
     * Tick threshold for the next report; -1 means it is not yet computed.
     */
    static long mNextSend = -1;
    /**
     * Report-interval cap in seconds; -1 means it is not yet computed.
     */
    static long mMaxSendTime = -1;

    public static GleeLogHttpClient getInstance() {
        return instance;
    }

    public GleeLogHttpClient() {}

    MySDKConfig getSDKConfig() {
        return MySDKConfig.inst;
    }

    DeviceInfo getDeviceInfo() {
        return DeviceInfo.getInstance();
    }

    /**
     * Builds a fresh object on each call, so "t" is the time of that call; userAgent is the
     * http.agent system property and may be null.
     */
    public JSONObject getSystemInfo() {
        JSONObject data = new JSONObject();
        data.put("brand", Build.BRAND);
        data.put("deviceId", getDeviceInfo().getAndroidIdSerial());
        data.put("gameDeviceId", getDeviceInfo().getGameDeviceId());
        data.put("model", Build.MODEL);
        data.put("versionName", getDeviceInfo().getVersionName());
        data.put("versionCode", getDeviceInfo().getVersionCode());
        data.put("channel", PluginHelper.getAppInfo().getChannel());
        data.put("country", getDeviceInfo().getCountryCode());
        data.put("t", System.currentTimeMillis());
        data.put("installTime", getDeviceInfo().getInstallTime());
        data.put("imei", getDeviceInfo().getImeiAndOaid());
        data.put("platform", "android");
        data.put("packageName", getDeviceInfo().getPackageName());
        data.put("packageTag", PluginHelper.getAppInfo().getPackageTag());
        data.put("androidId", getDeviceInfo().getAndroidId());
        data.put("mac", getDeviceInfo().getMacAddress());
        data.put("userAgent", System.getProperty("http.agent"));
        return data;
    }

    public void commitActive() {
        // The OAID delivered to the consumer is ignored; commitActiveAnyWay reads identifiers from
        // DeviceInfo again once the fetch has completed.
        DeviceInfo.getInstance().fetchOaid(new Consumer<String>() {
            @Override
            public void execute(String oaid) {
                GleeLogHttpClient.this.commitActiveAnyWay();
            }
        });
    }
    public void commitActiveAnyWay() {

        final String commitActiveUrl = getSDKConfig().commitActiveUrl;
        // A null or empty URL skips activation silently, with no callback and no retry.
        if (commitActiveUrl == null || commitActiveUrl.compareTo("") == 0) {
            return;
        }

        // Payload is {appId, logTest, data:{installTime, clientSystemInfo, model}}, posted to
        // commitActiveUrl + "user/activation", so the configured URL must end with a slash.
        final JSONObject opInfo = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("installTime", getDeviceInfo().getInstallTime());
        data.put("clientSystemInfo", getSystemInfo());
        data.put("model", "release");
        opInfo.put("appId", getSDKConfig().appid);
        // Either branch stores the config flag's value, so logTest is always present as a boolean.
        if (getSDKConfig().logTest) {
            opInfo.put("logTest", getSDKConfig().logTest);
        }
        else {
            opInfo.put("logTest", false);
        }
        opInfo.put("data", data);
        final String json = opInfo.toJSONString();
        System.out.println("[LogTyper] commitActive request: url: " + commitActiveUrl + "user/activation" +
                ", opInfo: " + json);
        // A named Runnable is run at once so that the failure handler can resend the identical
        // request by calling it again.
        new Runnable() {
            @Override
            public void run() {
                // Inside the nested callbacks "this" refers to those inner objects, so the outer
                // Runnable is captured here for the retry.
                final Runnable self = this;
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder()
                        .url( commitActiveUrl + "user/activation")
                        .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json))
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network failures retry without limit, each resending the same json with
                        // its original timestamp.
                        System.out.println("[LogTyper] commitActive response: url: " + commitActiveUrl + "user/activation"  +
                                ", extras: failed!");
                        // retry the activation request after 5 seconds
                        PluginHelper.getMainActivity().runOnUiThread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        self.run();
                                    }
                                }, 5000);
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Any HTTP response, including error statuses, is only logged and never
                        // retried; body().string() consumes the body.
                        System.out.println("[LogTyper] commitActive response: url: " + commitActiveUrl + "user/activation" +
                                ", extras: " + response.protocol() + " " +
                                response.code() + " " + response.message() + " " + response.body().string());
                    }
                });
            }
        }.run();
    }

    public void commitCommon(JSONObject baseData, BaseTaskCallback<LogEventResult> callback) {
        // Same OAID wait as commitActive, so the post goes out only after fetchOaid calls back.
        DeviceInfo.getInstance().fetchOaid(new Consumer<String>() {
            @Override
            public void execute(String oaid) {
                GleeLogHttpClient.this.commitCommonAnyWay(baseData, callback);
            }
        });

    }
    public void  commitCommonAnyWay(JSONObject baseData, BaseTaskCallback<LogEventResult> callback) {
        final  String logUrl = getSDKConfig().logUrl;
        final  String appid = getSDKConfig().appid;
        final  boolean logTest = getSDKConfig().logTest;
        // Only null is rejected here, and the failure is reported through the callback when one is
        // given.
        if (logUrl == null) {
            System.out.println("[LogTyper] commonCommit failed: logUrl is null");
            if (callback != null) {
                callback.onFailed(new ErrorInfo("logUrl 为 null"));
            }
            return;
        }

        // May be null before login, in which case only a caller-supplied userId and the game info
        // are merged.
        final LoginServerResult.ServerData serverData = GameManager.getInstance().getUserSessionData();
        GleeUserLogDatas userLogDatas = new GleeUserLogDatas();
        // Reading the caller's userId first makes it win, because collectServerData fills userId
        // only when it is still null.
        if (baseData.containsKey("userId")) {
            userLogDatas.userId = baseData.getString("userId");
        }
        if (serverData != null) {
            userLogDatas.collectServerData(serverData);
        }
        userLogDatas.collectGameInfo();

        // Mutates the caller's baseData in place. Fields from userLogDatas overwrite keys of the
        // same name, and the puts below override them in turn.
        baseData.putAll(PluginHelper.toJSONObject(userLogDatas));
        baseData.put("appId", appid);
        baseData.put("isNewInstall", getDeviceInfo().isNewDevice());
        if (logTest) {
            baseData.put("logTest", logTest);
        }
        else {
            baseData.put("logTest", false);
        }
        baseData.put("installTime", getDeviceInfo().getInstallTime());
        baseData.put("systemInfo", getSystemInfo());
        baseData.put("t", System.currentTimeMillis());
        baseData.put("model", "release");

        // Envelope is {point:404, data, t}; this "t" comes from a separate clock read and can
        // differ slightly from data.t.
        JSONObject opinfo = new JSONObject();
        opinfo.put("point",404);
        opinfo.put("data", baseData);
        opinfo.put("t", System.currentTimeMillis());
        final String json = opinfo.toJSONString();
        System.out.println("[LogTyper] commonCommit request: url: " + logUrl + "log/commonCommit" +
                ", opInfo: " + json);

        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url( logUrl + "log/commonCommit")
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json))
                .build();
        final Call call = okHttpClient.newCall(request);
        // Callbacks run on OkHttp's background thread, not the caller's.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("[LogTyper] commonCommit response: url: " + logUrl + "log/commonCommit" +
                        ", extras: failed!");
                if (callback != null) {
                    callback.onFailed(new ErrorInfo(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                System.out.println("[LogTyper] commonCommit response: url: " + logUrl + "log/commonCommit" +
                        ", extras: " + response.protocol() + " " +
                        response.code() + " " + response.message() + " " + response.body().string());
                if (callback != null) {
                    // Success is reported for any HTTP response, whatever its status code.
                    callback.onSuccess(new LogEventResult());
                }
            }
        });

    }

    public void commitGuide(int index, String guideName, BaseTaskCallback<LogEventResult> callback) {
        // Guide step event: eventId 1 carrying the step index and name.
        JSONObject eventData = new JSONObject();
        eventData.put("eventId", 1);
        eventData.put("index", index);
        eventData.put("eventName", guideName);

        commitCommon(eventData, callback);
    }

    public void commitTrack(JSONObject data, BaseTaskCallback<LogEventResult> callback) {
    }

    public void commitOnlineTime(long onlineTime) {
        JSONObject eventData = new JSONObject();
        // Online-time event: eventId 10, with eventLongValue holding the seconds elapsed since the
        // previous report; no callback is attached.
        eventData.put("eventId", 10);
        eventData.put("eventLongValue", onlineTime);
        commitCommon(eventData, null);
    }

    /**
     * Loop time in minutes; the default 0.5 gives a 30-second reporting cap.
     */
    protected float onlineLoopTime = 0.5f;
    public float getOnlineLoopTime() {
        return onlineLoopTime;
    }
    public void setOnlineLoopTime(float timeInMin) {
        onlineLoopTime = timeInMin;
    }
    /**
     * The callback must be non-null, since every path calls it.
     */
    public void startOnlineLoop(final BaseTaskCallback<AnyResult> callback) {
        if (getOnlineLoopTime() == 0) {
            System.out.println("[LogTyper] error: onlineLoopTime is 0 !!");
            callback.onFailed(new ErrorInfo("online loop time is 0"));
            return;
        }
        mIsLoopRunning = true;
        // Computed only on the first start, so setOnlineLoopTime after that has no effect on the
        // cap. Example: 0.5 min gives 30 s.
        if (mMaxSendTime == -1) {
            mMaxSendTime = (int)(60*getOnlineLoopTime());//in second
        }
        if (mNextSend == -1) {
            // Starting threshold is 1/16 of the cap, raised to at least 5 s. Example: 30/16 = 1,
            // so 5.
            mNextSend = mMaxSendTime/16;
            if (mNextSend < 5) {
                mNextSend = 5;
            }
        }
        // A later start after a stop reuses the existing timer and only sets the flag again. The
        // first tick comes after 500 ms, then one tick each second.
        if (mOnlineTimer == null) {
            mOnlineTimer = new Timer();
            mOnlineTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!mIsLoopRunning) {
                        return;
                    }
                    mLoopTime ++;
                    mAllLoopTime ++;
                    // The threshold doubles up to the cap. With a 30 s cap, reports go out after
                    // 5, 10, 20, 30, 30… seconds, each carrying the count for that interval.
                    if (mLoopTime >= mNextSend) {
                        mNextSend = Math.min(mMaxSendTime, mNextSend<<1);
                        // Runs on the Timer thread; the send itself goes through commitCommon's
                        // OAID wait.
                        GleeLogHttpClient.this.commitOnlineTime(mLoopTime);
                        mLoopTime = 0;
                    }

                }
            }, 500, 1000);
        }
        callback.onSuccess(AnyResult.defaultValue);
    }
    public void stopOnlineLoop(BaseTaskCallback<AnyResult> callback) {
        // The timer keeps ticking but returns early; the partial mLoopTime is kept and counted
        // toward the first report after the next start.
        mIsLoopRunning = false;
        callback.onSuccess(AnyResult.defaultValue);
    }
}
