/*
 * Pairs login-node and visitor openId strings with the server's account data.
 */
package com.dravitia.sdklibs.server.protols;

public class ServedBindInfo {
    public String loginNode;
    public String visitorOpenId;
    public LoginServerResult.ServerData serverData;
}
