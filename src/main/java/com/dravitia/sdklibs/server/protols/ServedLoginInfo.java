package com.dravitia.sdklibs.server.protols;

/**
 * Login request of the script to a served (account server) login.
 */
public class ServedLoginInfo {
    public String loginNode;
}
