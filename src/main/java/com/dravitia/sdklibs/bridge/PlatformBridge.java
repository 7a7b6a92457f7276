/*
 * Declares the host services the SDK code relies on: the main Activity and package name,
 * conversion of fastjson values or JSON text into Java objects, registration of one
 * BridgeMessageHandler, and calls that notify that handler or invoke a named callback for a
 * message id, with data given as text or as an object.
 */
package com.dravitia.sdklibs.bridge;

import android.app.Activity;

import com.alibaba.fastjson.JSON;

public interface PlatformBridge {
    //region Getters
    Activity getMainActivity();
    String getPackageName();
    //endregion

    // region type converter
    <T> T toJavaObject(JSON json, Class<T> clazz);
    <T> T toJavaObject(String json, Class<T> clazz);
    // endregion

    // region callbacks
    void setMsgBridgeHandler(BridgeMessageHandler handler);
    void notifyBridgeHandler(String msgId, String data);
    void notifyBridgeHandler(String msgId, Object data);
    void callBridgeCallback(String msgId, String actionName);
    void callBridgeCallback(String msgId, String actionName, String dataJson);
    void callBridgeCallback(String msgId, String actionName, Object data);
    // endregion

    // region utils
    boolean isMainActivity(Activity activity);
    // endregion
}
