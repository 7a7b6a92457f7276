/*
 * Receives Java-side messages and callback results, each tagged with a bridge type and an id.
 */
package com.dravitia.sdklibs.bridge;

public interface BridgeMessageHandler {
    void OnHandleJavaMsg(int bridgeType, String id, String data);
    void OnReceiveJavaCallback(int bridgeType, String id, String actionName, String data);
}
