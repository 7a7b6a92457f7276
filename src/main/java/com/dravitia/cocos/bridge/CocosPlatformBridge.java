/*
 * Implements PlatformBridge for the Cocos host. It reports the main activity through
 * CocosActivityProxy, converts JSON with fastjson, and forwards SDK callbacks and notifications to
 * the BridgeMessageHandler stored by setMsgBridgeHandler. That setter has to run before any
 * callBridgeCallback or notifyBridgeHandler call, because those calls use _csHandler directly.
 * Message type 2 is sent for plain callbacks and notifications, and type 3 for callbacks that
 * carry JSON.
 */
package com.dravitia.cocos.bridge;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdklibs.bridge.BridgeMessageHandler;
import com.dravitia.sdklibs.bridge.PlatformBridge;

public class CocosPlatformBridge implements PlatformBridge {

    protected final String TAG = "PluginHelper";
    protected BridgeMessageHandler _csHandler;
    /**
     * Stack depth used when actionName is null, to recover the name of a method further up the
     * call chain.
     */
    protected int _callDepth = 3;

    public void showMsg(String msg) {
        // 本函数没有意义
    }

    @Override
    public Activity getMainActivity() {
        return CocosActivityProxy.currentActivity;
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        // Once currentActivity is known, a match is decided by local class name. Until then, the
        // first activity whose intent action is ACTION_MAIN is recorded as the main activity. A
        // null intent or action throws inside the try and gives false.
        if (CocosActivityProxy.currentActivity != null) {
            return activity.getLocalClassName().equals(CocosActivityProxy.currentActivity.getLocalClassName());
        } else {
            try {
                String action = activity.getIntent().getAction();
                if (action.equals(Intent.ACTION_MAIN)) {
                    CocosActivityProxy.currentActivity = activity;
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public String getPackageName() {
        // Throws NullPointerException if currentActivity has not been set yet.
        return CocosActivityProxy.currentActivity.getApplication().getPackageName();
    }

    @Override
    public void setMsgBridgeHandler(BridgeMessageHandler msgHandler) {
        Log.d("MyLog","JavaXXHashCode:"+msgHandler.hashCode());
        _csHandler = msgHandler;
    }

    @Override
    public <T> T toJavaObject(String jsonString, Class<T> clazz){

        return JSON.parseObject(jsonString,clazz);
    }

    @Override
    public <T> T toJavaObject(JSON json, Class<T> clazz) {
        return JSON.toJavaObject(json,clazz);
    }

    private String getExecutingMethodName(int depth)
    {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // The +2 skips the frames for getStackTrace and this method, on runtimes that list them
        // first, so depth counts upward from callBridgeCallback.
        return trace[depth + 2].getMethodName();
    }

    @Override
    public void callBridgeCallback(String scKey, String actionName ) {
        final int BRIDGE_MSG_PARAM_USERID = 2;
        if (actionName == null) {
            actionName = getExecutingMethodName(_callDepth);
        }

        _csHandler.OnReceiveJavaCallback(BRIDGE_MSG_PARAM_USERID, scKey, actionName, null);
    }

    @Override
    public void callBridgeCallback(String scKey, String actionName, String jsonParams ) {
        final int BRIDGE_MSG_PARAM_JSON = 3;
        if (actionName == null) {
            actionName = getExecutingMethodName(_callDepth);
        }

        _csHandler.OnReceiveJavaCallback(BRIDGE_MSG_PARAM_JSON, scKey, actionName, jsonParams);
    }

    @Override
    public void callBridgeCallback(String scKey, String actionName,Object obj){
        // Calling through this overload adds one stack frame, so a null actionName resolves to a
        // method one level nearer the caller than a direct call would.
        callBridgeCallback(scKey,actionName,JSON.toJSONString(obj));
    }

    @Override
    public void notifyBridgeHandler(String key, Object data) {
        notifyBridgeHandler(key, JSON.toJSONString(data));
    }
    @Override
    public void notifyBridgeHandler(String key, String gamePlayJsonString) {
        final int BRIDGE_MSG_PARAM_USERID = 2;
        // Null or empty keys are logged and dropped here, unlike the callbacks, which rely on
        // OnReceiveJavaCallback to drop empty keys.
        if (key == null || key.isEmpty()) {
            Log.e(TAG, "skey invalid to call c++ handler");
            return;
        }

        _csHandler.OnHandleJavaMsg(BRIDGE_MSG_PARAM_USERID, key, gamePlayJsonString);
    }

}
