package com.dravitia.sdklibs.server.protols;

/**
 * State of a server order.
 */
public enum OrderState {
    ok,
}
